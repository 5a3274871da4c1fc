package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Tab button action: shows view 10. */
class GridAction extends AbstractAction {

	final SPVFrame frame;

	GridAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		SPVFrame.showView(10, null);
	}
}
