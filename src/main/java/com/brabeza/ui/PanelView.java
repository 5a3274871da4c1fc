/*
 * Lets a view's SidePanel be fetched and shown or hidden.
 */
package com.brabeza.ui;

/**
 * A view with a side panel that can be shown or hidden.
 */
public interface PanelView {

    SidePanel getPanel();

    void showPanel(boolean visible, SidePanel panel);
}
