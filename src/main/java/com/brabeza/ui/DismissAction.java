package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Drops the edits of the note editor and closes it. */
class DismissAction implements ActionListener {
    final MessageDialog2 dialog;

    DismissAction(MessageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MessageDialog2.getTextArea().setText(MessageDialog2.getLastMessage());
        dialog.setVisible(false);
    }
}
