/*
 * Button listener that hands its NavigationBar to the static NavigationBar.handleClose whenever it
 * fires.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print preview: closes the preview. */
class ClosePreviewListener implements ActionListener {
    final NavigationBar owner;

    ClosePreviewListener(NavigationBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NavigationBar.handleClose(owner);
    }
}
