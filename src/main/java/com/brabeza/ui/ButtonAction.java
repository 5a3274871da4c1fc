/*
 * Passes every action event, with the owning SecondaryMenuPanel, to
 * SecondaryMenuPanel.dispatchFirstAction, which does the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 1 of the secondary ribbon menu. */
class ButtonAction implements ActionListener {
    final SecondaryMenuPanel owner;

    ButtonAction(SecondaryMenuPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SecondaryMenuPanel.dispatchFirstAction(owner, e);
    }
}
