package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Close-detail button of the ribbon. */
class ApplyButtonListener implements ActionListener {
    final HomeTab owner;

    ApplyButtonListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardRequest(owner, e);
    }
}
