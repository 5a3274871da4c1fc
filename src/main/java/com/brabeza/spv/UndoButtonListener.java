package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Back/forward button of the ribbon. */
class UndoButtonListener implements ActionListener {
    final RibbonItems owner;

    UndoButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardNavAction(owner, e);
    }
}
