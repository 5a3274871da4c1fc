/*
 * Hands every mouse click on a grid's column headers, as the raw event, to the owning MenuPage's
 * headerClicked.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the column headers of a page's grid.
 */
class HeaderClickListener extends MouseAdapter {
    final MenuPage page;

    HeaderClickListener(MenuPage page) {
        this.page = page;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        page.headerClicked(e);
    }
}
