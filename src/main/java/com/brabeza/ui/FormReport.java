/*
 * Builds one row per assigned item from a loaded entry, and copies the rows of the active item ids
 * into a second data set for the detail table. entryLoaded refills data, while setItems and
 * clearItems change the active ids. All three end in showActive, which rebuilds detailData and,
 * once initialize has run, refreshes the tables. initialize must run before the page or tables are
 * used, since grid, copyTable and page are null until then.
 */
package com.brabeza.ui;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.sf.mpxj.ResourceField;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

import com.brabeza.Assignment;
import com.brabeza.Entry;
import com.brabeza.Item;
import com.brabeza.Menu;
import com.brabeza.Record;

/**
 * The resources view (view 2): every item (resource) with the records it is assigned to and their dates.
 * The items asked for are marked active; shown under another view it lists only those items.
 */
public class FormReport implements PageView, EntryListener {
    private final DataSet data = new DataSet();
    private final DataSet detailData = new DataSet();
    /**
     * entryLoaded does not clear this list, so the same ids stay active across reloads.
     */
    private final List<Integer> activeIds = new ArrayList<Integer>();
    private CopyableTable copyTable;
    private ReportGrid grid;
    private FormPage page;
    private DataTableModel detailModel;
    private JTable detailTable;
    private JScrollPane detailPane;

    public void initialize() {
        defineColumns(data);
        defineColumns(detailData);
        copyTable = new CopyableTable(this);
        copyTable.reloadColumns(1);
        grid = new ReportGrid(data, copyTable);
        page = new FormPage(this);
        page.add(grid.scrollPane);
        detailModel = new DataTableModel(detailData);
        detailModel.loadColumns(-1);
        detailTable = new JTable(detailModel);
        // ReportGrid.addColumns adds the columns below, so the table must not build its own from
        // the model.
        detailTable.setAutoCreateColumnsFromModel(false);
        detailTable.setRowHeight(19);
        ReportGrid.addColumns(detailTable, detailModel);
        detailPane = new JScrollPane(detailTable);
    }

    private static void defineColumns(DataSet set) {
        set.addColumn(ResourceField.ID.getName());
        set.addColumn(ResourceField.NAME.getName());
        set.addColumn(ResourceField.ASSIGNMENT.getName());
        set.addColumn(TaskField.START.getName());
        set.addColumn(TaskField.FINISH.getName());
        set.addGroup(0, 1);
        set.addGroup(2, 3, 4);
    }

    @Override
    public void entryLoaded(Entry entry) throws Exception {
        // Only the main rows are cleared here; showActive rebuilds detailData at the end.
        data.clearRows();
        // Linked maps keep items in the order they are first met across records and assignments,
        // and that order becomes the row order.
        Map<Integer, List<Record>> recordsByItem = new LinkedHashMap<Integer, List<Record>>();
        Map<Integer, Item> items = new LinkedHashMap<Integer, Item>();
        if ((null != entry) && (null != entry.getRecords())) {
            for (Record record : entry.getRecords()) {
                if (null == record.getAssignments())
                    continue;
                for (Assignment assignment : record.getAssignments()) {
                    Item item = assignment.getItem();
                    // Assignments without an item or an item id add nothing.
                    if ((null == item) || (null == item.getId()))
                        continue;
                    items.put(item.getId(), item);
                    if (!recordsByItem.containsKey(item.getId()))
                        recordsByItem.put(item.getId(), new ArrayList<Record>());
                    // A record assigned to one item twice is listed only once for it.
                    if (!recordsByItem.get(item.getId()).contains(record))
                        recordsByItem.get(item.getId()).add(record);
                }
            }
        }
        for (Item item : items.values()) {
            StringBuilder names = new StringBuilder();
            List<Task> tasks = new ArrayList<Task>();
            // Every item in items has a list here, because both maps are filled in the same step.
            for (Record record : recordsByItem.get(item.getId())) {
                if (names.length() > 0)
                    names.append(", ");
                // Names are joined with ", "; for example, records A and B give "A, B". Records
                // without a task are still named but add no dates.
                names.append(ReportGrid.text(record.getName()));
                Task task = record.getTask();
                if (null == task)
                    continue;
                tasks.add(task);
            }
            // Index 0 fills the start column and index 1 the finish column.
            LocalDateTime[] span = ReportGrid.span(tasks);
            data.addRow(item, item.getId(), ReportGrid.text(item.getTitle()), names.toString(),
                    ReportGrid.formatDate(span[0]), ReportGrid.formatDate(span[1]));
        }
        // Also runs for a null entry, which leaves both data sets empty.
        showActive();
    }

    public void setItems(Vector items) {
        activeIds.clear();
        for (Object id : items) {
            // Non-Integer ids are skipped, so a Vector of strings leaves nothing active.
            if (id instanceof Integer)
                activeIds.add((Integer) id);
        }
        showActive();
    }

    public void clearItems() {
        activeIds.clear();
        showActive();
    }

    private void showActive() {
        detailData.clearRows();
        for (int row = 0; row < data.getRowCount(); row++) {
            Item item = (Item) data.getRowObject(row);
            boolean active = activeIds.contains(item.getId());
            // Every row's flag is set, false as well as true, so ids dropped from the list become
            // inactive.
            data.setActive(item.getId(), active);
            if (active) {
                Object[] values = new Object[data.getColumnCount()];
                // The detail row is a column-by-column copy of the main row, with the same item as
                // its row object.
                for (int column = 0; column < values.length; column++)
                    values[column] = data.getValue(row, column);
                detailData.addRow(item, values);
                detailData.setActive(item.getId(), true);
            }
        }
        // Before initialize, only the data sets change.
        if (null == grid)
            return;
        copyTable.reloadColumns(1);
        grid.refresh();
        detailModel.fireTableDataChanged();
    }

    /** Selects the active items in the tables and scrolls to the first of them. */
    void selectActive() {
        // Both tables are cleared, then each active row is added to indexTable as its own
        // interval.
        copyTable.clearSelection();
        grid.indexTable.clearSelection();
        int first = -1;
        for (int row = 0; row < data.getRowCount(); row++) {
            if (data.isActive(((Item) data.getRowObject(row)).getId())) {
                grid.indexTable.addRowSelectionInterval(row, row);
                if (first < 0)
                    first = row;
            }
        }
        // With no active row, nothing is scrolled.
        if (first >= 0)
            grid.indexTable.scrollRectToVisible(grid.indexTable.getCellRect(first, 0, true));
    }

    public Object getData() {
        return data;
    }

    public FormPage getPage() {
        return page;
    }

    public JComponent getDetailComponent() {
        return detailPane;
    }

    public JTable getTable() {
        return grid.indexTable;
    }

    public JPanel getRowHeader() {
        return grid.headerPanel;
    }

    public JComponent getContent() {
        return copyTable;
    }

    @Override
    public int getType() {
        // The same view number that FormReportAction passes to ShowViewAction.
        return 2;
    }

    @Override
    public Menu getMenu() {
        return null;
    }

    @Override
    public JComponent getViewComponent() {
        return page;
    }
}
