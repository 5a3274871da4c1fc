package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 2 of the secondary ribbon menu. */
class ButtonAction2 implements ActionListener {
    final RibbonPanel2 owner;

    ButtonAction2(RibbonPanel2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchSecondAction(owner, e);
    }
}
