/*
 * Button panel with an unbounded maximum width but a maximum height equal to its preferred height,
 * so a vertical box layout stretches it only sideways.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The button bar of the open-documents page: as tall as its buttons, as wide as the page.
 */
class Toolbar extends JPanel {
    final TablePanel owner;

    Toolbar(TablePanel owner) {
        this.owner = owner;
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }
}
