/*
 * Sends each action event with its owner to RibbonItems.forwardNavAction, the same call
 * BackButtonListener makes, so the event tells the direction apart.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Back/forward button of the ribbon. */
class ForwardButtonListener implements ActionListener {
    final RibbonItems owner;

    ForwardButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardNavAction(owner, e);
    }
}
