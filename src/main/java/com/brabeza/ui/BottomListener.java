/*
 * Forwards each action event with its owning ToolbarPanel to
 * ToolbarPanel.dispatchFirePrintCommand; it keeps no state beyond that owner.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print command of the application menu. */
class BottomListener implements ActionListener {
    final ToolbarPanel owner;

    BottomListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchFirePrintCommand(owner, e);
    }
}
