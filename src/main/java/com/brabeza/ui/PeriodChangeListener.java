/*
 * Maps the period combo's index to a DateUnit by ordinal, sets it on TimelinePanel and then calls
 * reloadAll.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The timeline's period combo: its items stand for day, week, month, quarter and year, in that order.
 */
class PeriodChangeListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        // Index -1 means nothing is selected; an index past the last DateUnit is clamped to the
        // last one.
        if (index < 0)
            return;
        TimelinePanel.setPeriod(DateUnit.values()[Math.min(index, DateUnit.values().length - 1)]);
        TimelinePanel.reloadAll();
    }
}
