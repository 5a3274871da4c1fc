/*
 * Passes every action event, with the owning SecondaryMenuPanel, to
 * SecondaryMenuPanel.dispatchFourthAction, which does the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 4 of the secondary ribbon menu. */
class ButtonAction4 implements ActionListener {
    final SecondaryMenuPanel owner;

    ButtonAction4(SecondaryMenuPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SecondaryMenuPanel.dispatchFourthAction(owner, e);
    }
}
