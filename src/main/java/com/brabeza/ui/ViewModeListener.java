/*
 * Forwards each action from the owner bar's mode combo to NavigationBar.handleSelect, passing that
 * bar and the combo's currently selected index.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** View mode combo of the print preview bar. */
class ViewModeListener implements ActionListener {
    /**
     * The bar whose combo is read and which is passed on to handleSelect.
     */
    final NavigationBar owner;

    ViewModeListener(NavigationBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NavigationBar.handleSelect(owner, owner.modeCombo.getSelectedIndex());
    }
}
