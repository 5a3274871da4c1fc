/*
 * Timer task, run off the event thread, that shows the loading file's name in the frame's message
 * dialog, polls every 200 ms until the frame's loadLock has a free permit, then disposes that
 * dialog on the Swing event thread.
 */
package com.brabeza.ui;

import java.io.File;
import java.util.TimerTask;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** While a large file loads, shows its name in a small window, closed when the load ends. */
class LargeFileNotice extends TimerTask {

	final SPVFrame frame;

	LargeFileNotice(SPVFrame frame) {
		this.frame = frame;
	}

	public void run() {
		final String name = new File(String.valueOf(SPVFrame.filePath)).getName();
		// One-element array so the dialog captured inside the event-thread Runnable can be read
		// here.
		final JDialog[] notice = new JDialog[1];
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame.showMessage(frame, name, frame.getTitle());
					notice[0] = SPVFrame.messageDialog;
				}
			});
			// The lock is checked only after a sleep, so the dialog stays up at least 200 ms; an
			// interruption or failure ends the wait early.
			do {
				Thread.sleep(200);
			}
			while (frame.loadLock.availablePermits() <= 0);
		}
		catch (Exception e) {
			// the notice is closed below
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (notice[0] != null)
					notice[0].dispose();
			}
		});
	}
}
