package com.brabeza;

/**
 * A task's duration (field 183) together with the unit it is shown in and the length of that unit in the task's
 * calendar; a day-based duration is kept as an amount of working hours, which the grid rescales to days.
 */
public class TaskDuration extends Duration {

    private final UnitInfo unitInfo;

    TaskDuration(net.sf.mpxj.Duration source, Entry entry, double minutesPerUnit) {
        super(DurationUnit.of(source.getUnits()) != DurationUnit.DAYS ? source
                : net.sf.mpxj.Duration.getInstance(source.getDuration() * minutesPerUnit / 60, net.sf.mpxj.TimeUnit.HOURS),
                entry);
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
