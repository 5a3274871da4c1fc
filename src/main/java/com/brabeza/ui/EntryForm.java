/*
 * EntryForm opens the EntryPanel for one record in a modal dialog that is kept between calls. The
 * profile check, setTarget and reset must run before the dialog is shown so the panel shows that
 * record. Because the dialog is modal, setVisible blocks, and the page refresh runs only after the
 * user closes it.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JDialog;

import com.brabeza.Record;

/**
 * The edit form of a task's schedule and notes: a modal window around the EntryPanel, for the record
 * selected in the grid. When it closes the page shows the changed values.
 */
class EntryForm {
    /**
     * One dialog shared by every call; it is rebuilt only when SPVFrame.mainFrame is no longer its
     * owner.
     */
    private static JDialog dialog;

    private EntryForm() {
    }

    static void open(Record record) {
        EntryPanel.checkProfile();
        if ((null == dialog) || (dialog.getOwner() != SPVFrame.mainFrame)) {
            dialog = new JDialog(SPVFrame.mainFrame, true);
            // Closing hides the dialog instead of disposing it, so its EntryPanel is reused on the
            // next open.
            dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            dialog.getContentPane().add(new EntryPanel(new Dimension(720, 220), 5, 5));
        }
        EntryPanel.setTarget(record);
        EntryPanel.reset();
        // Packed on every open so its size follows the panel's current content.
        dialog.pack();
        dialog.setLocationRelativeTo(SPVFrame.mainFrame);
        dialog.setVisible(true);
        // Runs only after the modal dialog is closed, so the page shows any values the user
        // applied.
        SPVFrame.refreshActive();
    }
}
