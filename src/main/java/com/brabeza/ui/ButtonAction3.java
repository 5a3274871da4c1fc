/*
 * Passes every action event, with the owning SecondaryMenuPanel, to
 * SecondaryMenuPanel.dispatchThirdAction, which does the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Item 3 of the secondary ribbon menu. */
class ButtonAction3 implements ActionListener {
    final SecondaryMenuPanel owner;

    ButtonAction3(SecondaryMenuPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SecondaryMenuPanel.dispatchThirdAction(owner, e);
    }
}
