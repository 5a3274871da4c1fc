/*
 * Holds one set of print settings in fields, backed by a Preferences node. The constructor calls
 * load, so a new instance already reflects what was last saved. Setters change only the fields,
 * and nothing reaches the store until save copies every field back and flushes. Setters for counts
 * and modes clamp or replace bad input, but load takes stored values as they are.
 */
package com.brabeza.ui;

import java.awt.print.PageFormat;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The page settings of printing: paper, printable area, orientation, print range,
 * copies, scaling and the page options. They are read when the program starts and
 * kept between runs by {@link #save()}. Lengths are in points (1/72 inch).
 */
public class PageLayout {
    private static final double INCH = 72.0;

    /**
     * The public constructor uses the "pageLayout" child of this package's user node; the
     * package-private one accepts any node.
     */
    private final Preferences store;

    private double paperWidth;
    private double paperHeight;
    private double imageableX;
    private double imageableY;
    private double imageableWidth;
    private double imageableHeight;
    private int orientation;
    private int startPage;
    private int endPage;
    private int copies;
    private boolean collate;
    private String scaleMode;
    private int zoom;
    private int pagesWide;
    private int pagesTall;
    private String headerMode;
    private boolean pageNumbering;
    private boolean omitRowHeader;

    public PageLayout() {
        this(Preferences.userNodeForPackage(PageLayout.class).node("pageLayout"));
    }

    PageLayout(Preferences store) {
        this.store = store;
        load();
    }

    /** Reads the kept settings; letter paper with one-inch margins when none are kept. */
    public void load() {
        // When nothing is stored, paper is 612 by 792 points.
        paperWidth = store.getDouble("paperWidth", 8.5 * INCH);
        paperHeight = store.getDouble("paperHeight", 11.0 * INCH);
        imageableX = store.getDouble("imageableX", INCH);
        imageableY = store.getDouble("imageableY", INCH);
        // This default derives from the paperWidth just loaded, so paperWidth must be read first.
        // Example: a stored width of 595 with no stored imageable width gives 595 − 144 = 451.
        imageableWidth = store.getDouble("imageableWidth", paperWidth - 2 * INCH);
        imageableHeight = store.getDouble("imageableHeight", paperHeight - 2 * INCH);
        // Defaults to PageFormat.PORTRAIT when nothing is stored.
        orientation = store.getInt("orientation", PageFormat.PORTRAIT);
        copies = store.getInt("copies", 1);
        collate = store.getBoolean("collate", false);
        // The scale mode is stored under the key "rangeMode", and save writes it under the same
        // key.
        scaleMode = store.get("rangeMode", "");
        zoom = store.getInt("zoom", 100);
        pagesWide = store.getInt("pagesWide", 1);
        pagesTall = store.getInt("pagesTall", 1);
        headerMode = store.get("headerMode", "");
        pageNumbering = store.getBoolean("pageNumbering", false);
        omitRowHeader = store.getBoolean("omitRowHeader", false);
        // the print range belongs to one print job and is not kept
        startPage = 0;
        endPage = 0;
    }

    /** Keeps the settings for the next runs; false when they could not be written. */
    public boolean save() {
        // Each put changes the node in memory; flush is what writes the values to the backing
        // store.
        store.putDouble("paperWidth", paperWidth);
        store.putDouble("paperHeight", paperHeight);
        store.putDouble("imageableX", imageableX);
        store.putDouble("imageableY", imageableY);
        store.putDouble("imageableWidth", imageableWidth);
        store.putDouble("imageableHeight", imageableHeight);
        store.putInt("orientation", orientation);
        store.putInt("copies", copies);
        store.putBoolean("collate", collate);
        store.put("rangeMode", scaleMode);
        store.putInt("zoom", zoom);
        store.putInt("pagesWide", pagesWide);
        store.putInt("pagesTall", pagesTall);
        store.put("headerMode", headerMode);
        store.putBoolean("pageNumbering", pageNumbering);
        store.putBoolean("omitRowHeader", omitRowHeader);
        try {
            store.flush();
            return true;
        } catch (BackingStoreException e) {
            Dialogs.warn(e.toString());
            return false;
        }
    }

    public double getPaperWidth() { return paperWidth; }
    public void setPaperWidth(double width) { paperWidth = width; }
    public double getPaperHeight() { return paperHeight; }
    public void setPaperHeight(double height) { paperHeight = height; }

    public double getImageableX() { return imageableX; }
    public void setImageableX(double x) { imageableX = x; }
    public double getImageableY() { return imageableY; }
    public void setImageableY(double y) { imageableY = y; }
    public double getImageableWidth() { return imageableWidth; }
    public void setImageableWidth(double width) { imageableWidth = width; }
    public double getImageableHeight() { return imageableHeight; }
    public void setImageableHeight(double height) { imageableHeight = height; }

    /** PageFormat.PORTRAIT (1) or PageFormat.LANDSCAPE (0). */
    public int getOrientation() { return orientation; }
    /**
     * No check is made, so any int is stored and saved.
     */
    public void setOrientation(int orientation) { this.orientation = orientation; }

    /** First page of the print range (1-based); 0 prints all pages. */
    public int getStartPage() { return startPage; }
    /** Sets the first page of the print range; 0 prints all pages. */
    public void setStartPage(int page) { startPage = Math.max(0, page); }
    /** Last page of the print range (1-based); 0 prints to the end. */
    public int getEndPage() { return endPage; }
    /** Sets the last page of the print range; 0 prints to the end. */
    public void setEndPage(int page) { endPage = Math.max(0, page); }

    public int getCopies() { return copies; }
    /**
     * Values below 1 become 1, so both 0 and -3 give one copy.
     */
    public void setCopies(int copies) { this.copies = Math.max(1, copies); }
    public boolean isCollate() { return collate; }
    public void setCollate(boolean collate) { this.collate = collate; }

    /** The scaling: a zoom percentage, or a fit to a number of pages wide or tall. */
    public String getScaleMode() { return scaleMode; }
    /**
     * null is stored as "", so save never passes null to Preferences.put, which rejects null
     * values.
     */
    public void setScaleMode(String mode) { scaleMode = mode == null ? "" : mode; }
    /** Zoom percentage (1..100). */
    public int getZoom() { return zoom; }
    /**
     * Only the lower bound is enforced: 0 becomes 1, while 250 is kept as is.
     */
    public void setZoom(int zoom) { this.zoom = Math.max(1, zoom); }
    /** Number of pages the print is fitted to in width. */
    public int getPagesWide() { return pagesWide; }
    /**
     * Fit counts below 1 become 1, here and in setPagesTall.
     */
    public void setPagesWide(int pages) { pagesWide = Math.max(1, pages); }
    /** Number of pages the print is fitted to in height. */
    public int getPagesTall() { return pagesTall; }
    public void setPagesTall(int pages) { pagesTall = Math.max(1, pages); }

    /** Whether the table header is repeated on every page or printed on the first only. */
    public String getHeaderMode() { return headerMode; }
    /**
     * null becomes "" for the same reason as in setScaleMode.
     */
    public void setHeaderMode(String mode) { headerMode = mode == null ? "" : mode; }
    public boolean isPageNumbering() { return pageNumbering; }
    public void setPageNumbering(boolean numbering) { pageNumbering = numbering; }
    public boolean isOmitRowHeader() { return omitRowHeader; }
    public void setOmitRowHeader(boolean omit) { omitRowHeader = omit; }
}
