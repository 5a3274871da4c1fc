/*
 * Maps each MPXJ ConstraintType onto one of the eight constants with a single switch. Two pairs of
 * library constants share a result, and a null input or any constraint not listed comes back as
 * null.
 */
package com.brabeza;

import net.sf.mpxj.ConstraintType;

/**
 * Constraint type of a record (field 25), in MPXJ's ConstraintType order:
 * as soon as possible, as late as possible, must start on, must finish on,
 * start no earlier than, start no later than, finish no earlier than, finish no later than.
 */
public enum RecordType {
    ROOT,
    CONTENT_TYPE,
    PAGE,
    PARAGRAPH,
    SVRS,
    ORGANIZATIONAL_UNIT,
    FIELD,
    PROCESS;

    static RecordType of(ConstraintType type) {
        if (null == type)
            return null;
        switch (type) {
            case AS_SOON_AS_POSSIBLE:
                return ROOT;
            case AS_LATE_AS_POSSIBLE:
                return CONTENT_TYPE;
            // START_ON and MUST_START_ON both give PAGE, and the two FINISH_ON kinds both give
            // PARAGRAPH, so a result cannot be turned back into a single library constant.
            case MUST_START_ON:
            case START_ON:
                return PAGE;
            case MUST_FINISH_ON:
            case FINISH_ON:
                return PARAGRAPH;
            case START_NO_EARLIER_THAN:
                return SVRS;
            case START_NO_LATER_THAN:
                return ORGANIZATIONAL_UNIT;
            case FINISH_NO_EARLIER_THAN:
                return FIELD;
            case FINISH_NO_LATER_THAN:
                return PROCESS;
            // A library constant not named above gives null, exactly as a null input does, so a
            // caller cannot tell the two apart.
            default:
                return null;
        }
    }
}
