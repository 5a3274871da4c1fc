/*
 * Forwards every action event to RibbonItems.forwardToggleStatus with the owning RibbonItems; the
 * listener keeps no state beyond that owner.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Companion button of a ribbon combo: opens or closes its list. */
class StatusComboButtonListener implements ActionListener {
    final RibbonItems owner;

    StatusComboButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardToggleStatus(owner, e);
    }
}
