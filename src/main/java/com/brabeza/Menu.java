/*
 * Describes one tab's table: which record fields appear as columns, with their alignment and
 * width, and which cell styles apply. A Menu is built either by the program with a fixed set of
 * fields or from an MPXJ View. A view's table columns are mapped to field numbers through
 * FieldTable.indexOf, and its Gantt font styles supply the row and cell styles. Pages without a
 * Gantt view fall back to the shared NORMAL and HIGHLIGHT styles that init builds from the
 * look-and-feel table font.
 */
package com.brabeza;

import java.util.LinkedList;

import javax.swing.UIManager;

import net.sf.mpxj.Column;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.TableFontStyle;

/**
 * A view of the document (one page/tab): its name, its table's columns, its default filter and text styles
 * (from an MPXJ View where the file has views), or a page the program makes itself.
 */
public class Menu {

    /** Style of expandable rows and of plain rows when no view gives one. */
    public static CellStyle HIGHLIGHT;
    /**
     * Public and mutable: init replaces both fields, and styles handed out before that keep the
     * old font.
     */
    public static CellStyle NORMAL;

    static {
        // Runs at class load so the two default styles exist before any Menu is built.
        init();
    }

    private final String name;
    private final boolean visible;
    private final View view;
    /**
     * Returned directly by getColumns, so a caller that changes that list changes the page.
     */
    private final LinkedList<ColumnDef> columns = new LinkedList<ColumnDef>();
    /**
     * Nothing here adds to it, so it stays empty unless a caller adds to the list that
     * getFormIndices returns.
     */
    private final LinkedList<Integer> formIndices = new LinkedList<Integer>();

    /**
     * A page of the program: visible says whether it gets a tab; ownColumns whether it shows all the fields
     * (true) or only the ones its table chooses (false, none yet).
     */
    public Menu(String name, boolean visible, boolean ownColumns) {
        this.name = name;
        this.visible = visible;
        this.view = null;
        // With ownColumns, every field 0..229 becomes a right-aligned column 60 wide, in
        // field-number order; without it the page starts with no columns.
        if (ownColumns) {
            for (int i = 0; i < FieldTable.COUNT; i++)
                columns.add(new ColumnDef(i, Alignment.RIGHT, 60));
        }
    }

    /** The page of a view of the file; task views with a table get a tab. */
    Menu(View view) {
        this.view = view;
        this.name = (null == view.getName()) ? "" : view.getName();
        // Views without a table, or with a resource table, get neither a tab nor columns.
        boolean taskTable = null != view.getTable() && !view.getTable().getResourceFlag();
        this.visible = taskTable;
        if (taskTable) {
            for (Column column : view.getTable().getColumns()) {
                FieldType type = column.getFieldType();
                // Columns of non-task fields, and of task fields FieldTable does not list, are
                // dropped, so the page can show fewer columns than the view.
                if (!(type instanceof TaskField))
                    continue;
                // A view column on NAME or DURATION maps to field 1 or 4, the first number of each
                // repeated name.
                int index = FieldTable.indexOf((TaskField) type);
                if (index < 0)
                    continue;
                // The view's column width is multiplied by 7; for example, a view width of 10
                // gives a column width of 70.
                columns.add(new ColumnDef(index, Alignment.fromColumn(column.getAlignData()),
                        column.getWidth() * 7, column.getTitle()));
            }
        }
    }

    /** (Re)builds the two default styles from the current table font. */
    public static void init() {
        java.awt.Font font = UIManager.getFont("Table.font");
        // Falls back to Entry.getFontName() and size 12 when the look-and-feel sets no Table.font.
        String fontName = (null == font) ? Entry.getFontName() : font.getName();
        int size = (null == font) ? 12 : font.getSize();
        // HIGHLIGHT and NORMAL differ only in their first boolean argument.
        HIGHLIGHT = new CellStyle(fontName, size, true, false, false, null, null);
        NORMAL = new CellStyle(fontName, size, false, false, false, null, null);
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Whether the page is a view of the file, with the view's own column widths (false for the program's pages). */
    public boolean isView() {
        return null != view;
    }

