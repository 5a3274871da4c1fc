/*
 * Immutable pair holding a printed chart's title text and a flag for whether that title is drawn
 * highlighted.
 */
package com.brabeza.ui;

/**
 * The title of a printed chart: the label of its marker, and whether it stands out (load above 100 percent).
 */
class TitleInfo {
    private final String title;
    private final boolean highlighted;

    TitleInfo(String title, boolean highlighted) {
        this.title = title;
        this.highlighted = highlighted;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
