/*
 * Holds one search hit in three final fields that the constructor sets once. Searcher passes a
 * fresh one-element column array for each hit, but all hits of one search share the same token
 * Vector.
 */
package com.brabeza;

import java.util.Vector;

/**
 * One search hit: the record or item found, the fields it was found in (first = the matched field) and the
 * search tokens (Strings and Dates).
 */
public class ResultRow {

    private final RowItem item;
    private final int[] columns;
    private final Vector<Object> tokens;

    public ResultRow(RowItem item, int[] columns, Vector<Object> tokens) {
        this.item = item;
        this.columns = columns;
        this.tokens = tokens;
    }

    public RowItem getItem() {
        return item;
    }

    public int[] getColumns() {
        return columns;
    }

    /**
     * Returns the shared Vector itself, so a change made through one hit shows in every hit of the
     * same search.
     */
    public Vector<Object> getTokens() {
        return tokens;
    }
}
