/*
 * Ignores which button fired: every change calls PrintSetupPanel.doApplyFit on its panel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The wide/tall choice of the fit-to-pages scaling. */
class FitModeListener implements ActionListener {
    final PrintSetupPanel panel;

    FitModeListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.doApplyFit(panel);
    }
}
