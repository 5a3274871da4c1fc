/*
 * Maps each DateOrder ordinal to a case number for a switch. The array is sized to every constant,
 * so any order is a valid index.
 */
package com.brabeza.ui;

import net.sf.mpxj.DateOrder;

/**
 * Case numbers of the date orders in the preferences dialog: 1 month first,
 * 2 day first, 0 (the default case) year first.
 */
class DateOrderSwitch {
    static final int[] map = new int[DateOrder.values().length];

    static {
        // Orders not set here keep the int array's default of 0.
        map[DateOrder.MDY.ordinal()] = 1;
        map[DateOrder.DMY.ordinal()] = 2;
    }

    private DateOrderSwitch() {
    }
}
