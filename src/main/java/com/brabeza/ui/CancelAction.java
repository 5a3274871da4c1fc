/*
 * A button action that shows the given label and calls RecordChecklistDialog.doCancel on its
 * dialog each time it fires.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction {
    final RecordChecklistDialog dialog;

    CancelAction(RecordChecklistDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecordChecklistDialog.doCancel(dialog);
    }
}
