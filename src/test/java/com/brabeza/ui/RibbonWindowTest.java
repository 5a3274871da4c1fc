package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.spv.AppState;
import com.brabeza.spv.HomeTab;
import com.brabeza.spv.RibbonPanel;

class RibbonWindowTest {

    @Test
    void gateRefusesThenTheRibbonWindowShowsItsBandAndPopups() throws Exception {
        assertFalse(AppState.validateLicense(false, 0, false, ""), "no licence file: the silent check refuses");

        SwingUtilities.invokeAndWait(() -> {
            JFrameRibbonTest frame = new JFrameRibbonTest();
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
        });
        JFrameRibbonTest frame = JFrameRibbonTest.instance;
        assertTrue(frame.isShowing() && frame.isUndecorated());
        RibbonPanel ribbon = JFrameRibbonTest.ribbon;
        assertTrue(ribbon.homeTab instanceof HomeTab && ribbon.homeTab.isShowing(), "ribbon band");
        assertTrue(SwingUtilities.isDescendingFrom(SPVFrame.splitPane, frame), "the main content inside the ribbon");
        assertNotNull(ribbon.getTitleBar());

        SwingUtilities.invokeAndWait(() -> {
            ribbon.primaryMenu.layoutButtons();
            ((RibbonMenuButton) ribbon.primaryMenu.button).showPopup(new Point(10, 40));
        });
        assertTrue(ribbon.primaryMenu.isShowing(), "application menu");
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(ribbon.primaryMenu).dispose());

        SwingUtilities.invokeAndWait(() -> {
            ribbon.secondaryMenu.layoutButtons();
            ((RibbonMenuButton) ribbon.secondaryMenu.button).showPopup(new Point(60, 40));
        });
        assertTrue(ribbon.secondaryMenu.isShowing(), "second menu");
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(ribbon.secondaryMenu).dispose());

        HomeTab home = (HomeTab) ribbon.homeTab;
        SwingUtilities.invokeAndWait(() -> {
            home.dropdownMenu.onShow();
            ((RibbonMenuButton) home.dropdownMenu.button).showPopup(new Point(110, 40));
        });
        assertTrue(home.dropdownMenu.isShowing(), "pages list");

        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
