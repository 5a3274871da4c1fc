/*
 * Maps column alignments between MPXJ's column constants and Swing's: fromColumn turns an MPXJ
 * value into a constant, and getJLableAlign gives the Swing value that a label or renderer takes.
 */
package com.brabeza;

import javax.swing.SwingConstants;

/**
 * Horizontal alignment of a column's cells.
 */
public enum Alignment {
    LEFT(SwingConstants.LEFT),
    CENTER(SwingConstants.CENTER),
    RIGHT(SwingConstants.RIGHT);

    /**
     * Fixed per constant and set from SwingConstants in the declarations above.
     */
    private final int swingValue;

    Alignment(int swingValue) {
        this.swingValue = swingValue;
    }

    /** The matching JLabel/SwingConstants alignment. */
    public int getJLableAlign() {
        return swingValue;
    }

    /** The alignment of an MPXJ column (Column.ALIGN_LEFT/CENTER/RIGHT). */
    public static Alignment fromColumn(int align) {
        switch (align) {
            case net.sf.mpxj.Column.ALIGN_LEFT:
                return LEFT;
            case net.sf.mpxj.Column.ALIGN_CENTER:
                return CENTER;
            // Any value other than left or center, unknown values included, gives RIGHT.
            default:
                return RIGHT;
        }
    }
}
