/*
 * When the unit combo selects a new item, writes the matching stored number into the count field
 * of the preferences dialog.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/** Shows the count kept for the unit chosen in the preferences dialog. */
class UnitComboListener implements ItemListener {
    final PreferencesDialog dialog;

    UnitComboListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A change of selection fires two item events, one for the item left and one for the item
        // chosen; only the second is handled.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        int unit = ((JComboBox<?>) e.getSource()).getSelectedIndex();
        // Index 0 shows the count value, and every other index shows the max value.
        int value = unit == 0 ? PreferencesDialog.getCountValue() : PreferencesDialog.getMaxValue();
        PreferencesDialog.getCountSpinner().setText(Integer.toString(value));
    }
}
