/*
 * Five period sizes, from a day to a year, that DateFilter pairs with a date.
 */
package com.brabeza.ui;

/**
 * The period around a date that the timeline shows.
 */
public enum DateUnit {
    DAY, WEEK, MONTH, QUARTER, YEAR
}
