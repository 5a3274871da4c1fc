/*
 * Accepts a path that exists as given. Failing that, it accepts the path when it exists relative
 * to the folder of configFile, taken as absolute.
 */
package com.brabeza.spv;

import java.io.File;

/**
 * Path check on Windows: the path must stand, as it is or inside the folder of the configuration file.
 */
class CompositePathCheck extends PlatformPathCheck {

	boolean check(String path, String configFile) {
		if (check(path)) {
			return true;
		}
		if (path == null || path.length() == 0) {
			return false;
		}
		// A relative configFile such as conf.xml is first resolved against the working directory.
		File folder = new File(configFile).getAbsoluteFile().getParentFile();
		return folder != null && new File(folder, path).exists();
	}
}
