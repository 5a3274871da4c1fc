package com.brabeza.ui;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The date format of the search view: a record without the date (a task not scheduled) shows nothing there.
 */
@SuppressWarnings("serial")
class BlankDateFormat extends SimpleDateFormat {

    BlankDateFormat(String pattern) {
        super(pattern);
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        return (date == null) ? toAppendTo : super.format(date, toAppendTo, pos);
    }
}
