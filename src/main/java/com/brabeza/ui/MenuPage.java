/*
 * Shows one view of the document as a task grid, with an optional filter tool bar, on the right of
 * a split pane, and a side panel on the left that stays hidden until showPanel puts it in. Nothing
 * is shown until entryLoaded gives the page an entry. That call loads the results into the table
 * model and rebuilds the columns from the menu or, when the menu has none, from the saved column
 * settings. Mouse, header and selection listeners call back into cellClicked, updateCursor,
 * headerClicked and selectionChanged. The pickers and dialogs end in showRecords, which reopens
 * view 0 with a ViewTarget of record IDs, and applyTarget then filters and reselects the grid.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;

import com.brabeza.FieldTable;
import com.brabeza.ColumnDef;
import com.brabeza.Entry;
import com.brabeza.FormatSettings;
import com.brabeza.Menu;
import com.brabeza.Record;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

/**
 * One page per view of the document (view 0): the task grid of that view with its filter tool bar,
 * and a side panel for the target the page was opened for.
 */
public class MenuPage implements PageView, EntryListener, PanelView, FilterableView, ExpandableView, ColumnView,
        FilterHost, ActionSink {
    /** The indicator field: its cells show a task's annotation and a click on one edits it. */
    static final int ANNOTATION_FIELD = 190;

    private final Menu menu;
    private final ResultTable table;
    private final ResultTableModel model;
    private final FilterToolBar filterBar;
    private final JSplitPane splitPane;
    private final SidePanel sidePanel;
    private final PageModel pageModel;
    /**
     * Stays null until entryLoaded runs; refresh and applyTarget do nothing while it is null.
     */
    private Entry entry = null;

    public MenuPage(Menu menu) {
        this.menu = menu;
        table = new ResultTable();
        model = table.getResultModel();
        filterBar = new FilterToolBar(menu.getName(), this, model);
        JPanel gridPanel = new JPanel(new BorderLayout());
        // The filter bar exists in every mode, since reloads and targets filter through it, even
        // when ribbon mode leaves it off the grid panel.
        if (!SPVFrame.isRibbon())
            gridPanel.add(filterBar, BorderLayout.NORTH);
        gridPanel.add(new JScrollPane(table), BorderLayout.CENTER);
        sidePanel = new SidePanel(this);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setRightComponent(gridPanel);
        // The split pane starts with no left component and a zero divider, so the side panel is
        // hidden until showPanel(true, ...) installs it.
        splitPane.setLeftComponent(null);
        splitPane.setDividerSize(0);
        pageModel = new PageModel(this);
        PageMouseListener mouseListener = new PageMouseListener(this);
        table.addMouseListener(mouseListener);
        table.addMouseMotionListener(mouseListener);
        table.getTableHeader().addMouseListener(new HeaderClickListener(this));
        table.getSelectionModel().addListSelectionListener(new PageSelectionListener(this));
    }

    public String getTag() {
        return menu.getName();
    }

    @Override
    public int getType() {
        // Type 0 is the same view number that showRecords passes to SPVFrame.showView.
        return 0;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public JComponent getViewComponent() {
        return splitPane;
    }

    public PageModel getModel() {
        return pageModel;
    }

    public ResultTableModel getTableModel() {
        return model;
    }

    public JTable getTable() {
        return table;
    }

    public FilterToolBar getFilterControls() {
        return filterBar;
    }

    public JComponent getFocusTarget() {
        return table;
    }

    @Override
    public void entryLoaded(Entry loaded) throws Exception {
        entry = loaded;
        model.loadResultsWithCallback(loaded, false, filterBar);
        // Columns are dropped first so that loading another entry does not stack a second set on
        // top of the old one.
        table.removeAllColumns();
        if (menu.getColumns().isEmpty()) {
            for (Integer index : Settings.getColumnSettings().getColumnIndices())
                table.addColumnFor(model.getColumn(index.intValue()));
        }
        else {
            for (ColumnDef column : menu.getColumns())
                table.addColumnFor(menu.isView() ? column : model.getColumn(column.getId()));
        }
        model.fireTableDataChanged();
    }

    public void applySettings(FormatSettings documentSettings) {
        // The settings argument is not read; refiring the data change only makes the grid redraw
        // its cells.
        model.fireTableDataChanged();
    }

    public void applyPaging() {
        refresh(true);
    }

    public void refresh(boolean reset) {
        if (null == entry)
            return;
        reload(reset, filterBar);
    }

    public void markChanged(boolean changed) {
        // Only a change made while the frame has an entry reloads: that entry is loaded again, the
        // grid refreshes from scratch, and any failure goes to an error dialog.
        if (!changed || (null == SPVFrame.getEntry()))
            return;
        try {
            entryLoaded(SPVFrame.getEntry());
            refresh(true);
        }
        catch (Exception e) {
            Dialogs.error(e.getMessage());
        }
    }

    public void selectRecord(Object key, boolean exclusive) {
        if (null == key)
            return;
        // Scans the visible rows in order and stops at the first record whose key equals the given
        // one; with no match the selection is left alone.
        for (int row = 0; row < model.getRowCount(); row++) {
            Record record = model.rowAtVisible(row);
            if ((null != record) && key.equals(record.getKey())) {
                // Exclusive replaces the selection; otherwise the row is added to it, and the
                // row's first cell is scrolled into view.
                if (exclusive)
                    table.clearSelection();
                table.addRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
                return;
            }
        }
    }

    void applyTarget(ViewTarget target) {
        if (null == entry)
            return;
        filterBar.setFilter(target);
        table.refreshSelectionWith(true, filterBar, true);
        table.tableChanged(new TableModelEvent(model));
    }

    @Override
    public SidePanel getPanel() {
        return sidePanel;
    }

    @Override
    public void showPanel(boolean visible, SidePanel panel) {
        SPVFrame.getActions().panelToggleItem.setSelected(visible); // the toggle follows the shown page's panel
        if (visible) {
            splitPane.setLeftComponent(panel);
            splitPane.setDividerSize(UIManager.getInt("SplitPane.dividerSize"));
            int kept = Settings.dividerLocation().getValue();
            // A saved divider location above 0 wins; otherwise the panel's preferred width is
            // used, so with nothing saved and a 240-pixel panel the divider sits at 240.
            splitPane.setDividerLocation((kept > 0) ? kept : panel.getPreferredSize().width);
        }
        else {
            splitPane.setLeftComponent(null);
            splitPane.setDividerSize(0);
        }
        splitPane.revalidate();
    }

    public boolean isRowHeaderShown() {
        // True only when this page's own side panel is the left component, not any other panel
        // that showPanel was given.
        return splitPane.getLeftComponent() == sidePanel;
    }

    public JPanel getRowHeader() {
        return sidePanel;
    }

    public SidePanel getContent() {
        return sidePanel;
    }

    @Override
    public FilterToolBar activeColumns() {
        return filterBar;
    }

    @Override
    public void reload(boolean useArchive, FilterToolBar filters) {
        table.refreshSelection(useArchive, filters);
        table.tableChanged(new TableModelEvent(model));
    }

    /**
     * Always returns true, as updateCursor does.
     */
    public boolean resetCursor(MouseEvent e) {
        table.setCursor(SPVFrame.defaultCursor);
        return true;
    }

    public boolean updateCursor(MouseEvent e) {
        // The hand cursor appears only in toggled mode, over the annotation field or a field whose
        // kind ColumnDef counts as clickable; every other case falls back to the default cursor.
        if (SPVFrame.isToggled(e)) {
            int column = table.columnAtPoint(e.getPoint());
            if (column >= 0) {
                int field = table.convertColumnIndexToModel(column);
                if ((ANNOTATION_FIELD == field) || ColumnDef.isClickable(FieldTable.forColumn(field).getKind())) {
                    table.setCursor(SPVFrame.handCursor);
                    return true;
                }
            }
        }
        table.setCursor(SPVFrame.defaultCursor);
        return true;
    }

    @Override
    public void handle(Record record) {
        SPVFrame.showView(5, new DetailPanel(model, record));
    }

    void cellClicked(MouseEvent e) {
        Point point = e.getPoint();
        int row = table.rowAtPoint(point);
        int column = table.columnAtPoint(point);
        if ((row < 0) || (column < 0))
            return;
        // A row toggle is tried on every click, toggled mode or not, and when it takes the click
        // only a redraw follows.
        if (RowActions.toggleRow(model, table, row, column)) {
            table.tableChanged(new TableModelEvent(model));
            return;
        }
        if (!SPVFrame.isToggled(e))
            return;
        // Annotation cells open the annotation dialog; any other cell goes to RowActions, with the
        // visible row turned into a model row and the column into its field.
        if (ANNOTATION_FIELD == table.convertColumnIndexToModel(column)) {
            annotate(model.rowAtVisible(row));
            return;
        }
        RowActions.handleCellAction(model, model.visibleToRow(row), table.convertColumnIndexToModel(column), this,
                table.getColumnName(column));
    }

    void selectionChanged() {
        int row = table.getSelectedRow();
        if (row < 0)
            return;
        SPVFrame.broadcast(new ViewChange(model.rowAtVisible(row)));
    }

    /** The record of the selected row, or null. */
    Record selectedRecord() {
        int row = table.getSelectedRow();
        return (row < 0) ? null : model.rowAtVisible(row);
    }

    /** The names of the shown columns, as the column chooser names the fields. */
    LinkedList<String> columnNames() {
        LinkedList<String> names = new LinkedList<String>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            int index = table.convertColumnIndexToModel(i);
            ColumnDef def = menu.getColumn(index);
            // A field the menu defines uses the menu's label; any other field falls back to the
            // field table's name for that index.
            names.add((def != null) ? def.getLabel() : FieldTable.byIndex(index).getName());
        }
        return names;
    }

    /** After the column chooser: the chosen field becomes a column of the grid. */
    void addChosenColumn() {
        // Only the chooser's result 1 with an index below FieldTable.COUNT adds a column; any
        // other answer leaves the grid as it is.
        if ((1 == ColumnChooserDialog.result) && (ColumnChooserDialog.selectedIndex < FieldTable.COUNT)) {
            table.addColumnFor(model.getColumn(ColumnChooserDialog.selectedIndex));
            model.fireTableDataChanged();
        }
    }

    /** The annotation dialog for a record; what it answers is then kept in the side file. */
    void annotate(Record record) {
        if (null == record)
            return;
        // Presetting result 2 means that a dialog closed without an answer reaches
        // annotationChosen as neither OK nor Remove, so nothing is stored or removed.
        AnnotationDialog.result = 2;
        AnnotationDialog.show(record, AnnotationsUtils.findByTaskId(record.getId()));
        annotationChosen(record);
    }

    /** OK (1) keeps the dialog's icon and note as the record's annotation, Remove (3) drops it. */
    void annotationChosen(Record record) {
        try {
            if (1 == AnnotationDialog.result)
                AnnotationsUtils.store(AnnotationDialog.getAnnotationId(), record.getId(),
                        AnnotationDialog.getSelectedIcon(), AnnotationDialog.getNote());
            else if (3 == AnnotationDialog.result)
                AnnotationsUtils.remove(AnnotationDialog.getAnnotationId());
        }
        catch (IOException e) {
            Dialogs.showError(e.getMessage());
        }
        // Repaints in every case, even after a failed write, so the annotation cells show the
        // stored state.
        table.repaint();
    }

    /** A header click in grid mode (Alt inverts it): the value picker of that column. */
    void headerClicked(MouseEvent e) {
        int column = table.columnAtPoint(e.getPoint());
        if ((column < 0) || !SPVFrame.isToggled(e))
            return;
        int field = table.convertColumnIndexToModel(column);
        // The result is reset before the picker opens, but the value is read from the picker's
        // handler whatever the result; showValue ignores a null value.
        ValuePickerDialog.result = ValuePickerDialog.RESULT_CANCEL;
        ValuePickerDialog.show(model, field);
        showValue(field, ValuePickerDialog.getValueHandler().getValue());
    }

    /** The records whose cell of the field shows the value (as the value picker lists it) become the target. */
    void showValue(int field, String value) {
        if (null == value)
            return;
        LinkedList<Integer> ids = new LinkedList<Integer>();
        // Goes over every row of the model, not only the visible ones.
        for (int i = 0; i < model.totalRows(); i++) {
            Object cell = model.cellValue(i, field);
            // Dates are compared in their default format and other cells as String.valueOf text,
            // ignoring case, so the value "done" matches a cell showing "Done".
            String key = (cell instanceof Date) ? DateFormats.formatWithDefault((Date) cell) : String.valueOf(cell);
            // The null check keeps a null cell, whose String.valueOf text is "null", from matching
            // the value "null".
            if ((null != cell) && value.equalsIgnoreCase(key))
                ids.add(model.rowAt(i).getId());
        }
        showRecords(ids);
    }

    /** The record checklist; the records confirmed in it become the target. */
    void pickRecords() {
        RecordChecklistDialog dialog = new RecordChecklistDialog();
        dialog.show(Registry.instance().getSelection());
        dialog.dispose();
        // Only a committed checklist becomes the target; otherwise the page stays as it is.
        if (Registry.instance().isCommitted()) {
            LinkedList<Integer> ids = new LinkedList<Integer>();
            for (Record record : Registry.instance().getSelection())
                ids.add(record.getId());
            showRecords(ids);
        }
    }

    /** Shows this page with those records as its target: the side panel lists them and the grid marks them. */
    void showRecords(LinkedList<Integer> ids) {
        // The tag is the menu name, so the target opens this menu's page; an empty list still
        // opens it, with no records.
        SPVFrame.showView(0, new ViewTarget(getTag(), ids));
    }
}
