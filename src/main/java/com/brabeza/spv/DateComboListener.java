/*
 * Forwards each event of the date combo to RibbonItems.forwardSyncCombo. LevelComboListener makes
 * the same call, so only the event tells the two combos apart.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Filter combo of the ribbon: passes the choice to the filter bar of the current page. */
class DateComboListener implements ActionListener {
    final RibbonItems owner;

    DateComboListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardSyncCombo(owner, e);
    }
}
