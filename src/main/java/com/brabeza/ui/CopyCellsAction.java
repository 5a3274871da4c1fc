/*
 * Dispatches on the table's type, since DataTable and CopyableTable each have their own
 * copySelection.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/** The copy key (Ctrl+C) of a report table: copies the selected block of cells (the table's copySelection). */
class CopyCellsAction extends AbstractAction {
    final JTable table;

    CopyCellsAction(JTable table) {
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any other table type fails the cast to CopyableTable with a ClassCastException.
        if (table instanceof DataTable)
            ((DataTable) table).copySelection();
        else
            ((CopyableTable) table).copySelection();
    }
}
