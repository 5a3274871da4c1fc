/*
 * Forwards the grid button's actions to RibbonItems.forwardViewSwitch, the call used by all four
 * list and grid controls, together with the owner.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** List/grid switch of the ribbon. */
class GridViewButtonListener implements ActionListener {
    final RibbonItems owner;

    GridViewButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardViewSwitch(owner, e);
    }
}
