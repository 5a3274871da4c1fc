/*
 * Reads the value picker's outcome from its static state: null unless the result is RESULT_OK,
 * otherwise the selected value.
 */
package com.brabeza.ui;

/**
 * Hands on the value picked in the ValuePickerDialog: the chosen or typed value after OK, null after Cancel.
 */
public class ValueHandler {
    final ValuePickerDialog dialog;

    ValueHandler(ValuePickerDialog dialog) {
        this.dialog = dialog;
    }

    public String getValue() {
        if (ValuePickerDialog.result != ValuePickerDialog.RESULT_OK)
            return null;
        return ValuePickerDialog.getSelectedValue();
    }
}
