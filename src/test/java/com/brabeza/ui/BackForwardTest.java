/*
 * Walks the shared view history with both the ribbon's and the toolbar's back and forward buttons.
 * A filter change and each showView call add a step, and back and forward move along those steps.
 * Both button sets enable and disable together. Showing a new view after going back drops the
 * steps ahead. shown reads the type of the current view, and click asserts the button is enabled
 * before clicking it on the event thread.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;
import com.brabeza.spv.RibbonPanel;

class BackForwardTest {

    @TempDir
    Path dir;

    static int shown() {
        return SPVFrame.currentState.getView().getType();
    }

    static void click(JButton button) throws Exception {
        assertTrue(button.isEnabled());
        SwingUtilities.invokeAndWait(button::doClick);
    }

    @Test
    void theRibbonAndToolbarButtonsWalkTheHistoryOfFiltersAndViews() throws Exception {
        LoadedWindow.open(true, SampleProject.write(dir.toFile()));
        RibbonPanel ribbon = JFrameRibbonTest.ribbon;
        MenuActions actions = SPVFrame.getActions();
        MenuPage page = (MenuPage) SPVFrame.currentState.getView();
        // Picking level index 2 narrows the table; the test waits until the row count leaves 3
        // before going back.
        SwingUtilities.invokeAndWait(() -> page.getFilterControls().getLevelBox(false).setSelectedIndex(2));
        LoadedWindow.waitFor(() -> page.getTable().getRowCount() != 3);
        click(ribbon.backButton);
        assertEquals(3, page.getTable().getRowCount(), "a filter change is a step back");
        assertEquals(0, page.getFilterControls().getLevelBox(false).getSelectedIndex());

        SwingUtilities.invokeAndWait(() -> {
            // Two views shown in one event both go onto the history, making 4 the newest step, so
            // nothing is ahead.
            SPVFrame.showView(3, null);
            SPVFrame.showView(4, null);
        });
        assertFalse(ribbon.forwardButton.isEnabled());

        click(ribbon.backButton);
        assertEquals(3, shown());
        assertTrue(SPVFrame.listReport.getViewComponent().isShowing());
        // The toolbar button moves along the same history as the ribbon's, back past 3 to the
        // first page, type 0.
        click(actions.backButton);
        assertEquals(0, shown());
        assertFalse(ribbon.backButton.isEnabled() || actions.backButton.isEnabled(), "at the start of the history");

        click(actions.forwardButton);
        click(ribbon.forwardButton);
        assertEquals(4, shown());
        assertFalse(ribbon.forwardButton.isEnabled() || actions.forwardButton.isEnabled());

        click(ribbon.backButton);
        // Back from 4 lands on 3; showing 1 there discards 4, and back from 1 returns to 3.
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(1, null));
        assertFalse(ribbon.forwardButton.isEnabled(), "a new view drops the views ahead");
        click(ribbon.backButton);
        assertEquals(3, shown());

        // View type 11 brings the ribbon's print button, so moving off it and back onto it must
        // hide and then show that button.
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(11, null));
        click(ribbon.backButton);
        assertFalse(RibbonPanel.printButton.isShowing(), "back from the image view: its print bar goes");
        click(ribbon.forwardButton);
        assertTrue(RibbonPanel.printButton.isShowing(), "forward onto it: the bar shows");
    }
}
