/*
 * Builds the criteria for one calendar day of the given date. It clears the time to midnight and
 * hands DateRangeCriteria the span from that midnight to one millisecond before the next.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * Records under way on a day.
 */
public final class SingleDateCriteria {

    private SingleDateCriteria() {
    }

    public static LinkedList<Criterion> create(Date date) {
        Calendar day = new GregorianCalendar();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date start = day.getTime();
        // Adding one day and then subtracting one millisecond gives 23:59:59.999 of the same day,
        // so the end stays inside it.
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MILLISECOND, -1);
        return DateRangeCriteria.create(start, day.getTime());
    }
}
