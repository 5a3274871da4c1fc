/*
 * A Swing table that shows result records through a ResultTableModel and one shared
 * GridCellRenderer, with columns added one at a time from ColumnDef descriptions instead of being
 * built from the model. addColumnFor sets each column's alignment and header renderer, and it
 * records the name of the column whose index is 1. refreshSelectionWith walks the model rows and
 * sets each row's flag and colour from the filter toolbar. It uses the preset id selection, the
 * preset expression, or the list of selections, in that order. The toolbar is disabled and
 * SPVFrame is kept waiting while this runs.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Alignment;
import com.brabeza.ColumnDef;
import com.brabeza.Entry;
import com.brabeza.Record;
import com.brabeza.spv.AppState;

public class ResultTable extends JTable {
    /**
     * Message prefixes for refresh errors: index 1 for IllegalArgumentException, index 0 for any
     * other exception.
     */
    private static final String[] strings = {decode(""), decode("")};
    private ResultTableModel model = null;
    /**
     * One renderer serves every cell, and each addColumnFor resets its horizontal alignment, so it
     * holds the alignment of the last column added.
     */
    private GridCellRenderer renderer = null;
    /**
     * Zero gives every column the standard header renderer; a positive level is passed to
     * createRenderer.
     */
    private int headerLevel = 0;
    private String primaryColumn = "";

    // XORs every character with this class's five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ResultTable() {
        initialize(0);
    }

    public ResultTable(int level) {
        initialize(level);
    }

    private void initialize(int level) {
        model = new ResultTableModel();
        // Automatic column creation is off, so setModel does not rebuild columns from the model
        // and only columns from addColumnFor appear.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(AppState.BACKGROUND);
        // Columns keep their ColumnDef widths instead of being resized to fit the table's width.
        setAutoResizeMode(AUTO_RESIZE_OFF);
        renderer = new GridCellRenderer(model);
        getTableHeader().setReorderingAllowed(false);
        headerLevel = level;
    }

    public ResultTableModel getResultModel() {
        return model;
    }

    /**
     * Columns whose index AppState does not allow are skipped. The column's model index is the
     * ColumnDef index, so its cells come from that model column.
     */
    public void addColumnFor(ColumnDef col) {
        int mode = Flags.mode;
        if (!AppState.isAllowed(col.index())) {
            return;
        }

        GridCellRenderer renderer = this.renderer;
        ResultTable table = this;
        TableColumn column = new TableColumn(col.index(), col.width());
        column.setCellRenderer(renderer);
        Alignment align = col.alignment();
        int hAlign;
        // ColumnTypeMap turns the alignment enum into a code: 1 gives LEFT, 2 CENTER, anything
        // else RIGHT; with mode 0 each case stops at its break, otherwise the cases fall through
        // to RIGHT.
        switch (ColumnTypeMap.alignments[align.ordinal()]) {
            case 1:
                hAlign = SwingConstants.LEFT;
                if (mode == 0) {
                    break;
                }
            case 2:
                hAlign = SwingConstants.CENTER;
                if (mode == 0) {
                    break;
                }
            default:
                hAlign = SwingConstants.RIGHT;
        }

        renderer.setHorizontalAlignment(hAlign);
        headers:
        {
            // The annotation column installs a HeaderRenderer as the table header's default, and
            // with mode 0 this column gets no header renderer of its own.
            if (MenuPage.ANNOTATION_FIELD == col.index()) {
                table.getTableHeader().setDefaultRenderer(new HeaderRenderer(table));
                if (mode == 0) {
                    break headers;
                }
            }

            if (table.headerLevel > 0) {
                column.setHeaderRenderer(SPVFrame.instance.createRenderer(table.headerLevel));
                if (mode != 0) {
                    column.setHeaderRenderer(SPVFrame.instance.createHeaderRenderer());
                }
            } else {
                column.setHeaderRenderer(SPVFrame.instance.createHeaderRenderer());
            }
        }

        String identifier = col.name();
        column.setIdentifier(identifier);
        // The column with index 1 becomes the primary column; if several such columns are added,
        // the last one wins.
        if (col.index() == 1) {
            table.primaryColumn = identifier;
        }

        column.setHeaderValue(identifier);
        table.addColumn(column);
    }

    @Override
    public JToolTip createToolTip() {
        // Each tooltip wraps at width 60. The dismiss delay of 60000 ms (one minute) is set on the
        // shared ToolTipManager, so it applies to the whole application.
        Tooltip tooltip = new Tooltip();
        tooltip.setWrapWidth(60);
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tooltip;
    }

    /**
     * Does not force the preset expression, so that expression applies only when filter options
     * are enabled.
     */
    public void refreshSelection(boolean resetFlags, FilterToolBar filterToolBar) {
        refreshSelectionWith(resetFlags, filterToolBar, false);
    }

    /**
     * With mode 0 the first strategy that applies ends the refresh, and later strategies do not
     * run. The normal path re-enables the toolbar and calls endWait; either error path instead
     * returns through showRefreshError.
     */
    public void refreshSelectionWith(boolean resetFlags, FilterToolBar filterToolBar, boolean applyDefaultFilter) {
        int mode = Flags.mode;
        SPVFrame.beginWait();
        filterToolBar.setEnabled(false);
        Entry db = SPVFrame.getEntry();
        boolean readOnly = filterToolBar.isReadOnly();
        boolean summarizeRead = filterToolBar.isFiltered();

        refresh:
        {
            try {
                if (resetFlags) {
                    model.clearAll();
                }

                ViewTarget preset = filterToolBar.getFilter();
                boolean filterActive = Settings.filterOptions().isEnabled();
                // The preset id selection takes precedence: each row's flag is true exactly when
                // its id is in selectedIds, and its colour is cleared; for example, ids {4, 9}
                // flag rows 4 and 9 and unflag the rest.
                if (preset.hasSelection() && filterActive) {
                    int ix = 0;
                    while (ix < model.totalRows()) {
                        Record record = model.rowAt(ix);
                        int itemId = record.getId();
                        model.setFlag(record.getId(), preset.selectedIds().contains(itemId), true);
                        model.setColor(record.getId(), null);
                        ++ix;
                        if (mode != 0) {
                            break refresh;
                        }

                        if (mode != 0) {
                            break;
                        }
                    }

                    if (mode == 0) {
                        break refresh;
                    }
                }

                // Runs when the caller forces it or filter options are enabled. A null, empty or
                // invalid expression leaves every row unchanged but still ends the refresh under
                // mode 0.
                if ((applyDefaultFilter || filterActive) && preset.hasExpression()) {
                    String defaultFilter = preset.expression();
                    if (defaultFilter != null && defaultFilter.length() > 0 && db.isValid(defaultFilter)) {
                        int i = 0;
                        do {
                            if (i >= model.totalRows()) {
                                break;
                            }

                            Record row = model.rowAt(i);
                            model.setFlag(row.getId(), SPVFrame.getEntry().evaluate(row, defaultFilter), true);
                            model.setColor(row.getId(), null);
                            ++i;
                            if (mode != 0) {
                                break refresh;
                            }
                        } while (mode == 0);
                    }

                    if (mode == 0) {
                        break refresh;
                    }
                }

                // Fallback strategy, using the toolbar's own selections; filterAll comes from
                // isMatching.
                ArrayList<String> filterList = filterToolBar.getSelections();
                boolean filterAll = filterToolBar.isMatching();

                int i = 0;
                do {
                    if (i >= model.totalRows()) {
                        break;
                    }

                    rowDone:
                    {
                        // Group rows keep their current flag and colour.
                        if (!model.rowAt(i).isGroup()) { // every task row, whatever its fold
                            Record record = model.rowAt(i);
                            boolean matched = true;
                            boolean keepFlag;
                            evaluate:
                            {
                                summaryCheck:
                                {
                                    // For a non-summary row, matched ends true only when every
                                    // valid selection matches. Invalid selections are skipped, the
                                    // loop stops at the first valid selection that fails, and an
                                    // empty list leaves matched true.
                                    if (!record.isSummary()) {
                                        for (String selection : filterList) {
                                            keepFlag = db.isValid(selection);
                                            if (mode != 0) {
                                                break evaluate;
                                            }

                                            check:
                                            {
                                                if (keepFlag) {
                                                    if (readOnly) {
                                                        matched = db.matches(record, selection);
                                                        if (mode == 0) {
                                                            break check;
                                                        }
                                                    }

                                                    if (summarizeRead) {
                                                        matched = db.matches(record, selection);
                                                        if (mode != 0) {
                                                            matched = db.matches(record, selection);
                                                        }
                                                    } else {
                                                        matched = db.matches(record, selection);
                                                    }
                                                }
                                            }

                                            if (!matched || mode != 0) {
                                                break;
                                            }
                                        }

                                        if (mode == 0) {
                                            break summaryCheck;
                                        }
                                    }

                                    // With mode 0 this is reached only for summary rows, which
                                    // match exactly when isMatching is true.
                                    if (!filterAll) {
                                        matched = false;
                                    }
                                }

                                // keepFlag ends equal to filterAll, replacing the validity value
                                // used inside the loop.
                                keepFlag = filterAll;
                            }

                            // Unless the toolbar is read-only with isMatching false, the flag
                            // becomes matched and the colour is cleared. In that read-only case
                            // every row is flagged true and matching rows turn yellow instead; for
                            // example, a matching row gives flag true and a yellow colour.
                            if (keepFlag || !readOnly) {
                                model.setFlag(record.getId(), matched, summarizeRead);
                                model.setColor(record.getId(), null);
                                if (mode == 0) {
                                    break rowDone;
                                }
                            }

                            model.setFlag(record.getId(), true, true);
                            if (matched) {
                                model.setColor(record.getId(), Color.YELLOW);
                                if (mode != 0) {
                                    model.setColor(record.getId(), null);
                                }
                            } else {
                                model.setColor(record.getId(), null);
                            }
                        }
                    }

                    ++i;
                } while (mode == 0);
            } catch (IllegalArgumentException e) {
                showRefreshError(strings[1], e, filterToolBar);
                return;
            } catch (Exception e) {
                showRefreshError(strings[0], e, filterToolBar);
                return;
            }
        }

        filterToolBar.setEnabled(true);
        SPVFrame.endWait();
    }

    /**
     * The toolbar is re-enabled and the wait stopped before the dialog appears; the dialog text is
     * the title followed directly by the message, so a null message shows as "null".
     */
    private void showRefreshError(String title, Exception e, FilterToolBar filterToolBar) {
        filterToolBar.setEnabled(true);
        SPVFrame.stopWait(true);
        e.printStackTrace();
        Dialogs.showError(title + e.getMessage());
    }

    public void removeAllColumns() {
        int mode = Flags.mode;
        TableColumnModel columnModel = getColumnModel();

        // The loop always removes position 0 and re-reads the count, because each removal shifts
        // the remaining columns down; with mode 0 it runs until no columns remain.
        for (int count = columnModel.getColumnCount(); count > 0; count = columnModel.getColumnCount()) {
            removeColumn(columnModel.getColumn(0));
            if (mode != 0) {
                break;
            }
        }

    }

    /**
     * Every cell uses the shared renderer, so the per-column renderers set in addColumnFor are not
     * consulted.
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return renderer;
    }

    /**
     * Scales the base height of 19 by the frame's factor; for example, a factor of 2 gives 38,
     * while the stored base value stays the same.
     */
    @Override
    public int getRowHeight() {
        return super.getRowHeight() * SPVFrame.rowHeightFactor();
    }

    public String getPrimaryColumn() {
        return primaryColumn;
    }
}
