/*
 * Builds two criteria on the time of the call: field 3 (finish) LESS_THAN now, and field 5
 * (percent complete) LESS_THAN 100.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Preset: overdue records (finish before now, not complete).
 */
public final class OverdueCriteria {

    private OverdueCriteria() {
    }

    public static LinkedList<Criterion> create() {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(3, Condition.LESS_THAN, new Date(), null, true));
        criteria.add(new Criterion(5, Condition.LESS_THAN, Integer.valueOf(100), null, true));
        return criteria;
    }
}
