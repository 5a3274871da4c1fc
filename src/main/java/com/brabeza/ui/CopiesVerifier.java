/*
 * Input verifier of the copies field: it accepts empty text, rejects anything below 1 with an
 * error, and applies the copies through the panel when the value is valid.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/** Checks the number of copies (a whole number of at least 1), then applies it. */
class CopiesVerifier extends InputVerifier {
    final PrintSetupPanel panel;

    CopiesVerifier(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextField) input).getText().trim();
        if (text.length() == 0) {
            return true; // left empty: the copies stay as they are
        }
        int copies;
        try {
            copies = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Non-numeric text becomes 0, so it fails the same check as zero and negatives: "abc"
            // and "-2" both show the error.
            copies = 0;
        }
        if (copies < 1) {
            PrintRangeVerifier.showError(this, panel, input, "> 0");
            // Returning false keeps the focus in the field until it holds a valid value.
            return false;
        }
        // Copies are applied only for a valid number, through the panel itself.
        PrintSetupPanel.doApplyCopies(panel);
        return true;
    }
}
