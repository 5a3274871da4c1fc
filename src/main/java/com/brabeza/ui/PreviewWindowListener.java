/*
 * When the preview window is being closed, calls closePreview on the TablePrinter; other window
 * events use WindowAdapter's empty methods.
 */
package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** When the print preview window is closed, gives the main window back its controls. */
class PreviewWindowListener extends WindowAdapter {
    final TablePrinter printer;

    PreviewWindowListener(TablePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        printer.closePreview();
    }
}
