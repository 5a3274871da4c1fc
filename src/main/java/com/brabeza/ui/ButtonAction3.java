package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 3 of the secondary ribbon menu. */
class ButtonAction3 implements ActionListener {
    final RibbonPanel2 owner;

    ButtonAction3(RibbonPanel2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchThirdAction(owner, e);
    }
}
