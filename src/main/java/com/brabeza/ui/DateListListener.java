/*
 * Redraws the dialog's date samples when another separator is picked. It writes the new separator
 * into the setting, has PreferencesDialog.refreshDates read it, and then puts the old value back.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * When another date separator is chosen, lists the date samples again with it.
 * The kept setting is changed only by OK.
 */
class DateListListener implements ItemListener {
    final PreferencesDialog dialog;
    /**
     * The separator the samples were last drawn with; a repeat of it is ignored.
     */
    private String separator;

    DateListListener(PreferencesDialog dialog, String separator) {
        this.dialog = dialog;
        this.separator = separator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // An item change fires once for the item that is deselected and once for the one selected;
        // only the selection is acted on.
        if (e.getStateChange() != ItemEvent.SELECTED || e.getItem() == null) {
            return;
        }
        String selected = e.getItem().toString();
        if (selected.equals(separator)) {
            return;
        }
        separator = selected;
        // The saved value is written back after refreshDates, so the setting only changes for the
        // duration of the refresh.
        String kept = Settings.dateSeparatorValue().getValue();
        Settings.dateSeparatorValue().setValue(selected);
        PreferencesDialog.refreshDates();
        Settings.dateSeparatorValue().setValue(kept);
    }
}
