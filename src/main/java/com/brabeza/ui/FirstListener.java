/*
 * Passes the event unchanged to ToolbarPanel's save-as dispatch for its owning panel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** First command of the application menu. */
class FirstListener implements ActionListener {
    final ToolbarPanel owner;

    FirstListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchFireSaveAsCommand(owner, e);
    }
}
