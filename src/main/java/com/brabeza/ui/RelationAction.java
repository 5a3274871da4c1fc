package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Tab button action: shows view 4. */
class RelationAction extends AbstractAction {

	final SPVFrame frame;

	RelationAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		SPVFrame.showView(4, null);
	}
}
