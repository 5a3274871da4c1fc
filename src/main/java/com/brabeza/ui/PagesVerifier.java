/*
 * Input verifier for the pages-to-fit field: returning false keeps the focus in the field, and
 * doApplyFit runs only when the accepted text differs from the last applied text.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/** Checks the number of pages to fit to (at least 1) and applies it when it was changed. */
class PagesVerifier extends InputVerifier {
    final PrintSetupPanel panel;
    /**
     * Text of the last applied count; null until the first verify that gets past the range check.
     */
    private String applied;

    PagesVerifier(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextField) input).getText().trim();
        int pages;
        try {
            pages = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            pages = 0;
        }
        // Text that is not a number is treated as 0, so "abc", "0" and "-2" are all rejected with
        // the "> 0" message.
        if (pages < 1) {
            PrintRangeVerifier.showError(this, panel, input, "> 0");
            return false;
        }
        // Seeded from the current setting, so an unchanged first entry does not apply again: fit
        // mode index 1 takes the pages tall, any other index the pages wide.
        if (applied == null) {
            applied = Integer.toString(panel.fitModeCombo.getSelectedIndex() == 1
                    ? panel.pageSettings.getPagesTall() : panel.pageSettings.getPagesWide());
        }
        // The trimmed text is compared: applied "2" and text "3" runs doApplyFit once, and "3"
        // again then does nothing.
        if (!text.equals(applied)) {
            applied = text;
            PrintSetupPanel.doApplyFit(panel);
        }
        return true;
    }
}
