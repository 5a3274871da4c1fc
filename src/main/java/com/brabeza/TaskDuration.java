/*
 * Wraps an MPXJ duration as the program's Duration, turning a day-based amount into hours by the
 * calendar's minutes per unit. It keeps the source unit and that factor in UnitInfo so the hours
 * can be read back as days. Durations in other units pass through unchanged.
 */
package com.brabeza;

import net.sf.mpxj.TimeUnit;

/**
 * A task's duration (field 183) together with the unit it is shown in and the length of that unit in the task's
 * calendar; a day-based duration is kept as an amount of working hours, which the grid rescales to days.
 */
public class TaskDuration extends Duration {

    private final UnitInfo unitInfo;

    TaskDuration(net.sf.mpxj.Duration source, Entry entry, double minutesPerUnit) {
        // When plainUnit of the source unit is DAYS, the amount becomes hours: 2 days at 480
        // minutes per unit gives 2 × 480 / 60 = 16 hours.
        super(plainUnit(source.getUnits()) != TimeUnit.DAYS ? source
                : net.sf.mpxj.Duration.getInstance(source.getDuration() * minutesPerUnit / 60, TimeUnit.HOURS),
                entry);
        // Stores the source unit, not HOURS, with the factor, so 16 hours × 60 / 480 turns back
        // into 2 days.
        unitInfo = new UnitInfo(plainUnit(source.getUnits()), minutesPerUnit);
    }

    public UnitInfo getUnitInfo() {
        return unitInfo;
    }

    /** The unit and how many working minutes it holds. */
    public static class UnitInfo {
        private final TimeUnit unit;
        private final double minutesPerUnit;

        UnitInfo(TimeUnit unit, double minutesPerUnit) {
            this.unit = unit;
            this.minutesPerUnit = minutesPerUnit;
        }

        public TimeUnit getUnit() {
            return unit;
        }

        public double getMinutesPerUnit() {
            return minutesPerUnit;
        }
    }
}
