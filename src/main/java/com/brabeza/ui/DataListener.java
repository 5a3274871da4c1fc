/*
 * Implements EntryListener; on every load it only sets the static SPVFrame.searcher to null.
 */
package com.brabeza.ui;

import com.brabeza.Entry;

/** Drops the search of the previous document when a document is loaded. */
class DataListener implements EntryListener {

	public void entryLoaded(Entry entry) throws Exception {
		SPVFrame.searcher = null;
	}
}
