/*
 * Plain holder with public fields; nothing here checks that modelIndex is in range or that
 * alignment is a valid SwingConstants value.
 */
package com.brabeza.ui;

/**
 * One column of a report table: where its values stand in the data, its header value and its alignment
 * (a SwingConstants value).
 */
public class ColumnInfo {
    public int modelIndex;
    public Object identifier;
    public int alignment;

    public ColumnInfo(int modelIndex, Object identifier, int alignment) {
        this.modelIndex = modelIndex;
        this.identifier = identifier;
        this.alignment = alignment;
    }
}
