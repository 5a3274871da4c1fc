/*
 * Picks a region for an empty constraint name by the component's identity and records in holders
 * which component got each region; null or non-empty names go straight to BorderLayout.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * A BorderLayout for windows whose parts are added with region names from the string
 * table, which are blank (BorderLayout refuses a blank name). The window gives the
 * regions its blank-named parts take, in the order the parts are first added. A part
 * added again, even after it was taken out, keeps its region; a new part takes the next
 * region that no part has taken yet, or else the first region whose part has left the
 * container (a replacement takes the place of the part it replaces). Parts added with a
 * real region name are placed by BorderLayout.
 */
public class BlankRegionLayout extends BorderLayout {
    private final String[] regions;
    /**
     * Parallel to regions: holders[i] is the component last given regions[i], null until first
     * used.
     */
    private final Component[] holders;

    public BlankRegionLayout(String... regions) {
        this.regions = regions;
        this.holders = new Component[regions.length];
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        // Only the empty string is remapped; a null name reaches BorderLayout unchanged.
        super.addLayoutComponent(name != null && name.isEmpty() ? regionFor(comp) : name, comp);
    }

    private String regionFor(Component comp) {
        for (int i = 0; i < holders.length; i++) {
            if (holders[i] == comp) {
                return regions[i];
            }
        }
        for (int i = 0; i < holders.length; i++) {
            if (holders[i] == null) {
                holders[i] = comp;
                return regions[i];
            }
        }
        for (int i = 0; i < holders.length; i++) {
            // By the time this runs the new part's parent is already the container, so a holder
            // with another parent, or none, has left it.
            if (holders[i].getParent() != comp.getParent()) {
                holders[i] = comp;
                return regions[i];
            }
        }
        // When every region is held by a part still present, the new part goes to CENTER.
        return BorderLayout.CENTER;
    }
}
