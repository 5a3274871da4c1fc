/*
 * Looks up the page by index in SPVFrame.pages and shows it in view 0, targeted by the page's tag
 * and its menu's layout.
 */
package com.brabeza.ui;

/** Shows the page of the given number (0 is the first page), on the event thread. */
class PageSelector implements Runnable {

	final SPVFrame frame;
	final int pageNumber;

	PageSelector(SPVFrame frame, int pageNumber) {
		this.frame = frame;
		this.pageNumber = pageNumber;
	}

	public void run() {
		// A number outside the list is ignored: with three pages, -1 or 3 does nothing.
		if ((pageNumber < 0) || (pageNumber >= SPVFrame.pages.size()))
			return;
		MenuPage page = SPVFrame.pages.get(pageNumber);
		SPVFrame.showView(0, new ViewTarget(page.getTag(), page.getMenu().getLayout()));
	}
}
