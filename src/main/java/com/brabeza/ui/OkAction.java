/*
 * Action labelled at construction that hands its dialog to RecordChecklistDialog.doConfirm when
 * fired; the event is ignored.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OkAction extends AbstractAction {
    final RecordChecklistDialog dialog;

    OkAction(RecordChecklistDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecordChecklistDialog.doConfirm(dialog);
    }
}
