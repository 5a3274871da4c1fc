package com.brabeza.ui;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Starts a window as main does behind the licence gate, with a file to open as given on the command line. */
final class LoadedWindow {

    private LoadedWindow() {
    }

    static SPVFrame open(boolean ribbon, File file) throws Exception {
        SPVFrame.filePath = file.getPath();
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = ribbon ? new JFrameRibbonTest() : new SPVFrame();
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
        });
        waitFor(() -> SPVFrame.isViewReady() && SPVFrame.getEntry() != null);
        SwingUtilities.invokeAndWait(() -> { });
        return SPVFrame.instance;
    }

    /** Waits up to ten seconds for the condition; fails when it does not come. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
