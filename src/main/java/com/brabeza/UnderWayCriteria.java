/*
 * Gives the criteria for the current calendar day, from its midnight up to its last millisecond,
 * taken at the moment of the call.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Preset: records under way now.
 */
public final class UnderWayCriteria {

    private UnderWayCriteria() {
    }

    public static LinkedList<Criterion> create() {
        return SingleDateCriteria.create(new Date());
    }
}
