package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 4 of the secondary ribbon menu. */
class ButtonAction4 implements ActionListener {
    final RibbonPanel2 owner;

    ButtonAction4(RibbonPanel2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchFourthAction(owner, e);
    }
}
