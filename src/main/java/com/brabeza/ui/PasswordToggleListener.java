/*
 * Any action event from the toggle control makes PreferencesDialog refresh its password fields
 * through a static call, whatever the event's source.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows or hides the password row of the preferences dialog. */
class PasswordToggleListener implements ActionListener {
    final PreferencesDialog dialog;

    PasswordToggleListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.refreshPasswordFields();
    }
}
