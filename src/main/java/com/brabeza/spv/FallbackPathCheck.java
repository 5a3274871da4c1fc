package com.brabeza.spv;

import java.io.File;

/**
 * Path check on macOS: the path must stand, as it is or as an absolute path.
 */
class FallbackPathCheck {

	boolean check(String path) {
		return path != null && path.length() > 0 && new File(path).getAbsoluteFile().exists();
	}
}
