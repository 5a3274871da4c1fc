/*
 * On each event, puts the dialog's sort-by-date value into the format preview label; both are
 * reached statically, so the dialog passed in plays no part in the result.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the preview of the second choice in the format page of the preferences dialog. */
class SecondChoiceListener implements ActionListener {
    final PreferencesDialog dialog;

    SecondChoiceListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getFormatPreviewLabel().setText(PreferencesDialog.getSortByDateValue());
    }
}
