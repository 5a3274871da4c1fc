/*
 * Both fields are set once in the constructor and are only read afterwards.
 */
package com.brabeza.ui;

/**
 * A filter change kept in the view history: the view's label and the filter after the change.
 */
public class FilterEdit {
    private final String label;
    private final ViewTarget state;

    public FilterEdit(String label, ViewTarget state, String previousTitle) {
        this.label = label;
        this.state = state;
    }

    public String getLabel() {
        return label;
    }

    public ViewTarget getState() {
        return state;
    }
}
