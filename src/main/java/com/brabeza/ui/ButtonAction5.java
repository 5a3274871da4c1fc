/*
 * Passes every action event, with the owning SecondaryMenuPanel, to
 * SecondaryMenuPanel.dispatchFifthAction, which does the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 5 of the secondary ribbon menu. */
class ButtonAction5 implements ActionListener {
    final SecondaryMenuPanel owner;

    ButtonAction5(SecondaryMenuPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SecondaryMenuPanel.dispatchFifthAction(owner, e);
    }
}
