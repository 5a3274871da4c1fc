/*
 * Forwards each click on the third recent-file slot, with its event and the owning panel, to
 * ToolbarPanel's static handler for slot 2.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Recent file 3 of the application menu. */
class Slot2Listener implements ActionListener {
    final ToolbarPanel owner;

    Slot2Listener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchRunSlotItem2(owner, e);
    }
}
