/*
 * Connects the remove button to its TablePanel: each press makes the panel's table drop whichever
 * rows are selected.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Remove button of the open-documents page: drops the selected documents from the list.
 */
class RemoveAction implements ActionListener {
    final TablePanel owner;

    RemoveAction(TablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getTable().removeSelected();
    }
}
