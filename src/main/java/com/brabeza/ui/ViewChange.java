/*
 * Immutable message that carries the record now selected in the shown view to the
 * ViewChangeListeners.
 */
package com.brabeza.ui;

import com.brabeza.Record;

/**
 * What changed in the shown view: the record now selected there.
 */
public class ViewChange {
    private final Record record;

    public ViewChange(Record record) {
        this.record = record;
    }

    public Record getRecord() {
        return record;
    }
}
