/*
 * Path check that accepts a path only when isKnownType recognises its file type.
 */
package com.brabeza.ui;

/** Accepts only the file types the schedule reader knows by their extension (the legacy reading goes by extension). */
class LegacyPathChecker extends PathChecker {

	boolean accepts(String path) {
		return isKnownType(path);
	}
}
