/*
 * On any action from its source, empties PreferencesDialog's static format preview label; the
 * dialog reference is stored but not read here.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Clears the preview text in the format page of the preferences dialog. */
class EmptyChoiceListener implements ActionListener {
    final PreferencesDialog dialog;

    EmptyChoiceListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getFormatPreviewLabel().setText("");
    }
}
