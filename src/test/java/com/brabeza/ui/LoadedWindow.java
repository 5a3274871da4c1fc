/*
 * Helpers that start the application window on a file and then poll Swing state. open sets the
 * static file path, builds the frame on the event thread and waits until the view is ready and an
 * entry is loaded. The waitFor pair polls every 50 ms. find walks a container tree depth-first,
 * and shown and showing use it to spot a dialog by a component it holds.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Starts a window as main does behind the licence gate, with a file to open as given on the command line. */
final class LoadedWindow {

    private LoadedWindow() {
    }

    static SPVFrame open(boolean ribbon, File file) throws Exception {
        // The path is set before the frame exists, the way a command-line file would be.
        SPVFrame.filePath = file.getPath();
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = ribbon ? new JFrameRibbonTest() : new SPVFrame();
            // DISPOSE_ON_CLOSE lets a closed frame go away without ending the JVM, as
            // EXIT_ON_CLOSE would.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
        });
        waitFor(() -> SPVFrame.isViewReady() && SPVFrame.getEntry() != null);
        // An empty invokeAndWait returns only after every event queued before it has run, so late
        // layout and repaint work is done.
        SwingUtilities.invokeAndWait(() -> { });
        return SPVFrame.instance;
    }

    /** Waits up to ten seconds for the condition; fails when it does not come. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        if (!waitFor(10000, condition)) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits up to the given milliseconds for the condition; tells whether it came. */
    static boolean waitFor(long millis, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most millis / 50 sleeps are made, so 10000 gives 200 polls. The condition is read
        // once more after the loop, so a condition that turns true during the last sleep still
        // counts.
        for (long i = 0; i < millis / 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The components of the type inside the container, at any depth, in the order they are laid out. */
    static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            // Matching children are searched too, so a match nested inside another match is also
            // found.
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** The first showing dialog that holds a component of the type (any showing dialog for Component), or null. */
    static JDialog shown(Class<?> holds) {
        for (Window w : Window.getWindows()) {
            // With Component.class any child matches, so any showing dialog that has content
            // qualifies.
            if (w instanceof JDialog && w.isShowing() && !find((JDialog) w, holds).isEmpty()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** Waits up to ten seconds for a showing dialog that holds a component of the type; fails when none comes. */
    static JDialog showing(Class<?> holds) throws InterruptedException {
        waitFor(() -> shown(holds) != null);
        // Looked up again because the wait only tells that such a dialog exists.
        return shown(holds);
    }
}
