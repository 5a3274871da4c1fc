/*
 * Fires only while the frame itself has key focus, and F5 is ignored while no view state is
 * current.
 */
package com.brabeza.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Keys on the window itself: F5 refreshes the page shown. */
class FrameKeyListener extends KeyAdapter {

	final SPVFrame frame;

	FrameKeyListener(SPVFrame frame) {
		this.frame = frame;
	}

	public void keyPressed(KeyEvent e) {
		if ((e.getKeyCode() == KeyEvent.VK_F5) && (SPVFrame.currentState != null))
			SPVFrame.refreshActive();
	}
}
