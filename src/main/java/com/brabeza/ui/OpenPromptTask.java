/*
 * When the timer fires on its own thread, this task queues a FileChooserDialog for the frame onto
 * the Swing event thread rather than building UI there.
 */
package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/** Shows the open-file dialog, on the event thread. */
class OpenPromptTask extends TimerTask {

	final SPVFrame frame;

	OpenPromptTask(SPVFrame frame) {
		this.frame = frame;
	}

	public void run() {
		SwingUtilities.invokeLater(new FileChooserDialog(frame));
	}
}
