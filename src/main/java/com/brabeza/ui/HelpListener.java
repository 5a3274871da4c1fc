/*
 * Passes the help button's action event, with its ToolbarPanel, to ToolbarPanel.dispatchNoOp.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Help button of the application menu (not shown). */
class HelpListener implements ActionListener {
    final ToolbarPanel owner;

    HelpListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.dispatchNoOp(owner, e);
    }
}
