package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.spv.AppState;

class ClassicWindowTest {

    static boolean holdsChooser(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JFileChooser || (child instanceof Container && holdsChooser((Container) child))) {
                return true;
            }
        }
        return false;
    }

    /** Finds a showing dialog that holds a file chooser, waiting up to five seconds for it. */
    static Dialog waitForOpenPrompt() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()
                        && holdsChooser((Dialog) w)) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    void gateRefusesThenTheWindowShowsTabsMenusStatusAndOpenPrompt() throws Exception {
        assertFalse(AppState.validateLicense(false, 0, false, ""), "no licence file: the silent check refuses");

        SwingUtilities.invokeAndWait(() -> {
            SPVFrame frame = new SPVFrame();
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
        });
        SPVFrame frame = SPVFrame.instance;
        assertTrue(frame.isShowing());

        JMenuBar bar = frame.getJMenuBar();
        assertTrue(bar.getMenuCount() > 0 && bar.getMenu(0).getItemCount() > 0, "menu bar with its items");
        assertTrue(SPVFrame.buttonBox.getComponentCount() >= 9, "tab buttons");
        assertTrue(SwingUtilities.isDescendingFrom(SPVFrame.statusLabel, frame), "status line");
        assertTrue(SwingUtilities.isDescendingFrom(SPVFrame.splitPane, frame), "split pane");
        assertNotNull(SPVFrame.splitPane.getTopComponent(), "first page in the split pane");

        Dialog prompt = waitForOpenPrompt();
        assertNotNull(prompt, "the open prompt shows after the start");
        SwingUtilities.invokeAndWait(() -> {
            prompt.dispose();
            frame.dispose();
        });
    }
}
