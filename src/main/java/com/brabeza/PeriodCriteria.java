/*
 * Wraps one IS_WITHIN criterion on the given field, with from and to as its bounds;
 * FinishingSoonCriteria uses it with field 3.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Records whose date field (2 start, 3 finish, ...) lies in a period.
 */
public final class PeriodCriteria {

    private PeriodCriteria() {
    }

    public static LinkedList<Criterion> create(int field, Date from, Date to) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(field, Condition.IS_WITHIN, from, to, true));
        return criteria;
    }
}
