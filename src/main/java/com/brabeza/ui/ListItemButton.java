package com.brabeza.ui;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/** An entry of a RibbonPanel3 list: runs its action when picked; shown by its text. */
@SuppressWarnings("serial")
class ListItemButton extends JButton {
    final RibbonPanel3 owner;

    ListItemButton(RibbonPanel3 owner, AbstractAction action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public String toString() {
        return getText();
    }
}
