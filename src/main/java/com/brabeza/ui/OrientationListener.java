/*
 * Passes each action, event included, to PrintSetupPanel.doOrientationChanged together with the
 * panel given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrientationListener implements ActionListener {
    final PrintSetupPanel panel;

    OrientationListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.doOrientationChanged(panel, e);
    }
}
