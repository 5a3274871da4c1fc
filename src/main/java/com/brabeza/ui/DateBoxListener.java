/*
 * Every action on the date combo runs the owner's applyDateRange, with an empty label and no
 * range, inside the owner's helper.change call; the constructor's label argument is not kept.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of a FilterToolBar: the chosen period becomes the DATE column's criteria.
 */
class DateBoxListener implements ActionListener {
    final FilterToolBar owner;

    DateBoxListener(FilterToolBar owner, String defaultLabel) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.helper.change(() -> owner.applyDateRange("", null));
    }
}
