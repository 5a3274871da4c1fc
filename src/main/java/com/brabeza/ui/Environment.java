/*
 * Gives mouse handlers the active model and table of a result view, and ways to move the
 * highlighted row and repaint one record.
 */
package com.brabeza.ui;

import java.awt.event.MouseEvent;

import com.brabeza.Record;

/**
 * A view of result tables that answers mouse moves and clicks on its current table.
 */
public interface Environment {

    ResultTableModel activeModel();

    ResultTable currentTable();

    boolean acceptMouse(MouseEvent e);

    boolean resetCursor(MouseEvent e);

    boolean updateCursor(MouseEvent e);

    void setHighlight(Integer newHighlight, boolean ensureVisible);

    void repaintActive(Record record);
}
