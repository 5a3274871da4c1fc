package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 5 of the secondary ribbon menu. */
class ButtonAction5 implements ActionListener {
    final RibbonPanel2 owner;

    ButtonAction5(RibbonPanel2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchFifthAction(owner, e);
    }
}
