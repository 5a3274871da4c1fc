/*
 * Returns two criteria, field 2 at or after start and field 3 at or before end. Both bounds are
 * inclusive, so a record that starts exactly at start still counts.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Records wholly inside a range: starting and finishing within it.
 */
public final class WithinRangeCriteria {

    private WithinRangeCriteria() {
    }

    public static LinkedList<Criterion> create(Date start, Date end) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(2, Condition.GREATER_THAN_OR_EQUALS, start, null, true));
        criteria.add(new Criterion(3, Condition.LESS_THAN_OR_EQUALS, end, null, true));
        return criteria;
    }
}
