/*
 * Immutable record of one link: its href and the document offsets of its text. Navigator compares
 * an offset against end with "greater than", so an offset equal to end is past the link.
 */
package com.brabeza.ui;

/**
 * A link of the search view's page: its target and where its text stands in the document.
 */
public class NavigationItem {
    private final String href;
    private final int start;
    private final int end;

    public NavigationItem(String href, int start, int end) {
        this.href = href;
        this.start = start;
        this.end = end;
    }

    public String getHref() {
        return href;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
