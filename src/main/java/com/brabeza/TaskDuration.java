package com.brabeza;

/**
 * A task's duration (field 183) as an amount of working hours, together with the unit it is shown in and the
 * length of that unit in the task's calendar.
 */
public class TaskDuration extends Duration {

    private final UnitInfo unitInfo;

    TaskDuration(net.sf.mpxj.Duration source, Entry entry, double minutesPerUnit) {
        super(source.getDuration() * minutesPerUnit / 60, DurationUnit.HOURS, entry);
        unitInfo = new UnitInfo(DurationUnit.of(source.getUnits()), minutesPerUnit);
    }

    public UnitInfo getUnitInfo() {
        return unitInfo;
    }

    /** The unit and how many working minutes it holds. */
    public static class UnitInfo {
        private final DurationUnit unit;
        private final double minutesPerUnit;

        UnitInfo(DurationUnit unit, double minutesPerUnit) {
            this.unit = unit;
            this.minutesPerUnit = minutesPerUnit;
        }

        public DurationUnit getUnit() {
            return unit;
        }

        public double getMinutesPerUnit() {
            return minutesPerUnit;
        }
    }
}
