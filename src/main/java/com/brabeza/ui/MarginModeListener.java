package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginModeListener implements ActionListener {
    final PrintSetupPanel panel;

    MarginModeListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.doMarginModeChanged(panel, e);
    }
}
