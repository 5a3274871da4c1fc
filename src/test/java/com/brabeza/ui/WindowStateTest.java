/*
 * Seeds the kept window bounds and opens a sample file, then checks that the frame starts at those
 * bounds, that the file heads the recent list, and that the pages' split takes a kept divider of
 * 150. It then moves the window, shows view 2 and reloads the settings as a new run would.
 * Position, width, divider, last view and recent file must all have been stored.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

class WindowStateTest {

    @TempDir
    Path dir;

    @Test
    void theWindowStartsWhereTheLastRunLeftItAndKeepsItsNewState() throws Exception {
        // as the last run left them
        Settings.windowX().setValue(60.0);
        Settings.windowY().setValue(40.0);
        Settings.windowWidth().setValue(820.0);
        Settings.windowHeight().setValue(530.0);
        File file = SampleProject.write(dir.toFile());
        SPVFrame frame = LoadedWindow.open(false, file);
        // The kept doubles 60, 40, 820 and 530 become the integer bounds of the frame.
        assertEquals(new Rectangle(60, 40, 820, 530), frame.getBounds());
        assertEquals(file.getPath(), Settings.recentFiles().getFiles().get(0));
        // Set before the panel item is clicked, so the split shown by that click takes 150.
        Settings.dividerLocation().setValue(150);
        SwingUtilities.invokeAndWait(() -> SPVFrame.getActions().panelItem.doClick());
        assertEquals(150, ((JSplitPane) SPVFrame.currentPage().getViewComponent()).getDividerLocation(), "divider kept");

        SwingUtilities.invokeAndWait(() -> frame.setBounds(111, 77, 888, 555));
        // waitFor polls until the new height is in the settings before the view changes and the
        // settings are reloaded.
        LoadedWindow.waitFor(() -> Settings.windowHeight().getValue() == 555.0);
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(2, null));

        Settings.load(); // what the next run reads
        assertEquals(111.0, Settings.windowX().getValue());
        assertEquals(77.0, Settings.windowY().getValue());
        assertEquals(888.0, Settings.windowWidth().getValue());
        assertTrue(Settings.dividerLocation().getValue() > 0, "divider of the pages' split");
        // The view shown last, 2, is the one kept.
        assertEquals(2, Settings.lastView().getValue());
        assertEquals(file.getPath(), Settings.recentFiles().getFiles().get(0));
    }
}
