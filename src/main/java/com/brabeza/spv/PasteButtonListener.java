package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Ribbon button of the home tab: handled by the tab's button dispatcher. */
class PasteButtonListener implements ActionListener {
    final HomeTab owner;

    PasteButtonListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardButtonClick(owner, e);
    }
}
