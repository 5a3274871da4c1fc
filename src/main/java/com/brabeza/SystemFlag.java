/*
 * Three origin values; declaration order gives NO, YES and YES_CATALOG the ordinals 0, 1 and 2.
 */
package com.brabeza;

/**
 * Where a record comes from (field 180): YES for a task of another project (external task),
 * YES_CATALOG for a task that holds an inserted project, NO for an own task.
 */
public enum SystemFlag {
    NO,
    YES,
    YES_CATALOG
}
