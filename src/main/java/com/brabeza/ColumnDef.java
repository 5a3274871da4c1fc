/*
 * Describes one table column by field number, alignment and width. It is named through FieldTable,
 * and isClickable tells which field kinds react to a click.
 */
package com.brabeza;

/**
 * A column of a table: the record field it shows, its alignment, width and label.
 */
public class ColumnDef {

    private final int index;
    private final Alignment alignment;
    private final int width;
    private final String label;

    public ColumnDef(int index, Alignment alignment, int width) {
        this(index, alignment, width, null);
    }

    /** A column with its own label (a view's column title); a null label takes the field's name. */
    public ColumnDef(int index, Alignment alignment, int width, String label) {
        this.index = index;
        this.alignment = alignment;
        this.width = width;
        this.label = label;
    }

    /**
     * getId and index return the same field number, as getName and name return the same name and
     * getAlignment and alignment the same alignment; each pair is interchangeable.
     */
    public int getId() {
        return index;
    }

    public int index() {
        return index;
    }

    public String getName() {
        return FieldTable.get(index).getName();
    }

    public String name() {
        return getName();
    }

    /** The column's own label, or the field's name when it has none. */
    public String getLabel() {
        // An empty label falls back just like null, so both "" and null show the field's name.
        return (null == label || label.isEmpty()) ? getName() : label;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public Alignment alignment() {
        return alignment;
    }

    public int width() {
        return width;
    }

    /** True for the kinds of field whose cells act on a click. */
    public static boolean isClickable(ColumnType kind) {
        return kind == ColumnType.NAME || kind == ColumnType.RESOURCES || kind == ColumnType.DATE || kind == ColumnType.LINK;
    }
}
