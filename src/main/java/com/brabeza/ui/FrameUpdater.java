/*
 * The refresh is skipped when there is no current state, but validate and repaint always run.
 */
package com.brabeza.ui;

/** Refreshes the page shown and repaints the window, on the event thread. */
class FrameUpdater implements Runnable {

	final SPVFrame frame;

	FrameUpdater(SPVFrame frame) {
		this.frame = frame;
	}

	public void run() {
		if (SPVFrame.currentState != null)
			SPVFrame.refreshActive();
		frame.validate();
		frame.repaint();
	}
}
