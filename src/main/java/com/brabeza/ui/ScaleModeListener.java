/*
 * Runs the panel's zoom handling when the zoom radio fired, and the fit handling for any other
 * source.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The two scaling radios: zoom percentage or fit to a number of pages. */
class ScaleModeListener implements ActionListener {
    final PrintSetupPanel panel;

    ScaleModeListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == panel.zoomRadio) {
            PrintSetupPanel.doApplyZoom(panel);
        } else {
            PrintSetupPanel.doApplyFit(panel);
        }
    }
}
