/*
 * Registers itself on the popup window for show and focus events. When shown, the window is raised
 * and asks for focus. When focus leaves the window, focusLost hides and disposes it and clears
 * RibbonMenuButton's static popupWindow and openOwner if they still point here. It then takes the
 * button's popup panel out of popup mode and drops this listener from it.
 */
package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JWindow;

/**
 * Closes the popup window of a RibbonMenuButton when the focus leaves it (it takes the focus
 * when it shows; its own controls may take it over); panels in the popup also call
 * {@link #focusLost} (with null) to close it after a command.
 */
class PopupFocusListener extends ComponentAdapter implements FocusListener, WindowFocusListener {
    final RibbonMenuButton owner;
    final JWindow window;

    PopupFocusListener(RibbonMenuButton owner, JWindow window) {
        this.owner = owner;
        this.window = window;
        window.addWindowFocusListener(this);
        window.addComponentListener(this);
    }

    @Override
    public void componentShown(ComponentEvent e) {
        window.toFront();
        window.requestFocus();
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        // Focus moving to a component inside the window does not close it; a null event, as used
        // by windowLostFocus and by panels after a command, always closes it.
        if (e != null && window.isAncestorOf(e.getOppositeComponent()))
            return;
        window.setVisible(false);
        window.dispose();
        // Each static is cleared only if it still refers to this window or owner, so a popup
        // opened in the meantime is kept.
        if (RibbonMenuButton.popupWindow == window)
            RibbonMenuButton.popupWindow = null;
        if (RibbonMenuButton.openOwner == owner)
            RibbonMenuButton.openOwner = null;
        BasePanel popup = owner.createPopup();
        if (popup != null) {
            popup.setPopupMode(false);
            popup.setPopupFocusListener(null);
        }
    }

    public void windowGainedFocus(WindowEvent e) {
    }

    public void windowLostFocus(WindowEvent e) {
        // Only a visible window is closed, so a focus loss after it was hidden does nothing.
        if (window.isVisible())
            focusLost(null);
    }
}
