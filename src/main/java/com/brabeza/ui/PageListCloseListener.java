/*
 * Forwards the header button's action, event included, to PageListPanel.handleClose for the panel
 * given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Header button of the pages list: closes the popup. */
class PageListCloseListener implements ActionListener {
    final PageListPanel owner;

    PageListCloseListener(PageListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageListPanel.handleClose(owner, e);
    }
}
