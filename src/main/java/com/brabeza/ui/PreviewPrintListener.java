/*
 * Passes a preview print click to NavigationBar.handlePrint for the bar that owns this listener.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print preview: prints when the page setup is valid. */
class PreviewPrintListener implements ActionListener {
    final NavigationBar owner;

    PreviewPrintListener(NavigationBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NavigationBar.handlePrint(owner);
    }
}
