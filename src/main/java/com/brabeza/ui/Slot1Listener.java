/*
 * Forwards each click on the second recent-file slot, with its event and the owning panel, to
 * ToolbarPanel's static handler for slot 1.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Recent file 2 of the application menu. */
class Slot1Listener implements ActionListener {
    final ToolbarPanel owner;

    Slot1Listener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchRunSlotItem1(owner, e);
    }
}
