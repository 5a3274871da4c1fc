/*
 * Forwards each click on the fourth recent-file slot, with its event and the owning panel, to
 * ToolbarPanel's static handler for slot 3.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Recent file 4 of the application menu. */
class Slot3Listener implements ActionListener {
    final ToolbarPanel owner;

    Slot3Listener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchRunSlotItem3(owner, e);
    }
}
