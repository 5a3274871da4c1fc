/*
 * On every size change of the print preview window, fetches its preview panel through
 * PrintPreviewFrame and, if one exists yet, cancels and redoes its layout.
 */
package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the print preview out again when its window changes size. */
class WindowResizeListener extends ComponentAdapter {
    final PrintPreviewFrame frame;

    WindowResizeListener(PrintPreviewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        PrintPreviewPanel view = PrintPreviewFrame.getView(frame);
        if (view != null) {
            view.cancelAndRefresh();
        }
    }
}
