package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 6 of the secondary ribbon menu. */
class ButtonAction6 implements ActionListener {
    final RibbonPanel2 owner;

    ButtonAction6(RibbonPanel2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchSixthAction(owner, e);
    }
}
