/*
 * Builds a lookup from ColumnType ordinal to action code once, at class load; every kind not set
 * here keeps the array default of 0.
 */
package com.brabeza.ui;

import com.brabeza.ColumnType;

/**
 * What a click on a cell does, by the kind of its field: 1 detail of the record, 2 its resources,
 * 3 timeline of the date, 4 open the hyperlink, 0 nothing.
 */
class ActionMap {
    static final int[] actionTypes = new int[ColumnType.values().length];

    static {
        actionTypes[ColumnType.NAME.ordinal()] = 1;
        actionTypes[ColumnType.RESOURCES.ordinal()] = 2;
        actionTypes[ColumnType.DATE.ordinal()] = 3;
        actionTypes[ColumnType.LINK.ordinal()] = 4;
    }
}
