/*
 * Passes each event to the toolbar panel's static preferences dispatch, together with the panel
 * this listener was built for.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Second command of the application menu. */
class SecondListener implements ActionListener {
    final ToolbarPanel owner;

    SecondListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchFirePreferencesCommand(owner, e);
    }
}
