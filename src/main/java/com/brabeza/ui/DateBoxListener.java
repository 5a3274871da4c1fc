package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of a FilterToolBar: the chosen period becomes the DATE column's criteria.
 */
class DateBoxListener implements ActionListener {
    final FilterToolBar owner;
    final String defaultLabel;

    DateBoxListener(FilterToolBar owner, String defaultLabel) {
        this.owner = owner;
        this.defaultLabel = defaultLabel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // skipped while the toolbar refills its combos or sets them from a saved filter
        if (FilterToolBar.isNotifying(owner) || FilterToolBar.isUpdating(owner) || FilterToolBar.checkReady(owner))
            return;
        FilterLock.lock();
        try {
            owner.applyDateRange("", null);
            if (!SPVFrame.isHistoryEnabled())
                FilterToolBar.getOwner(owner).reload(false, owner);
        } finally {
            FilterLock.unlock();
        }
    }
}
