/*
 * Text field 10 columns wide that starts with the given date formatted by DateFormats, or empty
 * when the date is null.
 */
package com.brabeza.ui;

import java.util.Date;

import javax.swing.JTextField;

/**
 * A text field for a date in the user's date format (DateFormats.dateFormat()).
 */
class DateField extends JTextField {

    DateField(EntryPanel owner, Date value) {
        super(10);
        if (value != null)
            setText(DateFormats.formatWithDefault(value));
        // Capping the maximum size at the preferred size keeps box layouts from stretching the
        // field.
        setMaximumSize(getPreferredSize());
    }
}
