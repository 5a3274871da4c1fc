package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the pages list under the button. */
class CutButtonListener implements ActionListener {
    final HomeTab owner;

    CutButtonListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardShowMenuAt(owner, e);
    }
}
