/*
 * Stores the path before the checks, so a request that arrives before the frame has started is
 * kept in SPVFrame.filePath. Once the frame has started, the path is resolved and loaded.
 */
package com.brabeza.ui;

import com.brabeza.mfa.FileOpenListener;

/** Opens the documents the desktop asks the program to open (macOS open-document events). */
class FileOpenHandler implements FileOpenListener {

	public void openFile(String path) {
		if ((path == null) || path.isEmpty())
			return;
		SPVFrame.filePath = path;
		SPVFrame frame = SPVFrame.instance;
		if ((frame == null) || !SPVFrame.started)
			return;
		SPVFrame.filePath = frame.resolveFile(path);
		if (SPVFrame.filePath != null)
			frame.loadFile();
	}
}
