/*
 * Builds two criteria when create is called: field 2 (start) LESS_THAN the current time, and field
 * 5 (percent complete) EQUALS 0.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Preset: records that should have started by now and have not (0 % complete).
 */
public final class LateStartCriteria {

    private LateStartCriteria() {
    }

    public static LinkedList<Criterion> create() {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(2, Condition.LESS_THAN, new Date(), null, true));
        criteria.add(new Criterion(5, Condition.EQUALS, Integer.valueOf(0), null, true));
        return criteria;
    }
}
