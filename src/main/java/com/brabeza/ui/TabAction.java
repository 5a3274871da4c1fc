/*
 * Tab button action for one menu of the document. Firing it shows view 0 with a new ViewTarget
 * that takes the menu's name as its tag and the menu's layout as its description.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import com.brabeza.Menu;

/** Tab button action of one view (menu) of the document: shows its page. */
class TabAction extends AbstractAction {

	final SPVFrame frame;
	final Menu menu;

	TabAction(SPVFrame frame, String name, ImageIcon icon, Menu menu) {
		super(name, icon);
		this.frame = frame;
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		SPVFrame.showView(0, new ViewTarget(menu.getName(), menu.getLayout()));
	}
}
