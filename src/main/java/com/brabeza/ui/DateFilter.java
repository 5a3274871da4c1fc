/*
 * Immutable pair of a date and a DateUnit; both fields are final and read directly within the
 * package.
 */
package com.brabeza.ui;

import java.util.Date;

/**
 * The date and period that the timeline view (view 6) shows.
 */
public class DateFilter {
    final Date date;
    final DateUnit period;

    public DateFilter(Date date, DateUnit period) {
        this.date = date;
        this.period = period;
    }
}
