package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Keeps the text of the note editor and closes it. */
class ConfirmAction implements ActionListener {
    final MessageDialog2 dialog;

    ConfirmAction(MessageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MessageDialog2.storeMessage(MessageDialog2.getTextArea().getText());
        dialog.setVisible(false);
    }
}
