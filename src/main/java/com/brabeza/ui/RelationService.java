/*
 * Forwards the chosen type to the shared detail panel, which redraws its current record at once.
 */
package com.brabeza.ui;

/**
 * The ribbon's relation-type combo: sets which relations the detail view lists.
 */
public class RelationService {

    public static void apply(RelationType type) {
        RelationPanel.getInstance().setRelationType(type);
    }
}
