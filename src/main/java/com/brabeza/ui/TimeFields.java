/*
 * Three accessors, for hours, minutes and seconds of the day, each of which returns zero.
 */
package com.brabeza.ui;

/**
 * The time of day that the chart puts on its dates: midnight.
 */
class TimeFields {

    int HOURS_ZERO() {
        return 0;
    }

    int MINUTES_ZERO() {
        return 0;
    }

    int SECONDS_ZERO() {
        return 0;
    }
}
