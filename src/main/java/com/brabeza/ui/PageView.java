/*
 * Lets the main window read a page's type code, menu and Swing component.
 */
package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.Menu;

/**
 * A page that the main window shows: its view code, the document view it shows and its component.
 */
public interface PageView {

    int getType();

    Menu getMenu();

    JComponent getViewComponent();
}
