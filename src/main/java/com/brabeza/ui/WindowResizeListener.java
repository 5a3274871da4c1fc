package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the print preview out again when its window changes size. */
class WindowResizeListener extends ComponentAdapter {
    final MainFrame frame;

    WindowResizeListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        PrintPreviewPanel view = MainFrame.getView(frame);
        if (view != null) {
            view.cancelAndRefresh();
        }
    }
}
