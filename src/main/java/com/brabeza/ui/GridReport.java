/*
 * Shows the loaded entry's results in a ResultTable inside a scroll pane, as view type 1 with no
 * page menu; initialize must run before entryLoaded or any getter, since it creates both
 * components.
 */
package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.brabeza.Entry;
import com.brabeza.Menu;

/**
 * The grid view (view 1): every record of the document with all of its fields, one column a field.
 */
public class GridReport implements PageView, EntryListener {
    private ResultTable table;
    private JScrollPane scrollPane;

    public void initialize() {
        table = new ResultTable();
        scrollPane = new JScrollPane(table);
    }

    @Override
    public void entryLoaded(Entry entry) throws Exception {
        // The model is loaded first so that the column count read below already reflects the new
        // entry.
        ResultTableModel model = table.getResultModel();
        model.loadResults(entry);
        // Old columns are dropped before one is added per model column, so an entry with fewer
        // fields leaves no stale columns behind.
        table.removeAllColumns();
        for (int index = 0; index < model.getColumnCount(); index++)
            table.addColumnFor(model.getColumn(index));
        model.fireTableDataChanged();
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Menu getMenu() {
        return null;
    }

    @Override
    public JComponent getViewComponent() {
        return scrollPane;
    }
}
