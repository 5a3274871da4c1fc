/*
 * Registered with a KeyboardFocusManager, it sees key events before the focused component does. It
 * consumes only an Escape press made while this frame is the active window and a bottom pane is
 * shown. Every other event returns false and is passed on normally.
 */
package com.brabeza.ui;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/** Keys of the main window, whatever component has the focus: Escape closes the detail pane. */
class FrameKeyDispatcher implements KeyEventDispatcher {

	final SPVFrame frame;
	final KeyboardFocusManager manager;

	FrameKeyDispatcher(SPVFrame frame, KeyboardFocusManager manager) {
		this.frame = frame;
		this.manager = manager;
	}

	public boolean dispatchKeyEvent(KeyEvent e) {
		if ((e.getID() != KeyEvent.KEY_PRESSED) || (e.getKeyCode() != KeyEvent.VK_ESCAPE))
			return false;
		if ((manager.getActiveWindow() != frame) || !SPVFrame.hasBottom())
			return false;
		SPVFrame.hideBottom();
		return true;
	}
}
