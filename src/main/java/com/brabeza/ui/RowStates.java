/*
 * State is recorded by record id through setFlag, setColor, toggle and setChecked. getChecked and
 * getColors turn it into arrays aligned with the row list, which is held by reference, so later
 * changes to the list are seen. getChecked reads a row's depth from the record's value 8 and takes
 * the nearest earlier rows of smaller depth as its ancestors.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.brabeza.Record;

/**
 * Per-row state of a task grid, kept by record id over the model's own row list: whether the row passes the
 * filter (and whether a match also shows its summary rows), its highlight colour, and which summary rows are
 * collapsed. A row is shown when it passes the filter (or a flagged match lies below it) and no summary row
 * above it is collapsed. "Disabled" rows are the ones that are not collapsed: the grid shows the expand icon on
 * the others.
 */
class RowStates {
    private final ResultTableModel model;
    private final List<Record> rows;
    /**
     * A missing entry means the row passes; false hides it unless a flagged match lies below.
     */
    private final Map<Integer, Boolean> matched = new HashMap<Integer, Boolean>();
    /**
     * Ids whose passing match also reveals all of its ancestor rows.
     */
    private final Set<Integer> related = new HashSet<Integer>();
    private final Map<Integer, Color> colors = new HashMap<Integer, Color>();
    /**
     * clear leaves this alone, so filtering never changes what is folded.
     */
    private final Set<Integer> collapsed = new HashSet<Integer>();

    RowStates(ResultTableModel model, List<Record> rows) {
        this.model = model;
        this.rows = rows;
    }

    /** A task row; a linked row (its document not loaded yet) starts collapsed. */
    void add(Record record, boolean linked) {
        include(record);
        if (linked) {
            collapsed.add(record.getId());
        }
    }

    /** Rows that the grid's previous states held keep the fold they had there: a reload builds the states anew. */
    void keepFolds(RowStates previous) {
        // Records are matched by equals, and only rows found in both lists take the old fold. A
        // linked row that add collapsed is expanded again here if it was expanded before.
        Set<Record> before = new HashSet<Record>(previous.rows);
        for (Record record : rows) {
            if (before.contains(record)) {
                setChecked(record.getId(), !previous.collapsed.contains(record.getId()));
            }
        }
    }

    /** A row that is shown until a filter says otherwise. */
    void include(Record record) {
        matched.remove(record.getId());
        related.remove(record.getId());
    }

    /** state: the row passes the filter; flag: a match also shows the summary rows above it. */
    void setFlag(Integer id, boolean state, boolean flag) {
        matched.put(id, state);
        if (flag) {
            related.add(id);
        } else {
            related.remove(id);
        }
    }

    void setColor(Integer id, Color color) {
        if (color == null) {
            colors.remove(id);
        } else {
            colors.put(id, color);
        }
    }

    /** Drops the filter results and the highlights. */
    void clear() {
        matched.clear();
        related.clear();
        colors.clear();
    }

    /** Shows every row: no filter result, nothing collapsed. */
    void selectAll() {
        matched.clear();
        related.clear();
        collapsed.clear();
    }

    /** Expands a collapsed row, collapses an expanded one; rows with nothing below stay as they are. */
    void toggle(Integer id) {
        // remove returning true means the row was collapsed and is now expanded. Otherwise it
        // collapses only if the model calls its index expandable.
        if (!collapsed.remove(id) && model.isExpandable(model.indexOfId(id))) {
            collapsed.add(id);
        }
    }

    /** true expands the row, false collapses it. */
    void setChecked(Integer id, boolean state) {
        if (state) {
            collapsed.remove(id);
        } else {
            collapsed.add(id);
        }
    }

    boolean isDisabled(Integer id) {
        return !collapsed.contains(id);
    }

    boolean isFlagged(Integer id) {
        Boolean state = matched.get(id);
        return state == null || state;
    }

    /** For each row of the list: whether it is shown. */
    boolean[] getChecked() {
        int size = rows.size();
        boolean[] shown = new boolean[size];
        // First pass: the stack keeps the indexes of the current row's ancestors, popping entries
        // at the same depth or deeper. A related row that passes marks every ancestor on the
        // stack.
        boolean[] byMatchBelow = new boolean[size];
        List<Integer> ancestors = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            Record record = rows.get(i);
            int level = levelOf(record);
            while (!ancestors.isEmpty() && levelOf(rows.get(ancestors.get(ancestors.size() - 1))) >= level) {
                ancestors.remove(ancestors.size() - 1);
            }
            Integer id = record.getId();
            if (related.contains(id) && isFlagged(id)) {
                for (Integer ancestor : ancestors) {
                    byMatchBelow[ancestor] = true;
                }
            }
            ancestors.add(i);
        }
        // Second pass: after a collapsed row, each deeper row stays hidden until a row at its
        // depth or shallower, even when the filter hides the collapsed row itself. Take depths 1,
        // 2, 3, 2 where only the depth-3 row passes and is related: rows 0 to 2 are shown. With
        // row 1 collapsed, only rows 0 and 1 are shown.
        int collapsedLevel = -1;
        for (int i = 0; i < size; i++) {
            Record record = rows.get(i);
            int level = levelOf(record);
            if (collapsedLevel >= 0 && level <= collapsedLevel) {
                collapsedLevel = -1;
            }
            if (collapsedLevel >= 0) {
                continue;
            }
            shown[i] = isFlagged(record.getId()) || byMatchBelow[i];
            if (collapsed.contains(record.getId())) {
                collapsedLevel = level;
            }
        }
        return shown;
    }

    /** For each row of the list: its highlight colour, or null. */
    Color[] getColors() {
        Color[] result = new Color[rows.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors.get(rows.get(i).getId());
        }
        return result;
    }

    private static int levelOf(Record record) {
        // A missing or non-Integer value counts as depth 0, so that row has no ancestors.
        Object level = record.getValue(8);
        return level instanceof Integer ? (Integer) level : 0;
    }

    @Override
    public String toString() {
        int count = 0;
        // Recomputes getChecked on each call; 3 of 5 rows shown gives "3/5".
        for (boolean shown : getChecked()) {
            if (shown) {
                count++;
            }
        }
        return count + "/" + rows.size();
    }
}
