package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;

import com.brabeza.ActionLookup;
import com.brabeza.ColumnDef;
import com.brabeza.Entry;
import com.brabeza.FormatSettings;
import com.brabeza.Menu;
import com.brabeza.Record;

/**
 * One page per view of the document (view 0): the task grid of that view with its filter tool bar,
 * and a side panel for the target the page was opened for.
 */
public class MenuPage implements RibbonAction, EntryListener, PanelView, FilterableView, ExpandableView, ColumnView,
        RibbonViewAction, Environment, ActionSink {
    private final Menu menu;
    private final ResultTable table;
    private final ResultTableModel model;
    private final FilterToolBar filterBar;
    private final JSplitPane splitPane;
    private final SidePanel sidePanel;
    private final PageModel pageModel;
    private Entry entry = null;
    private FormatSettings settings = null;

    public MenuPage(Menu menu) {
        this.menu = menu;
        table = new ResultTable();
        model = table.getResultModel();
        filterBar = new FilterToolBar(menu.getName(), this, model);
        JPanel gridPanel = new JPanel(new BorderLayout());
        if (!SPVFrame.isRibbon())
            gridPanel.add(filterBar, BorderLayout.NORTH);
        gridPanel.add(new JScrollPane(table), BorderLayout.CENTER);
        sidePanel = new SidePanel(this);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setRightComponent(gridPanel);
        splitPane.setLeftComponent(null);
        splitPane.setDividerSize(0);
        pageModel = new PageModel(this);
        PageMouseListener mouseListener = new PageMouseListener(this);
        table.addMouseListener(mouseListener);
        table.addMouseMotionListener(mouseListener);
        table.getSelectionModel().addListSelectionListener(new PageSelectionListener(this));
    }

    public String getTag() {
        return menu.getName();
    }

    @Override
    public int getType() {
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
        table.removeAllColumns();
        if (menu.getColumns().isEmpty()) {
            for (Integer index : Settings.getColumnSettings().getColumnIndices())
                table.addColumnFor(model.getColumn(index.intValue()));
        }
        else {
            for (ColumnDef column : menu.getColumns())
                table.addColumnFor(column);
        }
        model.fireTableDataChanged();
    }

    public void applySettings(FormatSettings documentSettings) {
        settings = documentSettings;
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
        for (int row = 0; row < model.getRowCount(); row++) {
            Record record = model.rowAtVisible(row);
            if ((null != record) && key.equals(record.getKey())) {
                if (exclusive)
                    table.clearSelection();
                table.addRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
                return;
            }
        }
    }

    void applyTarget(MessageDialog target) {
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
        if (visible) {
            splitPane.setLeftComponent(panel);
            splitPane.setDividerSize(UIManager.getInt("SplitPane.dividerSize"));
            splitPane.setDividerLocation(panel.getPreferredSize().width);
        }
        else {
            splitPane.setLeftComponent(null);
            splitPane.setDividerSize(0);
        }
        splitPane.revalidate();
    }

    public boolean isRowHeaderShown() {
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

    @Override
    public ResultTableModel activeModel() {
        return model;
    }

    @Override
    public ResultTable currentTable() {
        return table;
    }

    @Override
    public boolean acceptMouse(MouseEvent e) {
        return true;
    }

    @Override
    public boolean resetCursor(MouseEvent e) {
        table.setCursor(SPVFrame.defaultCursor);
        return true;
    }

    @Override
    public boolean updateCursor(MouseEvent e) {
        if (SPVFrame.isToggled(e)) {
            int column = table.columnAtPoint(e.getPoint());
            if ((column >= 0) && ColumnDef.isClickable(ActionLookup.forColumn(table.convertColumnIndexToModel(column)).getKind())) {
                table.setCursor(SPVFrame.handCursor);
                return true;
            }
        }
        table.setCursor(SPVFrame.defaultCursor);
        return true;
    }

    @Override
    public void setHighlight(Integer newHighlight, boolean ensureVisible) {
        if (null == newHighlight)
            return;
        for (int row = 0; row < model.getRowCount(); row++) {
            Record record = model.rowAtVisible(row);
            if ((null != record) && newHighlight.equals(record.getId())) {
                table.setRowSelectionInterval(row, row);
                if (ensureVisible)
                    table.scrollRectToVisible(table.getCellRect(row, 0, true));
                return;
            }
        }
    }

    @Override
    public void repaintActive(Record record) {
        reload(false, filterBar);
        table.repaint();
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
        if (RowActions.toggleRow(model, table, row, column)) {
            table.tableChanged(new TableModelEvent(model));
            return;
        }
        if (!SPVFrame.isToggled(e))
            return;
        RowActions.handleCellAction(model, model.visibleToRow(row), table.convertColumnIndexToModel(column), this,
                table.getColumnName(column));
    }

    void selectionChanged() {
        int row = table.getSelectedRow();
        if (row < 0)
            return;
        SPVFrame.broadcast(new ViewChange(model.rowAtVisible(row)));
    }
}
