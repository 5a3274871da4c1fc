/*
 * Forwards each click on the application menu's title button, with its event and the owning panel,
 * to ToolbarPanel's static open-command handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Title button of the application menu. */
class TitleListener implements ActionListener {
    final ToolbarPanel owner;

    TitleListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchFireOpenCommand(owner, e);
    }
}
