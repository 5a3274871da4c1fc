/*
 * Immutable label and value pair for one footer line; null arguments become empty strings, so the
 * getters never return null, and isEmpty holds only when both parts are empty, as for the new cell
 * empty builds on each call.
 */
package com.brabeza.ui;

/**
 * One line of the page footer band: a label and its value.
 */
public class LabelCell {
    private final String label;
    private final String value;

    public LabelCell(String label, String value) {
        this.label = label == null ? "" : label;
        this.value = value == null ? "" : value;
    }

    public static LabelCell empty() {
        return new LabelCell("", "");
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isEmpty() {
        return label.length() == 0 && value.length() == 0;
    }
}
