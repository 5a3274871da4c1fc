/*
 * Starts the main window without a project. The licence check, run silently with no licence file,
 * refuses. The frame still builds its menu bar, tab buttons, status line and split pane, and after
 * start-up it shows a dialog holding a file chooser. The frame is created and shown on the event
 * thread, then inspected through SPVFrame's static fields.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.spv.AppState;

class ClassicWindowTest {

    @Test
    void gateRefusesThenTheWindowShowsTabsMenusStatusAndOpenPrompt() throws Exception {
        // The silent check is called directly with false, 0, false and an empty text, and must
        // return false.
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

        // a showing dialog that holds a file chooser, waited for up to five seconds
        LoadedWindow.waitFor(5000, () -> LoadedWindow.shown(JFileChooser.class) != null);
        Dialog prompt = LoadedWindow.shown(JFileChooser.class);
        assertNotNull(prompt, "the open prompt shows after the start");
        SwingUtilities.invokeAndWait(() -> {
            // Both the prompt and the frame are disposed on the event thread, so no window from
            // this test stays open.
            prompt.dispose();
            frame.dispose();
        });
    }
}
