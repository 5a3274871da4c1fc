/*
 * Thread that closes the launch file's reader, then, when a last line was read, resolves it
 * through the frame into SPVFrame.filePath and loads that file.
 */
package com.brabeza.ui;

import java.io.BufferedReader;
import java.io.IOException;

/** Closes the launch file and opens the document its last line names. */
class LaunchFileThread extends Thread {

	final SPVFrame frame;
	final BufferedReader reader;
	final String lastLine;

	LaunchFileThread(SPVFrame frame, BufferedReader reader, String lastLine) {
		this.frame = frame;
		this.reader = reader;
		this.lastLine = lastLine;
	}

	public void run() {
		if (reader != null) {
			try {
				// The reader is closed even when there is no line, and a failed close does not
				// stop the load.
				reader.close();
			}
			catch (IOException e) {
				// nothing to release
			}
		}
		if (lastLine == null)
			return;
		SPVFrame.filePath = frame.resolveFile(lastLine);
		// When the line does not resolve, filePath is left null and nothing loads.
		if (SPVFrame.filePath != null)
			frame.loadFile();
	}
}
