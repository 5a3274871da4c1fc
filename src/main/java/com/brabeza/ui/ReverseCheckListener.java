/*
 * Copies the check box's state into the panel's page settings as the omit-row-header option, then
 * refreshes every page of SPVFrame.printPreview when one exists.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The check box of the print setup panel that leaves out the side panel. */
class ReverseCheckListener implements ActionListener {
    final PrintSetupPanel panel;

    ReverseCheckListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.pageSettings.setOmitRowHeader(panel.reverseCheck.isSelected());
        if (SPVFrame.printPreview != null) {
            SPVFrame.printPreview.refreshAll();
        }
    }
}
