/*
 * Text field of the preferences dialog whose preferred and maximum size both come from
 * PreferencesDialog's shared field size, so a box layout never stretches it.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A one-line text field of the preferences dialog, sized like the other fields
 * of that dialog.
 */
class TextInput extends JTextField {
    TextInput(PreferencesDialog owner, String text) {
        super(text);
        Dimension size = PreferencesDialog.getFieldSize();
        setPreferredSize(size);
        setMaximumSize(size);
    }
}
