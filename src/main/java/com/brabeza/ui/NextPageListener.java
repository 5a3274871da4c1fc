/*
 * Forwards the action to NavigationBar.handleNextPage with the bar given at construction; the
 * event itself is not passed on.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print preview: goes to the next page. */
class NextPageListener implements ActionListener {
    final NavigationBar owner;

    NextPageListener(NavigationBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NavigationBar.handleNextPage(owner);
    }
}
