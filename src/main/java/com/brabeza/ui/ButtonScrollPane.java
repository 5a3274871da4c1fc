/*
 * Wraps the given Box in a scroll pane and sets the vertical unit increment to 16 pixels per arrow
 * step.
 */
package com.brabeza.ui;

import javax.swing.Box;
import javax.swing.JScrollPane;

/** The scroll pane around the vertical bar of tab buttons. */
class ButtonScrollPane extends JScrollPane {

	final SPVFrame frame;

	ButtonScrollPane(SPVFrame frame, Box box) {
		super(box);
		this.frame = frame;
		getVerticalScrollBar().setUnitIncrement(16);
	}
}
