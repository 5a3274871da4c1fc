/*
 * Moves the print preview to its last page by calling NavigationBar.handleLast with the owning
 * bar.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print preview: goes to the last page. */
class LastPageListener implements ActionListener {
    final NavigationBar owner;

    LastPageListener(NavigationBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NavigationBar.handleLast(owner);
    }
}
