/*
 * Tells the page once for each finished change of its table selection.
 */
package com.brabeza.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tells the other views when the selected row of a page changes.
 */
class PageSelectionListener implements ListSelectionListener {
    private final MenuPage page;

    PageSelectionListener(MenuPage page) {
        this.page = page;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Events fired while the selection is still being dragged are skipped, so selectionChanged
        // runs only for the final state.
        if (!e.getValueIsAdjusting())
            page.selectionChanged();
    }
}
