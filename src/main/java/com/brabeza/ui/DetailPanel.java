/*
 * Immutable holder: the constructor keeps only the record, and getRecord returns it unchanged.
 */
package com.brabeza.ui;

import com.brabeza.Record;

/**
 * What the detail view (view 5) is asked to show: a record. The selection it was picked from is not kept.
 */
public class DetailPanel {
    private final Record record;

    public DetailPanel(Object selection, Record record) {
        this.record = record;
    }

    public Record getRecord() {
        return record;
    }
}
