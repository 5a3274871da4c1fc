/*
 * Hands all painting to the owning button's paintBackground instead of calling JPanel's
 * paintComponent, so no default background is filled first.
 */
package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/** Face of a RibbonMenuButton: painted by the button (hover gradient). */
@SuppressWarnings("serial")
class ButtonContentPanel extends JPanel {
    final RibbonMenuButton owner;

    ButtonContentPanel(RibbonMenuButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintBackground(g);
    }
}
