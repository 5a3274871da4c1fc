/*
 * Describes what a view is asked to show. The two-string constructor fills the description, the
 * LinkedList constructor fills a copy of the ids, and the five-argument constructor records the
 * filter toolbar's selections, combo indices, read-only and filtered flags, and clears reset.
 * Lists passed into the constructors or setSelections are copied, so later changes to the caller's
 * lists do not reach the target.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * What a view is asked to show (not a dialog): the tag of the page, the text of its layout or the ids picked out
 * for it, and the state of the filter toolbar (selections, combo indices, highlight mode).
 */
public class ViewTarget {
    private String tag;
    /**
     * Never null: it starts empty and setDescription turns null into empty, so length checks need
     * no null test.
     */
    private String description = "";
    private List<Integer> ids = null;
    private ArrayList<String> selections = null;
    private ArrayList<Integer> indices = null;
    private boolean readOnly = false;
    private boolean filtered = false;
    /**
     * True after the first two constructors and false only after the filter-toolbar one.
     */
    private boolean reset = true;

    public ViewTarget(String tag, String layout) {
        this.tag = tag;
        if (layout != null)
            description = layout;
    }

    public ViewTarget(String tag, LinkedList<Integer> formIndices) {
        this.tag = tag;
        if (formIndices != null)
            ids = new ArrayList<Integer>(formIndices);
    }

    public ViewTarget(String title, ArrayList<String> selections, ArrayList<Integer> indices, boolean readOnly, boolean filtered) {
        this.tag = title;
        this.readOnly = readOnly;
        this.filtered = filtered;
        this.reset = false;
        setSelections(selections, indices);
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = (description == null) ? "" : description;
    }

    public ArrayList<String> getSelections() {
        return selections;
    }

    public ArrayList<Integer> getIndices() {
        return indices;
    }

    public void setSelections(ArrayList<String> selections, ArrayList<Integer> indices) {
        this.selections = (selections == null) ? null : new ArrayList<String>(selections);
        this.indices = (indices == null) ? null : new ArrayList<Integer>(indices);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public boolean isReset() {
        return reset;
    }

    public boolean hasSelection() {
        return (ids != null) && !ids.isEmpty();
    }

    public List<Integer> selectedIds() {
        // Returns a new empty list when no ids were given, never null; otherwise it returns the
        // stored list itself, so changing that list changes the target.
        return (ids == null) ? new ArrayList<Integer>() : ids;
    }

    public boolean hasExpression() {
        return description.length() > 0;
    }

    public String expression() {
        return description;
    }

    public boolean isPanelVisible() {
        // True only when at least one id was given; an empty id list counts as none.
        return hasSelection();
    }
}
