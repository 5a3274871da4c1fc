/*
 * Shows two date spinners in an OK/Cancel box and stores the chosen days as a start and end
 * instant in static fields, read after show returns. dayStart is also used by DateDialog to drop
 * the time of day.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Modal dialog that asks for a range of days: from the start of the first day to the end of the last.
 * The result is 1 for OK and 2 for Cancel.
 */
class DateRangeDialog {

    /**
     * Starts at 2, so reading it before any show reads as Cancel.
     */
    private static int result = 2;
    private static Date start;
    private static Date end;

    static void show(Frame frame) {
        JSpinner startSpinner = new JSpinner(new SpinnerDateModel());
        JSpinner endSpinner = new JSpinner(new SpinnerDateModel());
        JPanel fields = new JPanel();
        fields.setLayout(new BoxLayout(fields, BoxLayout.X_AXIS));
        fields.add(startSpinner);
        fields.add(Box.createRigidArea(new Dimension(10, 0)));
        fields.add(endSpinner);
        int answer = JOptionPane.showConfirmDialog(frame, fields, null, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
            // Cancel leaves start and end at their earlier values.
            result = 2;
            return;
        }
        Date from = (Date) startSpinner.getValue();
        Date to = (Date) endSpinner.getValue();
        // Dates picked in reverse order are swapped, so start is never after end.
        if (to.before(from)) {
            Date swap = from;
            from = to;
            to = swap;
        }
        start = dayStart(from, 0);
        // The end is one second before the start of the day after the last day, that is 23:59:59
        // of the last day. Picking the same day in both spinners gives 00:00:00 to 23:59:59 of
        // that day.
        end = new Date(dayStart(to, 1).getTime() - 1000);
        result = 1;
    }

    /** The start of the given day, moved by a number of days. */
    static Date dayStart(Date date, int days) {
        // Uses a GregorianCalendar in the default time zone and locale. The day is truncated
        // before the shift, so dayStart(d, 1) is the start of the next day.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        CalendarUtil.truncate(cal, false);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return cal.getTime();
    }

    static int getResult() {
        return result;
    }

    static Date getStart() {
        return start;
    }

    static Date getEnd() {
        return end;
    }
}
