/*
 * The contract a detail view steps with: set the current row by object or index, read it back,
 * move to the next or previous row, and ask canNavigate.
 */
package com.brabeza.ui;

import com.brabeza.Record;

/**
 * A list of records with a current one that can be stepped through (the detail view steps through it).
 */
public interface SelectionModel {

    void selectRow(Object selectedObject);

    void setSelectedIndex(int index);

    int getSelectedIndex();

    Record getSelectedRow();

    Record nextRow();

    Record previousRow();

    boolean canNavigate();
}
