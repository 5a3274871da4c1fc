/*
 * Represents a duration as an amount, a plain unit and an elapsed flag, tied to the document whose
 * settings convert it. Values from MPXJ are split into unit and flag by plainUnit and the ELAPSED
 * name prefix. toMpxj joins them back, and getDisplayText, toString and toMinutes all go through
 * it, so a round trip keeps the original MPXJ unit.
 */
package com.brabeza;

import net.sf.mpxj.TimeUnit;

/**
 * An amount of time in a unit (wrapper of MPXJ's Duration).
 */
public class Duration {

    private final double amount;
    private final TimeUnit unit;
    private final boolean elapsed;
    private final Entry entry;

    /** A duration typed for the given document (its calendar settings convert it). */
    public Duration(double amount, TimeUnit unit, Entry entry) {
        this.amount = amount;
        // A null unit defaults to days, and this constructor never makes an elapsed duration.
        this.unit = (null == unit) ? TimeUnit.DAYS : unit;
        this.elapsed = false;
        this.entry = entry;
    }

    Duration(net.sf.mpxj.Duration source, Entry entry) {
        this.amount = source.getDuration();
        this.unit = plainUnit(source.getUnits());
        // For example, ELAPSED_HOURS becomes unit HOURS with elapsed set to true, and toMpxj
        // rebuilds ELAPSED_HOURS.
        this.elapsed = source.getUnits().name().startsWith("ELAPSED");
        this.entry = entry;
    }

    static Duration of(net.sf.mpxj.Duration source, Entry entry) {
        return (null == source) ? null : new Duration(source, entry);
    }

    /** The plain unit of an MPXJ time unit: elapsed units map to their plain unit, the others to days. */
    static TimeUnit plainUnit(TimeUnit unit) {
        if (null == unit)
            return TimeUnit.DAYS;
        switch (unit) {
            case MINUTES:
            case ELAPSED_MINUTES:
                return TimeUnit.MINUTES;
            case HOURS:
            case ELAPSED_HOURS:
                return TimeUnit.HOURS;
            case WEEKS:
            case ELAPSED_WEEKS:
                return TimeUnit.WEEKS;
            case MONTHS:
            case ELAPSED_MONTHS:
                return TimeUnit.MONTHS;
            case YEARS:
            case ELAPSED_YEARS:
                return TimeUnit.YEARS;
            // Covers days and any unit not listed above.
            default:
                return TimeUnit.DAYS;
        }
    }

    public double getAmount() {
        return amount;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    /**
     * The duration's own text where the unit list cannot say it (elapsed durations, e.g. "3.0ed"),
     * otherwise null and the caller writes amount and unit.
     */
    public String getDisplayText() {
        if (!elapsed)
            return null;
        return toMpxj().toString();
    }

    /** This duration as an MPXJ duration. */
    public net.sf.mpxj.Duration toMpxj() {
        TimeUnit timeUnit = unit;
        if (elapsed)
            timeUnit = TimeUnit.valueOf("ELAPSED_" + timeUnit.name());
        return net.sf.mpxj.Duration.getInstance(amount, timeUnit);
    }

    /** This duration in minutes, by the document's calendar settings (or MPXJ's defaults). */
    public double toMinutes() {
        net.sf.mpxj.ProjectProperties props = (null == entry || null == entry.getProject()) ? null
                : entry.getProject().getProjectProperties();
        // Without a loaded project, the properties of a new empty ProjectFile supply MPXJ's
        // default calendar settings.
        if (null == props)
            props = new net.sf.mpxj.ProjectFile().getProjectProperties();
        // Criterion.compare uses this minute count to order durations given in different units.
        return toMpxj().convertUnits(TimeUnit.MINUTES, props).getDuration();
    }

    @Override
    public String toString() {
        return toMpxj().toString();
    }
}
