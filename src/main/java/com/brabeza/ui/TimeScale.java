/*
 * Maps dates to x positions on a chart, where each columnMillis span after the origin is one
 * column 40 pixels wide.
 */
package com.brabeza.ui;

import java.util.Date;

/**
 * The time scale of a chart: where a date falls on the x axis, in columns of 40 pixels from an origin date.
 */
public class TimeScale {
    public static final float COLUMN_WIDTH = 40.0F;

    private final Date origin;
    private final long columnMillis;

    public TimeScale(Date origin, long columnMillis) {
        this.origin = origin;
        this.columnMillis = columnMillis;
    }

    public float toX(Date date) {
        // The division is done in double before narrowing. With one-day columns, a date 36 hours
        // after the origin is 1.5 columns, so x = 60; earlier dates give a negative x.
        return (float) ((double) (date.getTime() - origin.getTime()) / columnMillis * COLUMN_WIDTH);
    }

    /** The same as toX. */
    public float computeWidth(Date date) {
        return toX(date);
    }
}
