/*
 * Links one MPXJ resource assignment to the document that loaded it, so the assigned resource can
 * be looked up as one of that document's Items.
 */
package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

/**
 * An item assigned to a record (wrapper of MPXJ's ResourceAssignment).
 */
public class Assignment {

    private final Entry entry;
    private final ResourceAssignment assignment;

    Assignment(Entry entry, ResourceAssignment assignment) {
        this.entry = entry;
        this.assignment = assignment;
    }

    public Item getItem() {
        // Null when the assignment has no resource, or when the resource was skipped on load and
        // so has no Item.
        return entry.itemOf(assignment.getResource());
    }
}
