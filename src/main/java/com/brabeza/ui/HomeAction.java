package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Tab button action: shows view 0. */
class HomeAction extends AbstractAction {

	final SPVFrame frame;

	HomeAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		SPVFrame.showView(0, null);
	}
}
