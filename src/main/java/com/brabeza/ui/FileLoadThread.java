/*
 * Runs loadDocument under frame.loadLock. tryAcquire does not wait, so a load asked for during
 * another one is dropped, and finally releases the lock even if loading throws.
 */
package com.brabeza.ui;

/** Loads the document of SPVFrame.filePath, one load at a time. */
class FileLoadThread extends Thread {

	final SPVFrame frame;

	FileLoadThread(SPVFrame frame) {
		this.frame = frame;
	}

	public void run() {
		if (!frame.loadLock.tryAcquire())
			return;
		try {
			frame.loadDocument();
		}
		finally {
			frame.loadLock.release();
		}
	}
}
