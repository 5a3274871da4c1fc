/*
 * Keeps its own list of entries, newest first, and shows it through an inner model that reads that
 * list directly. Every change to the list is followed by refresh(), so the table re-reads its rows
 * and values.
 */
package com.brabeza.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Entry;

/**
 * The list of documents loaded in this session: name, folder and number of tasks.
 */
public class EntryTable extends JTable {
    private final List<Entry> entries = new ArrayList<Entry>();
    private final EntryModel model = new EntryModel();

    /**
     * Until init() runs, the table shows JTable's default empty model.
     */
    public void init() {
        setModel(model);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setRowHeight(19);
        setFillsViewportHeight(true);
    }

    public void refresh() {
        model.fireTableDataChanged();
    }

    /** Adds a loaded document at the top, or moves it there when its file is already listed. */
    public void addEntry(Entry entry) {
        // Paths are compared with Objects.equals, so entries with null paths count as one file.
        entries.removeIf(listed -> Objects.equals(listed.getPath(), entry.getPath()));
        entries.add(0, entry);
        refresh();
    }

    /** Drops the selected documents from the list. */
    public void removeSelected() {
        int[] rows = getSelectedRows();
        // Goes from the last selected row to the first. With rows 1 and 3 selected, row 3 goes
        // first, so index 1 still names the same entry.
        for (int i = rows.length - 1; i >= 0; i--) {
            entries.remove(convertRowIndexToModel(rows[i]));
        }
        refresh();
    }

    class EntryModel extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return entries.size();
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(int column) {
            return "";
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // The count column reports Integer, so the default renderer right-aligns it as a
            // number.
            return column == 2 ? Integer.class : String.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            Entry entry = entries.get(row);
            switch (column) {
                case 0:
                    return entry.getName();
                case 1:
                    String path = entry.getPath();
                    // A null path, or a bare name such as "plan.xml" with no parent, shows an
                    // empty cell.
                    String folder = path == null ? null : new File(path).getParent();
                    return folder == null ? "" : folder;
                default:
                    return entry.getRecords().size();
            }
        }
    }
}
