package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** List/grid switch of the ribbon. */
class ListViewRadioListener implements ActionListener {
    final HomeTab owner;

    ListViewRadioListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardViewSwitch(owner, e);
    }
}
