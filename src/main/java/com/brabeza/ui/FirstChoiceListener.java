/*
 * Ignores the event and copies PreferencesDialog's sort-by-name value into the shared preview
 * label, so a second click shows the same text again.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the preview of the first choice in the format page of the preferences dialog. */
class FirstChoiceListener implements ActionListener {
    final PreferencesDialog dialog;

    FirstChoiceListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getFormatPreviewLabel().setText(PreferencesDialog.getSortByNameValue());
    }
}
