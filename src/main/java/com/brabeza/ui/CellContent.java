/*
 * Immutable value of one header-band cell: only the empty kind can be built here, through empty(),
 * and isEmpty() just tests the type code against EMPTY.
 */
package com.brabeza.ui;

/**
 * One cell of the page header band: nothing (type 0), a text (1) or an image (2).
 */
public class CellContent {
    public static final int EMPTY = 0;

    private final int type;
    private final String text;
    private final String imageSource;

    private CellContent(int type, String text, String imageSource) {
        this.type = type;
        this.text = text;
        this.imageSource = imageSource;
    }

    public static CellContent empty() {
        // Text and image source are empty strings, not null, so the getters of an empty cell never
        // return null.
        return new CellContent(EMPTY, "", "");
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getImageSource() {
        return imageSource;
    }

    public boolean isEmpty() {
        return type == EMPTY;
    }
}
