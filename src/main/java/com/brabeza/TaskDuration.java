package com.brabeza;

/**
 * A task's duration (field 183) together with the length of its unit in the task's calendar.
 */
public class TaskDuration extends Duration {

    private final UnitInfo unitInfo;

    TaskDuration(net.sf.mpxj.Duration source, Entry entry, double minutesPerUnit) {
        super(source, entry);
        unitInfo = new UnitInfo(getUnit(), minutesPerUnit);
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
