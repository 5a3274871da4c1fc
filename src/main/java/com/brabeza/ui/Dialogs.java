/*
 * Dialogs routes program messages to one java.util.logging logger and, for the level-taking and
 * show-type calls, also to modal message boxes. Every box goes through show, which logs first and
 * then shows the box on the Swing event thread.
 */
package com.brabeza.ui;

import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The program's log and its message boxes.
 * The one-text calls (log, print, write, info, debug, error, report) only write to the log; the calls with a level
 * (10 information, 20 warning, 30 error) and the show calls, warn and detail also show a message box.
 */
public class Dialogs {

    /**
     * Levels are compared by threshold, not by equality, so any int works: 30 and above is treated
     * as an error, 20 to 29 as a warning, and anything below as information.
     */
    public static final int INFO = 10;
    public static final int WARNING = 20;
    public static final int ERROR = 30;

    /** Read by the code as a debug switch; nothing sets it, it stays 0. */
    public static int debug = 0;

    /**
     * One logger named after this class serves all the methods.
     */
    private static final Logger logger = Logger.getLogger(Dialogs.class.getName());

    public static void log(String text) {
        logger.info(text);
    }

    public static void log(String text, Level level) {
        logger.log(level, text);
    }

    /**
     * Appends the milliseconds elapsed since startMillis. A start 250 ms ago turns "load" into
     * "load 250 ms".
     */
    public static void logTime(long startMillis, String text) {
        logger.info(text + " " + (System.currentTimeMillis() - startMillis) + " ms");
    }

    public static void print(String text) {
        logger.info(text);
    }

    public static void write(String text) {
        logger.info(text);
    }

    public static void info(String text) {
        logger.info(text);
    }

    /**
     * Logged at FINE, below the INFO level of the other text-only calls.
     */
    public static void debug(String text) {
        logger.fine(text);
    }

    public static void error(String text) {
        logger.severe(text);
    }

    public static void report(String text) {
        logger.warning(text);
    }

    /**
     * Unlike report(String), which only logs a warning, this overload also shows a box.
     */
    public static void report(int level, String text) {
        show(level, text);
    }

    public static void warn(String text) {
        show(WARNING, text);
    }

    public static void warn(int level, String text) {
        show(level, text);
    }

    public static void error(int level, String text) {
        show(level, text);
    }

    public static void message(int level, String text) {
        show(level, text);
    }

    public static void detail(String text) {
        show(ERROR, text);
    }

    public static void showError(String text) {
        show(ERROR, text);
    }

    public static void showWarning(String text) {
        show(WARNING, text);
    }

    public static void showInfo(String text) {
        show(INFO, text);
    }

    public static void showMessage(String text) {
        show(INFO, text);
    }

    public static void showMessage(int level, String text) {
        show(level, text);
    }

    public static void showStatus(int level, String text) {
        show(level, text);
    }

    /**
     * Writes the text to the log at the level and shows it in a modal message box over the main window.
     */
    public static void show(int level, final String text) {
        // A level of 25 is logged as WARNING and shown as a warning box; 5 falls to INFO.
        logger.log(level >= ERROR ? Level.SEVERE : level >= WARNING ? Level.WARNING : Level.INFO, text);
        // Without a display only the log entry is made, so headless runs do not fail on a dialog.
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        final int type = level >= ERROR ? JOptionPane.ERROR_MESSAGE
                : level >= WARNING ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        Runnable box = new Runnable() {
            public void run() {
                // The box has no title and is centred on SPVFrame.instance.
                JOptionPane.showMessageDialog(SPVFrame.instance, text, null, type);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            // On the event thread the box is shown at once and blocks there until the user closes
            // it.
            box.run();
        } else {
            try {
                // From other threads the caller waits until the box is closed. If the wait fails,
                // the text is logged again with the exception instead of showing a box.
                SwingUtilities.invokeAndWait(box);
            } catch (Exception e) {
                logger.log(Level.WARNING, text, e);
            }
        }
    }
}
