package com.brabeza.ui;

/**
 * One cell of the page header band: nothing, a text or an image.
 */
public class CellContent {
    public static final int EMPTY = 0;
    public static final int TEXT = 1;
    public static final int IMAGE = 2;

    private final int type;
    private final String text;
    private final String imageSource;

    private CellContent(int type, String text, String imageSource) {
        this.type = type;
        this.text = text;
        this.imageSource = imageSource;
    }

    public static CellContent empty() {
        return new CellContent(EMPTY, "", "");
    }

    public static CellContent text(String text) {
        return new CellContent(TEXT, text == null ? "" : text, "");
    }

    /** An image cell; the source is the image file's path. */
    public static CellContent image(String path) {
        return new CellContent(IMAGE, "", path == null ? "" : path);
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
