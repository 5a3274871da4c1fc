/*
 * A plain holder handed to the search view: its fields are final and store exactly what the caller
 * gives, so the caller's Vector itself is kept and later changes to it show through getResults.
 */
package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.ResultRow;

/**
 * What the search view (view 7) shows: the hits of a search, the kind of rows to list (view mode 0 to 4),
 * the field the rows are grouped by (-1: none) and the page (from 1, 10 rows a page).
 */
public class SearchResults {
    private final Vector<ResultRow> results;
    private final int viewMode;
    private final int groupColumn;
    private final int pageNumber;

    /**
     * Starts on page 1.
     */
    public SearchResults(Vector<ResultRow> results, int viewMode, int groupColumn) {
        this(results, viewMode, groupColumn, 1);
    }

    /**
     * There are no range checks: a page below 1 or a view mode outside 0 to 4 is stored as given.
     */
    public SearchResults(Vector<ResultRow> results, int viewMode, int groupColumn, int pageNumber) {
        this.results = results;
        this.viewMode = viewMode;
        this.groupColumn = groupColumn;
        this.pageNumber = pageNumber;
    }

    public Vector<ResultRow> getResults() {
        return results;
    }

    public int getViewMode() {
        return viewMode;
    }

    public int getGroupColumn() {
        return groupColumn;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
