/*
 * Routes the companion button's action with the owning RibbonItems to
 * RibbonItems.forwardToggleResource, the resource counterpart of the other combo toggle buttons.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Companion button of a ribbon combo: opens or closes its list. */
class ResourceComboButtonListener implements ActionListener {
    final RibbonItems owner;

    ResourceComboButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardToggleResource(owner, e);
    }
}
