/*
 * Swing action for a tab button that, when fired, asks SPVFrame to show the view number it was
 * built with, passing no target.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Tab button action: shows its view. */
class ShowViewAction extends AbstractAction {

	final int view;

	ShowViewAction(String name, ImageIcon icon, int view) {
		super(name, icon);
		this.view = view;
	}

	public void actionPerformed(ActionEvent e) {
		SPVFrame.showView(view, null);
	}
}
