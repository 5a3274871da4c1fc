package com.brabeza.ui;

import net.sf.mpxj.reader.ProjectReaderUtility;

/** Accepts the file types the schedule reader knows by their extension. */
class StandardPathChecker extends PathChecker {

	boolean accepts(String path) {
		try {
			return (path != null) && (ProjectReaderUtility.getProjectReader(path) != null);
		}
		catch (Exception e) {
			return false;
		}
	}
}
