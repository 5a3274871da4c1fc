package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Side panel button of the ribbon. */
class CopyButtonListener implements ActionListener {
    final HomeTab owner;

    CopyButtonListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardSidebar(owner, e);
    }
}
