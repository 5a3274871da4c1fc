/*
 * Holds the two values Record returns for field 226, chosen from the task's scheduling mode.
 */
package com.brabeza;

/**
 * How a record is scheduled (field 226): YES when the scheduler computes its dates, NO when they are set by hand.
 */
public enum GeneratedFlag {
    NO,
    YES
}
