/*
 * Extends the date-range preset with a third AND criterion that keeps only the records whose field
 * 5 is below 100.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Unfinished records under way in a range around now: those of DateRangeCriteria not yet complete.
 */
public final class CurrentRangeCriteria {

    private CurrentRangeCriteria() {
    }

    public static LinkedList<Criterion> create(Date start, Date end) {
        // DateRangeCriteria.create builds a new list on each call, so appending here does not
        // affect other callers.
        LinkedList<Criterion> criteria = DateRangeCriteria.create(start, end);
        criteria.add(new Criterion(5, Condition.LESS_THAN, Integer.valueOf(100), null, true));
        return criteria;
    }
}
