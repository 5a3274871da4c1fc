/*
 * Holds a single current record: null until the first select call, replaced by each later call and
 * cleared again by select(null).
 */
package com.brabeza.ui;

import java.util.List;

import com.brabeza.Record;

/**
 * The record a detail view is opened on. The list it was picked from is not kept (callers give none).
 */
public class Selection {
    private Record current = null;

    public Selection(List<Record> records) {
    }

    public void select(Record record) {
        current = record;
    }

    public Record getSelection() {
        return current;
    }
}
