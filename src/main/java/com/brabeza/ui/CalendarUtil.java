/*
 * Two static helpers for the date filters; truncate changes the calendar passed in rather than
 * returning a copy.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar steps of the date filters.
 */
class CalendarUtil {

    /** Sets the calendar to the start of its day, or with toMonthStart to the first day of its month. */
    static void truncate(GregorianCalendar cal, boolean toMonthStart) {
        if (toMonthStart)
            cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /** The quarter (1 to 4) of a month numbered from 0. */
    static int quarterOf(int month) {
        // Integer division groups months three at a time: month 0 gives 1, 5 gives 2 and 11 gives
        // 4.
        return month / 3 + 1;
    }
}
