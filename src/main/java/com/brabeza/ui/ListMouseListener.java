/*
 * Opens the clicked page of a pages popup through PageListPanel.handleListClick; the busy flag is
 * static, so setBusy mutes clicks on every such list at once until cleared.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Clicks on the list of a pages popup open the page clicked, unless the list is set busy. */
class ListMouseListener extends MouseAdapter {

	private static boolean busy = false;

	final PageListPanel panel;

	ListMouseListener(PageListPanel panel) {
		this.panel = panel;
	}

	static void setBusy(boolean state) {
		busy = state;
	}

	public void mouseClicked(MouseEvent e) {
		if (!busy)
			PageListPanel.handleListClick(panel, e);
	}
}
