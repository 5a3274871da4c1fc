/*
 * Sets up a single-selection table for a RecordChecklistDialog and keeps a reference to that
 * dialog. Its 18-pixel row height is scaled through AppState, and the table fills its viewport's
 * full height.
 */
package com.brabeza.ui;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import com.brabeza.spv.AppState;

/**
 * The table of the record checklist: one row a record, scaled like the rest of the program.
 */
class RecordChecklistTable extends JTable {
    final RecordChecklistDialog dialog;

    RecordChecklistTable(RecordChecklistDialog dialog) {
        this.dialog = dialog;
        setRowHeight((int) AppState.scaled(18f));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setFillsViewportHeight(true);
    }
}
