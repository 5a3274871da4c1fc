package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Preset: records under way now.
 */
public final class FirstPresetCriteria {

    private FirstPresetCriteria() {
    }

    public static LinkedList<Criterion> create() {
        return SingleDateCriteria.create(new Date());
    }
}
