/*
 * RelationPanel checks these constants to pick which resource and relation rows it lists.
 */
package com.brabeza.ui;

/**
 * Which relations the detail view lists beside a record.
 */
public enum RelationType {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR
}
