package com.brabeza;

/**
 * Order of day, month and year in a date (as MPXJ's project properties give it).
 */
public enum DateOrder {
    MDY,
    DMY,
    YMD;

    static DateOrder from(net.sf.mpxj.DateOrder order) {
        if (null == order)
            return DMY;
        return valueOf(order.name());
    }
}
