/*
 * Passes every action event, with the owning SecondaryMenuPanel, to
 * SecondaryMenuPanel.dispatchSecondAction, which does the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 2 of the secondary ribbon menu. */
class ButtonAction2 implements ActionListener {
    final SecondaryMenuPanel owner;

    ButtonAction2(SecondaryMenuPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SecondaryMenuPanel.dispatchSecondAction(owner, e);
    }
}
