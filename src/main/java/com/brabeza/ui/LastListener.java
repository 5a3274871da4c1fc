/*
 * Passes the exit command's action event, with its ToolbarPanel, to
 * ToolbarPanel.dispatchExitApplication.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Exit command of the application menu. */
class LastListener implements ActionListener {
    final ToolbarPanel owner;

    LastListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchExitApplication(owner, e);
    }
}
