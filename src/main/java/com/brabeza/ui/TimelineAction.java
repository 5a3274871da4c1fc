package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Tab button action: shows view 9. */
class TimelineAction extends AbstractAction {

	final SPVFrame frame;

	TimelineAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		SPVFrame.showView(9, null);
	}
}
