package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print button of the orientation tool bar. */
class ButtonListener implements ActionListener {
    final OrientationToolBar bar;

    ButtonListener(OrientationToolBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        new PrintJob().print(Registry.instance().getSelection());
    }
}
