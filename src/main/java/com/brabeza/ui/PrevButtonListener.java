package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print preview: goes to the last page. */
class PrevButtonListener implements ActionListener {
    final NavigationBar owner;

    PrevButtonListener(NavigationBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NavigationBar.handleLast(owner);
    }
}
