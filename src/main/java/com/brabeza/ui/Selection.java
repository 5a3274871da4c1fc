package com.brabeza.ui;

import java.util.List;

import com.brabeza.Record;

/**
 * The record a detail view is opened on, within the list of records it was picked from
 * (no list: the record alone).
 */
public class Selection implements SelectionModel {
    private final List<Record> records;
    private Record current = null;
    private int index = -1;

    public Selection(List<Record> records) {
        this.records = records;
    }

    public void select(Record record) {
        selectRow(record);
    }

    public Record getSelection() {
        return current;
    }

    @Override
    public void selectRow(Object selectedObject) {
        current = (Record) selectedObject;
        index = records == null ? -1 : records.indexOf(current);
    }

    @Override
    public void setSelectedIndex(int index) {
        if (records != null && index > -1 && index < records.size()) {
            this.index = index;
            current = records.get(index);
        }
    }

    @Override
    public int getSelectedIndex() {
        return index;
    }

    @Override
    public Record getSelectedRow() {
        return current;
    }

    @Override
    public Record nextRow() {
        setSelectedIndex(index + 1);
        return current;
    }

    @Override
    public Record previousRow() {
        setSelectedIndex(index - 1);
        return current;
    }

    @Override
    public boolean canNavigate() {
        return records != null && records.size() > 1;
    }
}
