package com.brabeza.ui;

/**
 * A filter change kept in the view history: the view's label, the filter after the change and the
 * title of the filter before it.
 */
public class FilterEdit {
    private final String label;
    private final MessageDialog state;
    private final String previousTitle;

    public FilterEdit(String label, MessageDialog state, String previousTitle) {
        this.label = label;
        this.state = state;
        this.previousTitle = previousTitle;
    }

    public String getLabel() {
        return label;
    }

    public MessageDialog getState() {
        return state;
    }

    public String getPreviousTitle() {
        return previousTitle;
    }
}
