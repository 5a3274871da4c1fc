/*
 * Builds a scroll pane in which the given data table scrolls in the viewport. An index table made
 * from the same DataSet sits in the row header, so it follows vertical scrolling but stays fixed
 * horizontally. Both headers are placed by hand. After the rows change, refresh resizes the index
 * table and lays the pane out again. The static helpers format dates and values and find a task
 * list's date span for other report code.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import net.sf.mpxj.Task;

/**
 * The layout of a report table: the first column group of the data stays at the left (the index table)
 * while the copyable table with the other columns scrolls beside it under its own header.
 */
class ReportGrid {
    final DataTableModel indexModel;
    final JTable indexTable;
    final JPanel headerPanel;
    final JScrollPane scrollPane;

    ReportGrid(DataSet data, JTable dataTable) {
        indexModel = new DataTableModel(data);
        indexTable = new JTable(indexModel);
        // Columns come only from addColumns, which removes the ones the constructor made; later
        // model changes do not rebuild them.
        indexTable.setAutoCreateColumnsFromModel(false);
        indexTable.setRowHeight(19);
        addColumns(indexTable, indexModel);
        JPanel holder = new JPanel(new BorderLayout());
        // The panel wrapper keeps JScrollPane from installing the table's header itself, hence the
        // header set by hand below.
        holder.add(dataTable, BorderLayout.CENTER);
        scrollPane = new JScrollPane(holder);
        headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(dataTable.getTableHeader(), BorderLayout.CENTER);
        scrollPane.setColumnHeaderView(headerPanel);
        scrollPane.setRowHeaderView(indexTable);
        // The index header fills the top-left corner so it lines up above the row header.
        scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, indexTable.getTableHeader());
        // Matches the 19-pixel index row height, so one scroll step moves one row.
        scrollPane.getVerticalScrollBar().setUnitIncrement(19);
    }

    /** Shows the columns that the model shows now, with the status renderer. */
    static void addColumns(JTable table, DataTableModel model) {
        while (table.getColumnCount() > 0)
            table.removeColumn(table.getColumnModel().getColumn(0));
        StatusCellRenderer renderer = new StatusCellRenderer(model);
        for (int i = 0; i < model.getColumnCount(); i++) {
            ColumnInfo info = model.getColumnInfo(i);
            // The second column is 200 pixels wide and the rest 80. Each column reads the model at
            // info.modelIndex, which may differ from i.
            TableColumn column = new TableColumn(info.modelIndex, (i == 1) ? 200 : 80, renderer, null);
            column.setIdentifier(info.identifier);
            table.addColumn(column);
        }
    }

    /** Tells the tables that the rows changed. */
    void refresh() {
        indexModel.fireTableDataChanged();
        // Without this the row header would keep JTable's default viewport size instead of the
        // index table's own size.
        indexTable.setPreferredScrollableViewportSize(indexTable.getPreferredSize());
        scrollPane.revalidate();
        scrollPane.repaint();
    }

    static String formatDate(java.time.LocalDateTime date) {
        if (null == date)
            return "";
        return DateFormats.formatWithSystemPattern(Date.from(date.atZone(java.time.ZoneId.systemDefault()).toInstant()));
    }

    /** The earliest start and the latest finish of the tasks; either is null when no task has one. */
    static java.time.LocalDateTime[] span(List<Task> tasks) {
        java.time.LocalDateTime first = null;
        java.time.LocalDateTime last = null;
        for (Task task : tasks) {
            // Tasks starting on days 5 and 2 and finishing on day 9 and never give day 2 and day
            // 9.
            if ((null != task.getStart()) && ((null == first) || task.getStart().isBefore(first)))
                first = task.getStart();
            if ((null != task.getFinish()) && ((null == last) || task.getFinish().isAfter(last)))
                last = task.getFinish();
        }
        return new java.time.LocalDateTime[] {first, last};
    }

    static String text(Object value) {
        return (null == value) ? "" : value.toString();
    }
}
