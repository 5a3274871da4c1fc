package com.brabeza.ui;

import com.brabeza.Record;

/**
 * What the detail view (view 5) is asked to show: a record, and the selection it was picked from.
 */
public class DetailPanel {
    private final SelectionModel selection;
    private final Record record;

    public DetailPanel(SelectionModel selection, Record record) {
        this.selection = selection;
        this.record = record;
    }

    public SelectionModel getSelection() {
        return selection;
    }

    public Record getRecord() {
        return record;
    }
}
