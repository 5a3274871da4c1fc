/*
 * Lookup from an Alignment ordinal to a case number; any Alignment constant not set below stays 0.
 */
package com.brabeza.ui;

import com.brabeza.Alignment;

/**
 * Column alignment to the case that ResultTable.addColumnFor picks: 1 left, 2 centre, otherwise right.
 */
class ColumnTypeMap {
    static final int[] alignments = new int[Alignment.values().length];

    static {
        alignments[Alignment.LEFT.ordinal()] = 1;
        alignments[Alignment.CENTER.ordinal()] = 2;
        alignments[Alignment.RIGHT.ordinal()] = 3;
    }
}
