/*
 * On every action, copies the check box's selected state into the panel's pageSettings, so the
 * setting follows each toggle.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The collate check box of the print setup panel. */
class CollateCheckListener implements ActionListener {
    final PrintSetupPanel panel;

    CollateCheckListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.pageSettings.setCollate(panel.collateCheck.isSelected());
    }
}
