/*
 * Shows the note dialog, which is modal, so display returns only once the dialog is hidden. It
 * then reads the stored note and tells EntryPanel whether a note is held, counting both null and
 * "" as no note.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The EntryPanel's note button: opens the note editor and marks the button when a note is held.
 */
class NoteAction extends AbstractAction {
    final EntryPanel owner;

    NoteAction(EntryPanel owner, String label) {
        super(label);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NoteDialog.display(owner);
        String note = NoteDialog.getMessage();
        EntryPanel.setNoteText(note != null && note.length() > 0);
    }
}
