package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relation type combo of the ribbon. */
class GroupingComboListener implements ActionListener {
    final HomeTab owner;

    GroupingComboListener(HomeTab owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardPredecessor(owner, e);
    }
}
