package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relation type combo of the ribbon. */
class GroupingComboListener implements ActionListener {
    final RibbonItems owner;

    GroupingComboListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardPredecessor(owner, e);
    }
}
