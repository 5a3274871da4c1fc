/*
 * Saves on every resize and every move, so the settings follow the window while it is dragged, not
 * only when it closes.
 */
package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Keeps the window's size and place in the settings. */
class FrameComponentListener extends ComponentAdapter {

	final SPVFrame frame;

	FrameComponentListener(SPVFrame frame) {
		this.frame = frame;
	}

	public void componentResized(ComponentEvent e) {
		frame.saveSize();
	}

	public void componentMoved(ComponentEvent e) {
		frame.saveLocation();
	}
}
