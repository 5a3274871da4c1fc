/*
 * Verifier for the from and to page fields: returning false keeps the focus in the field. Any text
 * passes while print-all is selected.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Checks the from/to pages of the print range, then applies the range. */
class PrintRangeVerifier extends InputVerifier {
    final PrintSetupPanel panel;

    PrintRangeVerifier(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent input) {
        if (panel.printAllRadio.isSelected()) {
            return true; // all pages: the fields are not used
        }
        // A model with 0 pages still allows page 1, so the range is always at least 1 to 1.
        int total = Math.max(1, panel.model.getTotalPages());
        // The field being left is checked alone first: with 10 pages, 0, 11 or text that is not a
        // number (parsed as -1) shows "1 - 10" and is rejected.
        int page = parse(((JTextField) input).getText());
        if (page < 1 || page > total) {
            showError(this, panel, input, "1 - " + total);
            return false;
        }
        int from = parse(panel.fromPageField.getText());
        int to = parse(panel.toPageField.getText());
        // The pair is compared only when both fields hold numbers: from 5 and to 3 shows "5 > 3"
        // and is rejected, while a valid pair is applied at once.
        if (from >= 1 && to >= 1) {
            if (from > to) {
                showError(this, panel, input, from + " > " + to);
                return false;
            }
            PrintSetupPanel.doApplyPrintRange(panel);
        }
        return true;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Shows the error over the panel; the field's verifier is off meanwhile, so that the dialog can take the focus. */
    static void showError(InputVerifier verifier, PrintSetupPanel panel, JComponent input, String text) {
        // The verifier is put back after the modal dialog closes, so the field is checked again at
        // the next focus change.
        input.setInputVerifier(null);
        JOptionPane.showMessageDialog(panel, text, "", JOptionPane.ERROR_MESSAGE);
        input.setInputVerifier(verifier);
    }
}
