/*
 * Mouse listener for the timeline tables that hands all work to its TimelinePanel: moves update
 * the cursor, leaving resets it, and a click runs the action of the clicked cell.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse moves and clicks on the timeline's tables: the cursor shows clickable cells, a click runs the cell's action.
 */
class TimelineMouseListener extends MouseAdapter {
    final TimelinePanel env;

    TimelineMouseListener(TimelinePanel env) {
        this.env = env;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        env.updateCursor(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        env.resetCursor(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!env.acceptMouse(e))
            return;
        ResultTable table = env.currentTable();
        int row = table.rowAtPoint(e.getPoint());
        int column = table.columnAtPoint(e.getPoint());
        // A click outside any row or column yields -1 and is ignored.
        if (row < 0 || column < 0)
            return;
        // The view column is converted to the model column, and the row goes through the active
        // model's visibleToRow, before RowActions receives the cell.
        column = table.convertColumnIndexToModel(column);
        RowActions.handleCellAction(env.activeModel(), env.activeModel().visibleToRow(row), column, env, "");
    }
}
