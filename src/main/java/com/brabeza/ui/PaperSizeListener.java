/*
 * Passes a newly chosen paper size name to PrintSetupPanel.doSelectPaperSize.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PaperSizeListener implements ItemListener {
    final PrintSetupPanel panel;

    PaperSizeListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events that carry an item count, so the deselect event for the old choice
        // is ignored; the size name is the item's toString.
        if (e.getStateChange() == ItemEvent.SELECTED && e.getItem() != null) {
            PrintSetupPanel.doSelectPaperSize(panel, e.getItem().toString());
        }
    }
}
