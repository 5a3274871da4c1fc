/*
 * Finds the built-in page whose tag equals pageName and shows it in view 0 with that page's menu
 * layout. When no page matches, view 0 is shown with a null target.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Ribbon page action of a built-in page: shows the page of that name. */
class FileTab extends AbstractAction {

	final SPVFrame frame;
	final String pageName;

	FileTab(SPVFrame frame, String name, ImageIcon icon, String pageName) {
		super(name, icon);
		this.frame = frame;
		this.pageName = pageName;
	}

	public void actionPerformed(ActionEvent e) {
		for (MenuPage page : SPVFrame.pages) {
			if (page.getTag().equals(pageName)) {
				SPVFrame.showView(0, new ViewTarget(pageName, page.getMenu().getLayout()));
				return;
			}
		}
		SPVFrame.showView(0, null);
	}
}
