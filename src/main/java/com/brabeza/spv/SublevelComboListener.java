package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Filter combo of the ribbon: passes the choice to the filter bar of the current page. */
class SublevelComboListener implements ActionListener {
    final HomeTab owner;

    SublevelComboListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardSyncCombo(owner, e);
    }
}
