/*
 * Builds a two-criterion AND preset that compares field 2 with the range end and field 3 with the
 * range start.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Records under way at some time of a range: starting by its end and finishing from its start.
 */
public final class DateRangeCriteria {

    private DateRangeCriteria() {
    }

    public static LinkedList<Criterion> create(Date start, Date end) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        // A record with no value in either field fails, since the ordering tests reject null
        // values.
        criteria.add(new Criterion(2, Condition.LESS_THAN_OR_EQUALS, end, null, true));
        criteria.add(new Criterion(3, Condition.GREATER_THAN_OR_EQUALS, start, null, true));
        return criteria;
    }
}
