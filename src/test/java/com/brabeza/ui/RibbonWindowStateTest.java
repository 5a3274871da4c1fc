/*
 * Sets the kept divider location to 150 and starts the ribbon window with no file, which shows an
 * open prompt; the prompt is closed unanswered. Settings are then reloaded as the next run would
 * read them, and the divider must still be 150.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The ribbon window's state kept between runs (one window a test class: WindowStateTest holds the classic one). */
class RibbonWindowStateTest {

    @Test
    void theRibbonWindowStartedWithNoFileLeavesTheKeptDividerAsTheLastRunLeftIt() throws Exception {
        Settings.dividerLocation().setValue(150);
        // With no file path, the start shows a JFileChooser prompt instead of loading, and
        // LoadedWindow.showing waits for that prompt.
        SPVFrame.filePath = null;
        SwingUtilities.invokeAndWait(() -> new JFrameRibbonTest().setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE));
        JDialog prompt = LoadedWindow.showing(JFileChooser.class); // the open prompt of a start with no file
        SwingUtilities.invokeAndWait(prompt::dispose);
        Settings.load(); // what the next run reads
        assertEquals(150, Settings.dividerLocation().getValue());
    }
}
