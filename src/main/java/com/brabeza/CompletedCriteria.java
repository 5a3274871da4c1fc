/*
 * Builds a one-criterion preset list that keeps the records whose field 5 equals 100.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Preset: records completed (100 % complete).
 */
public final class CompletedCriteria {

    private CompletedCriteria() {
    }

    public static LinkedList<Criterion> create() {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        // This is the only criterion, so its AND flag has no effect in Entry.matches.
        criteria.add(new Criterion(5, Condition.EQUALS, Integer.valueOf(100), null, true));
        return criteria;
    }
}
