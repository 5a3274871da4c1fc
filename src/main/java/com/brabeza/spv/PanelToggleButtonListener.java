/*
 * Hands each action of the side panel button to RibbonItems.forwardSidebar with its owner and
 * keeps no other state.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Side panel button of the ribbon. */
class PanelToggleButtonListener implements ActionListener {
    final RibbonItems owner;

    PanelToggleButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardSidebar(owner, e);
    }
}
