/*
 * Builds an OR-list of INCLUDES tests on field 6, one for each item whose group equals the given
 * group. When the group has no named items, it falls back to a text search on field 215.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of a custom resource (a group of items, Entry.getCustomResources()): the records assigned to
 * any item of the group.
 */
public final class CustomCriteriaParser {

    private CustomCriteriaParser() {
    }

    public static LinkedList<Criterion> parse(String group, Entry entry) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        if (null != entry) {
            for (Item item : entry.getItems()) {
                if (null != item.getGroup() && item.getGroup().equals(group) && null != item.getName())
                    criteria.add(new Criterion(6, Condition.INCLUDES, item.getName(), null, criteria.isEmpty()));
            }
        }
        if (criteria.isEmpty())
            criteria.add(new Criterion(215, Condition.CONTAINS, group, null, true));
        return criteria;
    }
}
