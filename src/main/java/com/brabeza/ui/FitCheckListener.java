/*
 * Copies the check box state into the page settings' page-numbering flag. It then refreshes the
 * print preview only when one is open, since printPreview is null otherwise.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The page-number check box of the print setup panel. */
class FitCheckListener implements ActionListener {
    final PrintSetupPanel panel;

    FitCheckListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.pageSettings.setPageNumbering(panel.fitCheck.isSelected());
        if (SPVFrame.printPreview != null) {
            SPVFrame.printPreview.refreshAll();
        }
    }
}
