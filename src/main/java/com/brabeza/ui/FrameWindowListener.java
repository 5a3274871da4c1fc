/*
 * Uses the static SPVFrame.instance rather than the event's window, and does nothing while no
 * instance exists.
 */
package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** On closing, keeps the window's size, place and divider in the settings. */
class FrameWindowListener extends WindowAdapter {

	public void windowClosing(WindowEvent e) {
		if (SPVFrame.instance == null)
			return;
		SPVFrame.instance.saveLocation();
		SPVFrame.instance.saveSize();
	}
}
