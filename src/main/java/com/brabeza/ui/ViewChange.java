package com.brabeza.ui;

import com.brabeza.Record;

/**
 * What changed in a view: the view it came from and the record now selected there (or null).
 */
public class ViewChange {
    private final RibbonAction source;
    private final Record record;

    public ViewChange(RibbonAction source, Record record) {
        this.source = source;
        this.record = record;
    }

    public RibbonAction getSource() {
        return source;
    }

    public Record getRecord() {
        return record;
    }
}
