/*
 * Path check that passes a path whose extension marks a known type, or else any non-null path
 * naming an existing regular file.
 */
package com.brabeza.ui;

import java.io.File;

/** Accepts the file types the schedule reader knows by extension and, as it reads files by content, any existing file. */
class StandardPathChecker extends PathChecker {

	boolean accepts(String path) {
		return isKnownType(path) || ((path != null) && new File(path).isFile());
	}
}
