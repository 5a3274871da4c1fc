/*
 * Each click creates a new PrintJob and prints the Registry's current selection with it.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print button of the orientation tool bar. */
class PrintButtonListener implements ActionListener {
    final OrientationToolBar bar;

    PrintButtonListener(OrientationToolBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        new PrintJob().print(Registry.instance().getSelection());
    }
}
