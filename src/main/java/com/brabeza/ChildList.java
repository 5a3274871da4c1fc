/*
 * Resolves a record's MPXJ relations to links by turning each predecessor task into a Record of
 * the same document.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;

/**
 * The links of a record (field 9: its predecessors).
 */
public class ChildList {

    private final LinkedList<ChildRef> refs = new LinkedList<ChildRef>();

    ChildList(Entry entry, List<Relation> relations) {
        for (Relation relation : relations) {
            Record record = entry.recordOf(relation.getPredecessorTask());
            // Predecessors with no Record in this document are dropped, so the list can be shorter
            // than the relation list.
            if (null != record)
                refs.add(new ChildRef(record));
        }
    }

    public LinkedList<ChildRef> getRefs() {
        return refs;
    }
}
