/*
 * Lists each record's task as a row of ID, name, duration, start, finish, percent complete and
 * resource names, kept in a DataSet shown through a DataTable and a ReportGrid. initialize fixes
 * the columns and groups and must run first; entryLoaded keeps the entry, and refresh rebuilds
 * every row from it, so refresh can run again later on the same entry.
 */
package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

import com.brabeza.Entry;
import com.brabeza.Menu;
import com.brabeza.Record;

/**
 * The list report (view 3): every record of the document with its duration, dates, progress and resources,
 * in a table whose cells can be copied.
 */
public class ListReport implements PageView, EntryListener {
    private final DataSet data = new DataSet();
    private DataTable dataTable;
    private ReportGrid grid;
    private Entry entry = null;

    public void initialize() {
        // The seven columns take the MPXJ field names as headers; their positions 0 to 6 are what
        // the groups below refer to.
        data.addColumn(TaskField.ID.getName());
        data.addColumn(TaskField.NAME.getName());
        data.addColumn(TaskField.DURATION.getName());
        data.addColumn(TaskField.START.getName());
        data.addColumn(TaskField.FINISH.getName());
        data.addColumn(TaskField.PERCENT_COMPLETE.getName());
        data.addColumn(TaskField.RESOURCE_NAMES.getName());
        // One group holds ID and name, the other the remaining five columns.
        data.addGroup(0, 1);
        data.addGroup(2, 3, 4, 5, 6);
        // The table and grid are built only after the columns and groups exist, since they work on
        // the filled DataSet.
        dataTable = new DataTable(this);
        dataTable.selectGroup(1);
        grid = new ReportGrid(data, dataTable);
    }

    @Override
    public void entryLoaded(Entry loaded) throws Exception {
        entry = loaded;
        refresh();
    }

    public void refresh() {
        // Rows are cleared first, so a null entry leaves an empty table.
        data.clearRows();
        if ((null != entry) && (null != entry.getRecords())) {
            for (Record record : entry.getRecords()) {
                Task task = record.getTask();
                // Records without a task, and tasks without an ID or with ID 0, give no row.
                if ((null == task) || (null == task.getID()) || (0 == task.getID().intValue()))
                    continue;
                StringBuilder resources = new StringBuilder();
                // Names are joined with a comma and a space: for resources A and B the cell reads
                // "A, B"; assignments with no resource add nothing.
                for (ResourceAssignment assignment : task.getResourceAssignments()) {
                    if (null == assignment.getResource())
                        continue;
                    if (resources.length() > 0)
                        resources.append(", ");
                    resources.append(ReportGrid.text(assignment.getResource().getName()));
                }
                // Each row carries its record first, followed by the seven cell values in column
                // order.
                data.addRow(record, task.getID(), ReportGrid.text(task.getName()), ReportGrid.text(task.getDuration()),
                        ReportGrid.formatDate(task.getStart()), ReportGrid.formatDate(task.getFinish()),
                        task.getPercentageComplete(), resources.toString());
            }
        }
        // The same group as in initialize is selected again after the reload, before the grid
        // redraws.
        dataTable.selectGroup(1);
        grid.refresh();
    }

    public Object getData() {
        return data;
    }

    public JTable getTable() {
        return grid.indexTable;
    }

    public JPanel getRowHeader() {
        return grid.headerPanel;
    }

    public JComponent getContent() {
        return dataTable;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public Menu getMenu() {
        return null;
    }

    @Override
    public JComponent getViewComponent() {
        return grid.scrollPane;
    }
}
