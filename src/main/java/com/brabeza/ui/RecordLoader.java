/*
 * Holds at most one pending record for an SPVFrame. Setting a record replaces any earlier one, and
 * hasPending turns false once it is cleared.
 */
package com.brabeza.ui;

import com.brabeza.Record;

/** Holds the record whose inserted project is being loaded. */
class RecordLoader {

	final SPVFrame frame;
	private Record pending = null;

	RecordLoader(SPVFrame frame) {
		this.frame = frame;
	}

	void setPending(Record record) { pending = record; }

	boolean hasPending() { return pending != null; }

	Record getPending() { return pending; }

	void clearPending() { pending = null; }
}
