/*
 * Forwards each click on the third application menu command, with its event and the owning panel,
 * to ToolbarPanel's static edit-command handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Third command of the application menu. */
class ThirdListener implements ActionListener {
    final ToolbarPanel owner;

    ThirdListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchFireEditCommand(owner, e);
    }
}
