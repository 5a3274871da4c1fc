package com.brabeza.ui;

import java.io.File;

/** Accepts the known file types and, beyond them, any existing file (its type is then found from its content). */
class LegacyPathChecker extends StandardPathChecker {

	boolean accepts(String path) {
		return super.accepts(path) || ((path != null) && new File(path).isFile());
	}
}
