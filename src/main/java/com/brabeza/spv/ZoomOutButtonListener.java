package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Companion button of a ribbon combo: opens or closes its list. */
class ZoomOutButtonListener implements ActionListener {
    final HomeTab owner;

    ZoomOutButtonListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardToggleType(owner, e);
    }
}
