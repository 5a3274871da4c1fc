/*
 * Password field that takes the preferences dialog's shared field size as both its preferred and
 * its maximum size, so a layout cannot stretch it.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the preferences dialog, sized like the other fields
 * of that dialog.
 */
class PasswordInput extends JPasswordField {
    PasswordInput(PreferencesDialog owner, String text) {
        super(text);
        Dimension size = PreferencesDialog.getFieldSize();
        setPreferredSize(size);
        setMaximumSize(size);
    }
}
