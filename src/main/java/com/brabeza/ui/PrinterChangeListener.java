/*
 * Passes the index of a newly chosen printer to PrintSetupPanel.doSelectPrinter.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

class PrinterChangeListener implements ItemListener {
    final PrintSetupPanel panel;

    PrinterChangeListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events count, so the deselect event for the old printer is ignored; index
        // -1 (no selection) is skipped.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int index = ((JComboBox<?>) e.getSource()).getSelectedIndex();
            if (index >= 0) {
                PrintSetupPanel.doSelectPrinter(panel, index);
            }
        }
    }
}
