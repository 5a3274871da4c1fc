/*
 * Holds the content of the print bands and answers size and presence questions for a page printer.
 * The header is one row of three CellContent slots and the middle band a 3 by 3 grid of LabelCell
 * slots; both start filled with empty cells, so their getters never return null. The bottom band
 * has only a height, and setPageInfo records the current page and total.
 */
package com.brabeza.ui;

/**
 * The header and footer bands printed on every page: a header band of three cells
 * (left, centre, right) and a footer band of three columns of three label lines.
 * A band with nothing in it is not printed; with no band at all the printer drops
 * the bands ({@link #isAvailable()}).
 */
public class BandPrinter {
    private static final int HEADER_HEIGHT = 30;
    private static final int LINE_HEIGHT = 16;

    private final CellContent[] header = new CellContent[3];
    /**
     * Indexed [column][line]: the first index picks left, centre or right, the second the line
     * within it.
     */
    private final LabelCell[][] footer = new LabelCell[3][3];
    private int bottomBandHeight = 0;
    private int pageCount = 0;
    private int pageIndex = 0;

    public BandPrinter() {
        for (int i = 0; i < 3; i++) {
            header[i] = CellContent.empty();
            for (int j = 0; j < 3; j++) {
                footer[i][j] = LabelCell.empty();
            }
        }
    }

    /**
     * True as soon as any one band has something in it; the header counts when any of its three
     * cells is non-empty.
     */
    public boolean isAvailable() {
        return hasHeader() || hasMiddleBand() || hasBottomBand();
    }

    /** The page being printed (0-based) out of the total. */
    public void setPageInfo(int total, int index) {
        pageCount = total;
        pageIndex = index;
    }

    public boolean hasHeader() {
        for (CellContent cell : header) {
            if (!cell.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMiddleBand() {
        for (LabelCell[] column : footer) {
            for (LabelCell cell : column) {
                if (!cell.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasBottomBand() {
        return bottomBandHeight > 0;
    }

    public int getHeaderHeight() {
        // Fixed at 30 whatever the header holds.
        return HEADER_HEIGHT;
    }

    public int getMiddleBandHeight() {
        // Three label lines plus 6 pixels of padding: 3 × 16 + 6 = 54, whether or not the band has
        // content.
        return 3 * LINE_HEIGHT + 6;
    }

    public int getBottomBandHeight() {
        return bottomBandHeight;
    }

    /**
     * These return the stored cell objects themselves, not copies.
     */
    public CellContent getHeaderLeft() { return header[0]; }
    public CellContent getHeaderCenter() { return header[1]; }
    public CellContent getHeaderRight() { return header[2]; }

    /**
     * The suffix 1 to 3 is the line within a column, so getFooterCenter2 is footer[1][1].
     */
    public LabelCell getFooterLeft1() { return footer[0][0]; }
    public LabelCell getFooterLeft2() { return footer[0][1]; }
    public LabelCell getFooterLeft3() { return footer[0][2]; }
    public LabelCell getFooterCenter1() { return footer[1][0]; }
    public LabelCell getFooterCenter2() { return footer[1][1]; }
    public LabelCell getFooterCenter3() { return footer[1][2]; }
    public LabelCell getFooterRight1() { return footer[2][0]; }
    public LabelCell getFooterRight2() { return footer[2][1]; }
    public LabelCell getFooterRight3() { return footer[2][2]; }
}
