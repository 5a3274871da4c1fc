/*
 * Cancel for the note editor: the text area gets back NoteDialog's last kept message, and then the
 * dialog is hidden rather than disposed.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Drops the edits of the note editor and closes it. */
class DismissAction implements ActionListener {
    final NoteDialog dialog;

    DismissAction(NoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NoteDialog.getTextArea().setText(NoteDialog.getLastMessage());
        dialog.setVisible(false);
    }
}
