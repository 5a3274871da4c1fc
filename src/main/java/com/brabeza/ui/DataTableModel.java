/*
 * Wraps a DataSet as a Swing table model: row count, values, row objects and active marks come
 * straight from the set. loadColumns chooses which group of the set's columns is counted and
 * described, and notifies listeners through fireTableDataChanged.
 */
package com.brabeza.ui;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a DataSet. It shows one group of the set's columns at a time (loadColumns);
 * values are read by the set's column index (ColumnInfo.modelIndex).
 */
public class DataTableModel extends AbstractTableModel {
    private final DataSet data;
    /**
     * Set's column indexes of the group on display; the constructor replaces the empty default at
     * once.
     */
    private int[] shown = new int[0];

    public DataTableModel(DataSet data) {
        this.data = data;
        // Group 0, or every column when the set has no groups yet.
        loadColumns(0);
    }

    public void loadColumns(int group) {
        shown = data.getGroup(group);
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return data.getRowCount();
    }

    /** The number of columns shown. */
    @Override
    public int getColumnCount() {
        return shown.length;
    }

    /** The i-th column shown. */
    public ColumnInfo getColumnInfo(int i) {
        // Maps a display position to the set's column through the current group.
        return data.getColumn(shown[i]);
    }

    @Override
    public String getColumnName(int column) {
        Object identifier = data.getColumn(column).identifier;
        return identifier == null ? "" : identifier.toString();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return data.getValue(row, column);
    }

    public Object getRowObject(int row) {
        return data.getRowObject(row);
    }

    public boolean isActive(Integer id) {
        return data.isActive(id);
    }
}
