package com.brabeza.ui;

import java.io.File;

/** Finds the program's home directory: the directory its classes or its jar stand in. */
class ConfigLoader {

	String readPath() {
		try {
			File location = new File(ConfigLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			// A jar is a file, so its parent directory is used; a class directory is used as it
			// is.
			File home = location.isFile() ? location.getParentFile() : location;
			return home.getCanonicalPath() + File.separator;
		}
		catch (Exception e) {
			// Any failure, such as a missing code source, gives an empty string instead of an
			// exception.
			return "";
		}
	}
}
