/*
 * Stores the header mode chosen in the print setup panel's combo as text in its page settings,
 * then redraws every page of an open print preview so the change shows at once.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The header-repeat choice of the print setup panel. */
class HeaderModeListener implements ActionListener {
    final PrintSetupPanel panel;

    HeaderModeListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object mode = panel.headerModeCombo.getSelectedItem();
        // A cleared combo selection is stored as an empty string instead of null.
        panel.pageSettings.setHeaderMode(mode == null ? "" : mode.toString());
        if (SPVFrame.printPreview != null) {
            SPVFrame.printPreview.refreshAll();
        }
    }
}
