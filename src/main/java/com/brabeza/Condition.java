/*
 * Names the tests that Criterion.test applies. CriteriaParser writes and reads them by their
 * constant names, so renaming a constant breaks criteria text written before the rename.
 */
package com.brabeza;

/**
 * Test of one criterion. The range tests take two operands (inclusive bounds).
 */
public enum Condition {
    IS_ANY_VALUE,
    EQUALS,
    NOT_EQUALS,
    LESS_THAN,
    LESS_THAN_OR_EQUALS,
    GREATER_THAN,
    GREATER_THAN_OR_EQUALS,
    IS_WITHIN,
    IS_NOT_WITHIN,
    CONTAINS,
    DOES_NOT_CONTAIN,
    INCLUDES,
    IS_EMPTY,
    IS_NOT_EMPTY
}
