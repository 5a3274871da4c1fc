/*
 * Gives true only for a non-empty path naming an existing file or folder; null gives false.
 */
package com.brabeza.spv;

import java.io.File;

/**
 * Path check on Linux: the path must stand.
 */
class PlatformPathCheck {

	boolean check(String path) {
		return path != null && path.length() > 0 && new File(path).exists();
	}
}
