/*
 * Abstract file name test: subclasses decide in accepts, and isKnownType lets them ask the MPXJ
 * reader lookup whether it has a reader for the path.
 */
package com.brabeza.ui;

import net.sf.mpxj.reader.ProjectReaderUtility;

/** Says whether a file name is one the program opens. */
abstract class PathChecker {

	abstract boolean accepts(String path);

	/** The schedule reader knows the file's type by its extension. */
	static boolean isKnownType(String path) {
		try {
			// A null path and any exception from the lookup both give false, so callers never see
			// a failure.
			return (path != null) && (ProjectReaderUtility.getProjectReader(path) != null);
		}
		catch (Exception e) {
			return false;
		}
	}
}
