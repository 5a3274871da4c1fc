/*
 * Builds one IS_WITHIN criterion on field 3 (finish), from now to now plus 604,800,000 ms (7 × 24
 * × 3600 × 1000), through PeriodCriteria.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Preset: records finishing within the next seven days.
 */
public final class FinishingSoonCriteria {

    private FinishingSoonCriteria() {
    }

    public static LinkedList<Criterion> create() {
        Date now = new Date();
        return PeriodCriteria.create(3, now, new Date(now.getTime() + 7L * 24 * 3600 * 1000));
    }
}
