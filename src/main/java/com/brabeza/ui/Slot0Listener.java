/*
 * Forwards each click on the first recent-file slot, with its event and the owning panel, to
 * ToolbarPanel's static handler for slot 0.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Recent file 1 of the application menu. */
class Slot0Listener implements ActionListener {
    final ToolbarPanel owner;

    Slot0Listener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchRunSlotItem0(owner, e);
    }
}
