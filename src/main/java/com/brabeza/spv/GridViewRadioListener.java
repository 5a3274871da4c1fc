/*
 * Sends the grid radio item's actions with its owner to RibbonItems.forwardViewSwitch, the handler
 * shared with the list and grid buttons.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** List/grid switch of the ribbon. */
class GridViewRadioListener implements ActionListener {
    final RibbonItems owner;

    GridViewRadioListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardViewSwitch(owner, e);
    }
}