    /** The name of the view's default filter ("" when none): the expression applied when the page opens. */
    public String getLayout() {
        // Only Gantt chart views carry a default filter name; every other page, including the
        // program's own pages, returns "".
        if (view instanceof GanttChartView) {
            String filter = ((GanttChartView) view).getDefaultFilterName();
            if (null != filter)
                return filter;
        }
        return "";
    }

    /** The records the page preselects by ID (a view of a file preselects none). */
    public LinkedList<Integer> getFormIndices() {
        return formIndices;
    }

    /** Number of pages the view spans. */
    public int getPageCount() {
        // Fixed at 1 for every page.
        return 1;
    }

    /** The page's columns in their order. */
    public LinkedList<ColumnDef> getColumns() {
        return columns;
    }

    /** The page's column of a field, or null when the page does not show it. */
    public ColumnDef getColumn(int index) {
        // Linear scan in column order; if a field appears twice, the first column wins.
        for (ColumnDef column : columns) {
            if (column.getId() == index)
                return column;
        }
        return null;
    }

    /** The style the view gives one cell (field col of the record with that key), or null. */
    public CellStyle findStyle(int col, Object key) {
        // Only Gantt views have per-cell styles, and the key must be an Integer unique ID, as
        // Record.getKey gives.
        if (!(view instanceof GanttChartView) || !(key instanceof Integer))
            return null;
        TableFontStyle[] styles = ((GanttChartView) view).getTableFontStyles();
        if (null == styles)
            return null;
        // The first match in the view's array wins. A style with no field type applies to every
        // cell of its row, while a style on a task field applies only to the column that field
        // maps to. Example: a style for row 42 on FINISH matches col 3 of record 42.
        for (TableFontStyle style : styles) {
            if (style.getRowUniqueID() != ((Integer) key).intValue())
                continue;
            FieldType type = style.getFieldType();
            if (null == type || (type instanceof TaskField && FieldTable.indexOf((TaskField) type) == col))
                return CellStyle.of(style);
        }
        return null;
    }

    /**
     * Null for the program's pages and for views that are not Gantt views; each style getter tests
     * it before using it.
     */
    private GanttChartView gantt() {
        return (view instanceof GanttChartView) ? (GanttChartView) view : null;
    }

    /**
     * Replaces a null result of CellStyle.of with NORMAL.
     */
    private static CellStyle orDefault(CellStyle style) {
        return (null == style) ? NORMAL : style;
    }

    /** Critical tasks. */
    public CellStyle getCriticalStyle() {
        return (null == gantt()) ? NORMAL : orDefault(CellStyle.of(gantt().getCriticalTasksFontStyle()));
    }

    /** Summary (expandable) tasks. */
    public CellStyle getSummaryStyle() {
        // Unlike the other getters, a page without a Gantt view gets HIGHLIGHT here, while a Gantt
        // view with no summary style gets NORMAL.
        return (null == gantt()) ? HIGHLIGHT : orDefault(CellStyle.of(gantt().getSummaryTasksFontStyle()));
    }

    /** Milestones. */
    public CellStyle getMilestoneStyle() {
        return (null == gantt()) ? NORMAL : orDefault(CellStyle.of(gantt().getMilestoneTasksFontStyle()));
    }

    /** Marked tasks. */
    public CellStyle getMarkedStyle() {
        return (null == gantt()) ? NORMAL : orDefault(CellStyle.of(gantt().getMarkedTasksFontStyle()));
    }

    /** All other rows. */
    public CellStyle getDefaultStyle() {
        return (null == gantt()) ? NORMAL : orDefault(CellStyle.of(gantt().getRowAndColumnFontStyle()));
    }

    @Override
    public String toString() {
        return name;
    }
}
