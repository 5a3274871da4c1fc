package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Back/forward button of the ribbon. */
class UndoButtonListener implements ActionListener {
    final HomeTab owner;

    UndoButtonListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardNavAction(owner, e);
    }
}
