/*
 * String combo box of paper size names that keeps the PrintSetupPanel it belongs to.
 */
package com.brabeza.ui;

import javax.swing.JComboBox;

/** The paper size choice of the print setup panel. */
class PaperSizeCombo extends JComboBox<String> {
    final PrintSetupPanel panel;

    PaperSizeCombo(PrintSetupPanel panel, String[] sizes) {
        super(sizes);
        this.panel = panel;
    }
}
