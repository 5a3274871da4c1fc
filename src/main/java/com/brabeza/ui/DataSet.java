/*
 * DataSet holds a report table's columns, its named column groups and its rows, each row paired
 * with the object it stands for. Callers add columns first; addColumn returns the index that row
 * values are stored by. addGroup picks subsets of those indexes that a table model can show.
 * clearRows empties the rows and active marks so the set can be refilled with the same columns.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingConstants;

/**
 * The content of a report table (resources view, list report): its columns, the groups of columns a
 * table can show, and its rows. Each row has the object it stands for (an Item, or a text for a
 * heading row) and one value per column. Ids marked active are shown with the active icon.
 */
public class DataSet {
    public static int flowCheck;

    private final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    private final List<int[]> groups = new ArrayList<int[]>();
    private final List<Object> rowObjects = new ArrayList<Object>();
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private final Set<Integer> activeIds = new HashSet<Integer>();

    /** Adds a column and returns its index. */
    public int addColumn(Object identifier, int alignment) {
        // A column's own index (its ColumnInfo.modelIndex) is its position in the list, so the
        // columns keep the order they were added in.
        columns.add(new ColumnInfo(columns.size(), identifier, alignment));
        return columns.size() - 1;
    }

    public int addColumn(Object identifier) {
        return addColumn(identifier, SwingConstants.LEFT);
    }

    /** Adds a group of column indexes and returns the group's number. */
    public int addGroup(int... columnIndexes) {
        // The group is a copy of the caller's array, so changing that array later does not alter
        // the group.
        groups.add(columnIndexes.clone());
        return groups.size() - 1;
    }

    public void addRow(Object rowObject, Object... values) {
        rowObjects.add(rowObject);
        // Stores the values array itself, in column order; a row may have fewer values than there
        // are columns.
        rows.add(values);
    }

    public void setActive(Integer id, boolean active) {
        // Ids are held in a set, so marking an id twice is the same as marking it once, and
        // removing an unmarked id changes nothing.
        if (active) {
            activeIds.add(id);
        } else {
            activeIds.remove(id);
        }
    }

    public boolean isActive(Integer id) {
        return activeIds.contains(id);
    }

    /** Removes the rows and the active marks; the columns and groups stay. */
    public void clearRows() {
        rowObjects.clear();
        rows.clear();
        activeIds.clear();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public ColumnInfo getColumn(int index) {
        return columns.get(index);
    }

    /** The column indexes of a group; all columns when there is no such group. */
    public int[] getGroup(int group) {
        if (group >= 0 && group < groups.size()) {
            // Returns the stored array itself, not a copy.
            return groups.get(group);
        }
        // A group number out of range, including -1, yields a new array 0…n-1 of every column.
        int[] all = new int[columns.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = i;
        }
        return all;
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getRowObject(int row) {
        return rowObjects.get(row);
    }

    public Object getValue(int row, int column) {
        Object[] values = rows.get(row);
        // Columns past the end of a short row read as null instead of failing.
        return column < values.length ? values[column] : null;
    }
}
