package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Ribbon button of the home tab: handled by the tab's button dispatcher. */
class SaveButtonListener implements ActionListener {
    final RibbonItems owner;

    SaveButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardButtonClick(owner, e);
    }
}
