/*
 * Reads the editor text through the static NoteDialog.getTextArea and stores it with storeMessage
 * before hiding the given dialog.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Keeps the text of the note editor and closes it. */
class ConfirmAction implements ActionListener {
    final NoteDialog dialog;

    ConfirmAction(NoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NoteDialog.storeMessage(NoteDialog.getTextArea().getText());
        dialog.setVisible(false);
    }
}
