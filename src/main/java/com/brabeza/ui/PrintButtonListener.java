package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print preview: prints when the page setup is valid. */
class PrintButtonListener implements ActionListener {
    final NavigationBar owner;

    PrintButtonListener(NavigationBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NavigationBar.handleNext(owner);
    }
}
