/*
 * Holds one filter test and evaluates it against a record's field value. test fetches the value
 * with Record.getValue and dispatches on the condition, while compare supplies the shared ordering
 * for the comparison and range tests. Entry.matches combines the results using each criterion's
 * AND flag.
 */
package com.brabeza;

import java.util.Date;

/**
 * One test on a record field: field number, condition, its operand (the range start of the range tests), the range
 * end of the range tests, and whether it joins the criteria before it with AND (true) or OR (false).
 */
public class Criterion {

    private final int field;
    private final Condition condition;
    private final Object value;
    private final Object rangeEnd;
    private final boolean and;

    public Criterion(int field, Condition condition, Object value, Object rangeEnd, boolean and) {
        this.field = field;
        // A null condition becomes IS_ANY_VALUE, so test never switches on null.
        this.condition = (null == condition) ? Condition.IS_ANY_VALUE : condition;
        this.value = value;
        this.rangeEnd = rangeEnd;
        this.and = and;
    }

    public int getField() {
        return field;
    }

    public Condition getCondition() {
        return condition;
    }

    public Object getValue() {
        return value;
    }

    public Object getRangeEnd() {
        return rangeEnd;
    }

    public boolean isAnd() {
        return and;
    }

    /** Whether the record passes this test. */
    public boolean test(Record record) {
        if (condition == Condition.IS_ANY_VALUE)
            return true;
        Object actual = record.getValue(field);
        switch (condition) {
            case EQUALS:
                // EQUALS and NOT_EQUALS accept a null actual value, because compare puts null
                // below everything and treats two nulls as equal.
                return compare(actual, value) == 0;
            case NOT_EQUALS:
                return compare(actual, value) != 0;
            case LESS_THAN:
                // The ordering tests reject a missing value outright rather than treating it as
                // the smallest.
                return null != actual && compare(actual, value) < 0;
            case LESS_THAN_OR_EQUALS:
                return null != actual && compare(actual, value) <= 0;
            case GREATER_THAN:
                return null != actual && compare(actual, value) > 0;
            case GREATER_THAN_OR_EQUALS:
                return null != actual && compare(actual, value) >= 0;
            case IS_WITHIN:
                // Both bounds are inclusive: with value 10 and rangeEnd 20, the values 10, 15 and
                // 20 pass and 21 does not.
                return null != actual && compare(actual, value) >= 0 && compare(actual, rangeEnd) <= 0;
            case IS_NOT_WITHIN:
                return null != actual && (compare(actual, value) < 0 || compare(actual, rangeEnd) > 0);
            case CONTAINS:
                // This is a case-insensitive substring test on the text forms; a null operand
                // fails CONTAINS and passes DOES_NOT_CONTAIN.
                return null != actual && null != value
                        && text(actual).toLowerCase().contains(text(value).toLowerCase());
            case DOES_NOT_CONTAIN:
                return null == actual || null == value
                        || !text(actual).toLowerCase().contains(text(value).toLowerCase());
            case INCLUDES:
                if (null == actual || null == value)
                    return false;
                // The actual value is split on commas as a list, so "Ann, Bob" includes "bob" but
                // not "Bo".
                for (String part : text(actual).split(",")) {
                    if (part.trim().equalsIgnoreCase(text(value).trim()))
                        return true;
                }
                return false;
            case IS_EMPTY:
                // A FALSE flag counts as empty, as do null and empty text.
                return null == actual || text(actual).isEmpty() || Boolean.FALSE.equals(actual);
            case IS_NOT_EMPTY:
                return !(null == actual || text(actual).isEmpty() || Boolean.FALSE.equals(actual));
            default:
                return true;
        }
    }

    private static String text(Object value) {
        return (null == value) ? "" : value.toString();
    }

    /** Orders two field values: dates by time, numbers and durations by amount, the rest as text. */
    static int compare(Object a, Object b) {
        if (null == a || null == b)
            return (a == b) ? 0 : (null == a ? -1 : 1);
        if (a instanceof Date && b instanceof Date)
            return ((Date) a).compareTo((Date) b);
        // Durations compare in minutes through the document's calendar settings, so 2 hours and
        // the number 120 are equal.
        if (a instanceof Duration)
            a = ((Duration) a).toMinutes();
        if (b instanceof Duration)
            b = ((Duration) b).toMinutes();
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Boolean && b instanceof Boolean)
            return ((Boolean) a).compareTo((Boolean) b);
        // Lets an enum field value match its constant name typed as text, ignoring case.
        if (a instanceof Enum && b instanceof String)
            return ((Enum<?>) a).name().compareToIgnoreCase((String) b);
        // Mixed types not handled above fall back to a case-insensitive text comparison.
        return text(a).compareToIgnoreCase(text(b));
    }
}
