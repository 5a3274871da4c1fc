package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Tab button action: shows view 1. */
class FormAction extends AbstractAction {

	final SPVFrame frame;

	FormAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		SPVFrame.showView(1, null);
	}
}
