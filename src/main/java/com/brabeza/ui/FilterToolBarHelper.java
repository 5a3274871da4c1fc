/*
 * apply() turns a combo choice into a filter update and passes it to change(). change() runs the
 * update, and the reload when there is no view history, while FilterLock is held. The lock is
 * released in finally even if either step throws.
 */
package com.brabeza.ui;

import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * Applies the item chosen in one of a FilterToolBar's combos to its filter column; index 0 is the
 * column's default (any value). Without view history the toolbar's view is reloaded here
 * (the toolbar reloads it itself when the change goes into the history).
 */
class FilterToolBarHelper {
    final FilterToolBar toolbar;

    FilterToolBarHelper(FilterToolBar toolbar) {
        this.toolbar = toolbar;
    }

    void apply(FilterColumn column, JComboBox box, String defaultLabel) {
        Object item = box.getSelectedItem();
        int index = box.getSelectedIndex();
        if (item == null || index < 0)
            return;
        // a combo refilled or set back to the item already applied changes nothing, unless the
        // auto-apply box was switched since (the ribbon re-selects the type item to apply it)
        if (index == toolbar.getSelectedIndices().get(column.ordinal())
                && toolbar.isReadOnly() == toolbar.getFilter().isReadOnly())
            return;
        change(() -> {
            // Null criteria, for index 0 or the default label, clear the column. Otherwise the
            // item's text is parsed; for example, the item "Late" gives parseFor(toolbar, "Late").
            LinkedList criteria = null;
            if (index != 0 && !item.equals(defaultLabel))
                criteria = FilterToolBar.parseFor(toolbar, item.toString());
            FilterToolBar.updateFrom(toolbar, column, criteria, index);
        });
    }

    /** Makes a change of the toolbar's filter under the filter lock and, without view history, reloads the view. */
    void change(Runnable change) {
        // skipped while the toolbar refills its combos or sets them from a saved filter
        if (FilterToolBar.isNotifying(toolbar) || FilterToolBar.isUpdating(toolbar) || FilterToolBar.checkReady(toolbar))
            return;
        // The lock spans both the change and the reload, so both happen inside one hold.
        FilterLock.lock();
        try {
            change.run();
            if (!SPVFrame.isHistoryEnabled())
                FilterToolBar.getOwner(toolbar).reload(false, toolbar);
        } finally {
            FilterLock.unlock();
        }
    }
}
