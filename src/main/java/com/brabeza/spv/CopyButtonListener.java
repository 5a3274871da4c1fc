package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Side panel button of the ribbon. */
class CopyButtonListener implements ActionListener {
    final RibbonItems owner;

    CopyButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardSidebar(owner, e);
    }
}
