/*
 * Holds one resolved link target as an immutable Record reference for ChildList.
 */
package com.brabeza;

/**
 * One link to another record (the other end of an MPXJ Relation).
 */
public class ChildRef {

    private final Record record;

    ChildRef(Record record) {
        this.record = record;
    }

    /** The linked record. */
    public Record getRecord() {
        return record;
    }
}
