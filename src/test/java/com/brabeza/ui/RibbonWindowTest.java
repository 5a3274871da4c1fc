/*
 * Checks that the silent licence check refuses when there is no licence file, then builds the
 * ribbon window and checks its undecorated frame, ribbon band, title bar and main split pane. It
 * then opens the application menu, the second menu and the pages list one after another through
 * popUp, disposing each menu's window before the next. Last, it cancels the open prompt, loads a
 * sample file and checks that the folded list/grid group's popup stays open when it is told that
 * the grid radio took the focus, and that the radio switches to grid mode.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;
import com.brabeza.spv.AppState;
import com.brabeza.spv.RibbonItems;
import com.brabeza.spv.RibbonPanel;

class RibbonWindowTest {

    @TempDir
    Path dir;

    /**
     * Opens the popup of the panel's button and tells whether the panel shows, in the one event-thread task: a popup
     * closes when its window loses the focus, which the open prompt that follows the start takes at any moment.
     */
    private static boolean popUp(BasePanel panel, Runnable prepare, Point at) throws Exception {
        // A one-element array, because the lambda cannot assign a local; invokeAndWait returning
        // makes the value written on the event thread readable here.
        boolean[] showing = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            prepare.run();
            ((RibbonMenuButton) panel.button).showPopup(at);
            showing[0] = panel.isShowing();
        });
        return showing[0];
    }

    @Test
    void gateRefusesThenTheRibbonWindowShowsItsBandAndPopups() throws Exception {
        // The arguments are passed as they stand; only the false result is relied on.
        assertFalse(AppState.validateLicense(false, 0, false, ""), "no licence file: the silent check refuses");

        SwingUtilities.invokeAndWait(() -> {
            JFrameRibbonTest frame = new JFrameRibbonTest();
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
        });
        // The frame is read back through the static instance field, since the local built inside
        // the lambda cannot leave it.
        JFrameRibbonTest frame = JFrameRibbonTest.instance;
        assertTrue(frame.isShowing() && frame.isUndecorated());
        RibbonPanel ribbon = JFrameRibbonTest.ribbon;
        assertTrue(ribbon.ribbonItems instanceof RibbonItems && ribbon.ribbonItems.isShowing(), "ribbon band");
        assertTrue(SwingUtilities.isDescendingFrom(SPVFrame.splitPane, frame), "the main content inside the ribbon");
        assertNotNull(ribbon.getTitleBar());

        assertTrue(popUp(ribbon.primaryMenu, ribbon.primaryMenu::layoutButtons, new Point(10, 40)), "application menu");
        // The window holding the application menu is disposed, so the next popUp opens while no
        // other menu is shown.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(ribbon.primaryMenu).dispose());
        assertTrue(popUp(ribbon.secondaryMenu, ribbon.secondaryMenu::layoutButtons, new Point(60, 40)), "second menu");
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(ribbon.secondaryMenu).dispose());
        RibbonItems home = (RibbonItems) ribbon.ribbonItems;
        assertTrue(popUp(home.dropdownMenu, home.dropdownMenu::onShow, new Point(110, 40)), "pages list");

        // the open prompt answered, a file loaded: the folded list/grid group's popup, told as AWT tells it that its
        // grid radio takes the focus (a press on the radio does), stays open, and the radio switches the mode
        LoadedWindow.showing(JFileChooser.class);
        // The start's open prompt is cancelled first; the file is then given through filePath and
        // loaded by calling loadFile directly.
        SwingUtilities.invokeAndWait(SPVFrame.fileChooser::cancelSelection);
        SPVFrame.filePath = SampleProject.write(dir.toFile()).getPath();
        frame.loadFile();
        // waitFor polls, so the group lookup below sees a ready view and a loaded entry.
        LoadedWindow.waitFor(() -> SPVFrame.isViewReady() && SPVFrame.getEntry() != null);
        // The group is found as the menu of the BasePanel that holds the grid radio, so it does
        // not depend on where the group sits in the ribbon.
        RibbonMenuButton group = ((BasePanel) SwingUtilities.getAncestorOfClass(BasePanel.class, home.gridViewRadio)).getMenu();
        assertTrue(group.isShowing(), "the group folded at the default width");
        boolean[] open = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            group.showPopup(group.getLocationOnScreen());
            JWindow popup = RibbonMenuButton.popupWindow;
            // Each focus listener of the popup window gets a FOCUS_LOST whose opposite component
            // is the grid radio, which is the event AWT sends when a press moves focus to the
            // radio.
            for (FocusListener listener : popup.getFocusListeners())
                listener.focusLost(new FocusEvent(popup, FocusEvent.FOCUS_LOST, false, home.gridViewRadio));
            home.gridViewRadio.doClick();
            // Read inside the same event-thread task as the click, before any later focus change
            // can close the popup.
            open[0] = popup.isShowing();
        });
        assertTrue(open[0] && SPVFrame.isExpandedView(), "the popup open, grid mode");

        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
