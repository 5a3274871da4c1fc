/*
 * Classifies the data a field holds; ColumnDef.isClickable treats four of these kinds as
 * clickable.
 */
package com.brabeza;

/**
 * Kind of data a field holds. NAME, RESOURCES, DATE and LINK cells can be clicked
 * (detail of the record, its items, the timeline of the date, the hyperlink).
 */
public enum ColumnType {
    TEXT,
    NUMBER,
    DECIMAL,
    INTEGER,
    DURATION,
    DATE,
    FLAG,
    NAME,
    RESOURCES,
    LINK,
    LIST,
    OTHER
}
