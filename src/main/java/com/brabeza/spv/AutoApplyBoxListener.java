/*
 * Forwards every action of the auto-apply box unchanged to RibbonItems.forwardCheckbox, together
 * with the RibbonItems it was built with.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Auto-apply box of the ribbon. */
class AutoApplyBoxListener implements ActionListener {
    final RibbonItems owner;

    AutoApplyBoxListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardCheckbox(owner, e);
    }
}
