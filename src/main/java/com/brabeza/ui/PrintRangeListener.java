/*
 * Forwards every action of the print range controls, with its event, to
 * PrintSetupPanel.doPrintRangeChanged for the panel it was built with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintRangeListener implements ActionListener {
    final PrintSetupPanel panel;

    PrintRangeListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.doPrintRangeChanged(panel, e);
    }
}
