/*
 * Exposes a project resource as a row item and reads every value from the wrapped MPXJ Resource on
 * each call, with no caching.
 */
package com.brabeza;

import net.sf.mpxj.Resource;

/**
 * A resource of the document (wrapper of MPXJ's Resource).
 */
public class Item implements RowItem {

    private final Resource resource;

    Item(Resource resource) {
        this.resource = resource;
    }

    /**
     * The resource's unique ID serves as its ID here.
     */
    public Integer getId() {
        return resource.getUniqueID();
    }

    public String getName() {
        return resource.getName();
    }

    /** The name shown for the item ("" when it has none). */
    public String getTitle() {
        return (null == resource.getName()) ? "" : resource.getName();
    }

    /** Number of tasks the item is assigned to. */
    public int getCount() {
        // The size of the resource's task-assignment list, so a resource with no assignments gives
        // 0.
        return resource.getTaskAssignments().size();
    }

    public String getGroup() {
        return resource.getGroup();
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
