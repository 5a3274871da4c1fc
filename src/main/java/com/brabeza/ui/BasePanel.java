/*
 * Extends JPanel with a two-way link between a panel and the panel that controls it, plus popup
 * state. attachTo sets both ends of the link, getMenu reads it back only when the other end is a
 * RibbonMenuButton, and createPopup returns that same linked panel. Popup mode, focus listener and
 * active flag are plain stored values for the code that shows the popup.
 */
package com.brabeza.ui;

import java.awt.event.FocusListener;

import javax.swing.JPanel;

/**
 * A ribbon panel that can be shown in a popup: a ribbon group, a popup menu, or the
 * RibbonMenuButton that opens it. A panel and its controller point at each other through
 * {@link #button}.
 */
@SuppressWarnings("serial")
public class BasePanel extends JPanel {
    /**
     * Static, so each holds one value shared by every panel.
     */
    public static int counter;
    public static int flowFlag;
    public static int mode;

    /** The other side: the controller of a popup panel, or the panel of a controller. */
    public BasePanel button;
    private FocusListener focusListener;
    private boolean popupMode;
    /**
     * Starts true.
     */
    private boolean active = true;

    public BasePanel() {
        super();
    }

    /** Makes the controller open this panel as its popup. */
    public void attachTo(BasePanel controller) {
        button = controller;
        // A null controller only clears this side, and linking a new controller leaves the old
        // controller's back-link in place.
        if (controller != null)
            controller.button = this;
    }

    /** Sets the button that stands for this ribbon group when the group is collapsed. */
    public void setMenu(RibbonMenuButton menu) {
        attachTo(menu);
    }

    public RibbonMenuButton getMenu() {
        // Null when nothing is linked or the link goes to a plain BasePanel, which is why
        // RibbonLayout treats such a group as unable to collapse.
        return (button instanceof RibbonMenuButton) ? (RibbonMenuButton) button : null;
    }

    /** The panel that a controller shows in its popup window. */
    public BasePanel createPopup() {
        // On a controller this is the panel it opens.
        return button;
    }

    public void setPopupMode(boolean popupMode) {
        this.popupMode = popupMode;
    }

    public boolean isPopupMode() {
        return popupMode;
    }

    public void setPopupFocusListener(FocusListener listener) {
        focusListener = listener;
    }

    /** The listener that closes the popup showing this panel (null when it is not shown). */
    public FocusListener getFocusListener() {
        return focusListener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Called before the panel is shown in its popup. */
    public void onShow() {
    }
}
