/*
 * Passes a previous page click to NavigationBar.handlePreviousPage for the bar that owns this
 * listener.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print preview: goes to the previous page. */
class PreviousPageListener implements ActionListener {
    final NavigationBar owner;

    PreviousPageListener(NavigationBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NavigationBar.handlePreviousPage(owner);
    }
}
