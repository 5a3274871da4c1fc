package com.brabeza;

import net.sf.mpxj.TimeUnit;

/**
 * Unit of a duration; the order follows MPXJ's TimeUnit (minutes, hours, days, weeks, months, years).
 * YESTERDAY is the minute unit.
 */
public enum DurationUnit {
    YESTERDAY(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS),
    WEEKS(TimeUnit.WEEKS),
    MONTHS(TimeUnit.MONTHS),
    YEARS(TimeUnit.YEARS);

    private final TimeUnit timeUnit;

    DurationUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    /** The unit at a position of the unit list (a combo index); DAYS when out of range. */
    public static DurationUnit getInstance(int index) {
        DurationUnit[] units = values();
        if (index < 0 || index >= units.length)
            return DAYS;
        return units[index];
    }

    /** The unit of an MPXJ time unit; elapsed units map to their plain unit. */
    public static DurationUnit of(TimeUnit unit) {
        if (null == unit)
            return DAYS;
        switch (unit) {
            case MINUTES:
            case ELAPSED_MINUTES:
                return YESTERDAY;
            case HOURS:
            case ELAPSED_HOURS:
                return HOURS;
            case WEEKS:
            case ELAPSED_WEEKS:
                return WEEKS;
            case MONTHS:
            case ELAPSED_MONTHS:
                return MONTHS;
            case YEARS:
            case ELAPSED_YEARS:
                return YEARS;
            default:
                return DAYS;
        }
    }
}
