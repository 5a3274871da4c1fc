package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Header button of the pages list: closes the popup. */
class RefreshListener implements ActionListener {
    final RibbonPanel3 owner;

    RefreshListener(RibbonPanel3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonPanel3.handleButtonAction(owner, e);
    }
}
