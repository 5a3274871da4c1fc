/*
 * Forwards mouse events on a page's grid to the MenuPage: a click goes to cellClicked, movement to
 * updateCursor, and leaving the grid to resetCursor.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks and moves over a page's task grid.
 */
class PageMouseListener extends MouseAdapter {
    private final MenuPage page;

    PageMouseListener(MenuPage page) {
        this.page = page;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        page.cellClicked(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        page.updateCursor(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        page.resetCursor(e);
    }
}
