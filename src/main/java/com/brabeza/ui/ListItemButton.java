/*
 * Button for one PageListPanel entry; toString returns its text, so a list that renders entries by
 * toString shows the label.
 */
package com.brabeza.ui;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/** An entry of a PageListPanel list: runs its action when picked; shown by its text. */
@SuppressWarnings("serial")
class ListItemButton extends JButton {
    final PageListPanel owner;

    ListItemButton(PageListPanel owner, AbstractAction action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public String toString() {
        return getText();
    }
}
