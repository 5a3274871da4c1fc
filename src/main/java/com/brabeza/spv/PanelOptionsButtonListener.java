/*
 * Forwards every action of the panel options button unchanged to RibbonItems.forwardFilter,
 * together with the RibbonItems it belongs to.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Side panel options button of the ribbon. */
class PanelOptionsButtonListener implements ActionListener {
    final RibbonItems owner;

    PanelOptionsButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardFilter(owner, e);
    }
}
