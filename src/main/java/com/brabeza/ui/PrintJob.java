package com.brabeza.ui;

import java.util.Vector;

/**
 * The print command of the print bars: prints the view that is shown, through the print
 * preview when the preview option is on, otherwise straight to the printer.
 */
public class PrintJob {

    public PrintJob() {
    }

    /** Prints the current view; the pages are the records picked in the record checklist, which the view already shows. */
    public void print(Vector pages) {
        // Does nothing while there is no main window, no current state or no view.
        if ((SPVFrame.instance == null) || (SPVFrame.currentState == null) || (SPVFrame.currentState.getView() == null))
            return;
        // With preview on, the main window's printView handles it, and this method returns at
        // once.
        if (Registry.instance().isPreview()) {
            SPVFrame.instance.printView();
            return;
        }
        // Without preview, a new TablePrinter over the current view calls closePreview and then
        // doPrint.
        TablePrinter printer = new TablePrinter(SPVFrame.currentState.getView());
        printer.closePreview();
        printer.doPrint();
    }
}
