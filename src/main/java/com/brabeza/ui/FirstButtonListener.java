/*
 * Sets the owning navigation bar's index to 0 on every click, whatever page is current.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print preview: goes to the first page. */
class FirstButtonListener implements ActionListener {
    final NavigationBar owner;

    FirstButtonListener(NavigationBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.setIndex(0);
    }
}
