/*
 * Hands the close-detail button's action events to RibbonItems.forwardRequest together with their
 * owner; the listener keeps no other state.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Close-detail button of the ribbon. */
class CloseDetailButtonListener implements ActionListener {
    final RibbonItems owner;

    CloseDetailButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardRequest(owner, e);
    }
}
