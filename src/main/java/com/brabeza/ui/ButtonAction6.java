/*
 * Passes every action event, with the owning SecondaryMenuPanel, to
 * SecondaryMenuPanel.dispatchSixthAction, which does the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 6 of the secondary ribbon menu. */
class ButtonAction6 implements ActionListener {
    final SecondaryMenuPanel owner;

    ButtonAction6(SecondaryMenuPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SecondaryMenuPanel.dispatchSixthAction(owner, e);
    }
}
