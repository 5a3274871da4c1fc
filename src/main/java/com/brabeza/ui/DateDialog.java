/*
 * Shows a date spinner in an OK/Cancel box and keeps the outcome in static fields; callers read
 * getResult and then getDate after show returns.
 */
package com.brabeza.ui;

import java.awt.Frame;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Modal dialog that asks for one date; in DateDialogMode.DATE the answer is the start of the chosen day.
 * The result is 1 for OK and 2 for Cancel.
 */
class DateDialog {

    /**
     * Starts at 2, so reading it before any show reads as Cancel.
     */
    private static int result = 2;
    private static Date date;

    static void show(Frame frame, DateDialogMode mode) {
        // A SpinnerDateModel with no arguments starts at the current date and time.
        JSpinner dateSpinner = new JSpinner(new SpinnerDateModel());
        int answer = JOptionPane.showConfirmDialog(frame, dateSpinner, null, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
            // A cancelled dialog leaves date at its earlier value; only result says whether there
            // is a new one.
            result = 2;
            return;
        }
        Date chosen = (Date) dateSpinner.getValue();
        // In DATE mode the time of day is dropped by moving to the start of the chosen day.
        date = (mode == DateDialogMode.DATE) ? DateRangeDialog.dayStart(chosen, 0) : chosen;
        result = 1;
    }

    static int getResult() {
        return result;
    }

    static Date getDate() {
        return date;
    }
}
