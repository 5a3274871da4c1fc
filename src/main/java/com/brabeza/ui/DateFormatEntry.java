/*
 * Holds one date format's two patterns and its key. getPattern chooses between the patterns from a
 * date-order key resolved by DateFormats.dateOrderOf.
 */
package com.brabeza.ui;

import net.sf.mpxj.DateOrder;

/**
 * A date format of the preferences: its day-first and month-first patterns and its FormatSettings key.
 */
class DateFormatEntry {
    private final String pattern;
    private final String altPattern;
    private final int key;

    DateFormatEntry(String pattern, String altPattern, int key) {
        this.pattern = pattern;
        this.altPattern = altPattern;
        this.key = key;
    }

    /** The month-first pattern for the month-first date order, the day-first pattern otherwise. */
    String getPattern(String orderKey) {
        // Only the month-first order MDY takes the alternate pattern; day-first and year-first
        // orders both use the main one.
        if (DateFormats.dateOrderOf(orderKey) == DateOrder.MDY)
            return altPattern;
        return pattern;
    }

    int getKey() {
        return key;
    }
}
