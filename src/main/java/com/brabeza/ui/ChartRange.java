/*
 * Holds the end date and builds a TimeScale from the start date, with the column length picked by
 * scale mode.
 */
package com.brabeza.ui;

import java.util.Date;

/**
 * What a chart covers: its first and last date, and the scale mode (0 one column a day with a line every
 * week, 3 one column a month with a line every quarter, 4 one column a month with a line every year).
 */
public class ChartRange {
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Average month of a 365.25-day year: 365/12 days plus half an hour (DAY/48), which is 30.4375
     * days.
     */
    private static final long MONTH = DAY * 365 / 12 + DAY / 48;

    public int scaleMode;
    private final Date endDate;
    private final TimeScale timeScale;

    public ChartRange(Date startDate, Date endDate, int scaleMode) {
        this.endDate = endDate;
        this.scaleMode = scaleMode;
        // Mode 0 gets one-day columns and every other mode one-month columns; a null start date
        // leaves no scale.
        timeScale = (startDate == null) ? null : new TimeScale(startDate, scaleMode == 0 ? DAY : MONTH);
    }

    public Date getEndDate() {
        return endDate;
    }

    /** The scale, or null when the chart has no dates. */
    public TimeScale getTimeScale() {
        return timeScale;
    }
}
