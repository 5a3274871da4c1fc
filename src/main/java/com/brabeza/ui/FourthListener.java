/*
 * Passes the event unchanged to ToolbarPanel's help dispatch for its owning panel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Fourth command of the application menu. */
class FourthListener implements ActionListener {
    final ToolbarPanel owner;

    FourthListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchFireHelpCommand(owner, e);
    }
}
