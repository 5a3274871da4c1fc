/*
 * Passes each click with its owner to RibbonItems.forwardButtonClick, the call many ribbon buttons
 * share, where the event alone distinguishes this button.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Ribbon button: handled by the ribbon band's button dispatcher. */
class DocumentsButtonListener implements ActionListener {
    final RibbonItems owner;

    DocumentsButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardButtonClick(owner, e);
    }
}
