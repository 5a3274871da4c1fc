/*
 * Passes each action event with its owner to RibbonItems.forwardShowMenuAt; the event is the only
 * thing carrying the button's place.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the pages list under the button. */
class PagesButtonListener implements ActionListener {
    final RibbonItems owner;

    PagesButtonListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardShowMenuAt(owner, e);
    }
}
