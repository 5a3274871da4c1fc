/*
 * String combo box of printer names that keeps the PrintSetupPanel it belongs to.
 */
package com.brabeza.ui;

import javax.swing.JComboBox;

/** The printer choice of the print setup panel. */
class PrinterCombo extends JComboBox<String> {
    final PrintSetupPanel panel;

    PrinterCombo(PrintSetupPanel panel, String[] printers) {
        super(printers);
        this.panel = panel;
    }
}
