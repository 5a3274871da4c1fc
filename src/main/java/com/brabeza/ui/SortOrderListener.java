/*
 * When the sort order control fires, asks PreferencesDialog, through a static call, to list its
 * date samples again in the new order.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Lists the date samples again in the order just chosen. */
class SortOrderListener implements ActionListener {
    final PreferencesDialog dialog;

    SortOrderListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.refreshDates();
    }
}
