package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OkAction extends AbstractAction {
    final PageSelectDialog2 dialog;

    OkAction(PageSelectDialog2 dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSelectDialog2.doConfirm(dialog);
    }
}
