package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 1 of the secondary ribbon menu. */
class ButtonAction implements ActionListener {
    final RibbonPanel2 owner;

    ButtonAction(RibbonPanel2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchFirstAction(owner, e);
    }
}
