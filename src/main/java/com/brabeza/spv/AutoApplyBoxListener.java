package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Auto-apply box of the ribbon. */
class AutoApplyBoxListener implements ActionListener {
    final HomeTab owner;

    AutoApplyBoxListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardCheckbox(owner, e);
    }
}
