/*
 * Each click creates a new FileChooserDialog on the shared SPVFrame.instance and runs it; nothing
 * else happens in this listener.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Add button of the open-documents page: asks for a document to open; once loaded it joins the list.
 */
class AddAction implements ActionListener {
    final TablePanel owner;

    AddAction(TablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new FileChooserDialog(SPVFrame.instance).run();
    }
}
