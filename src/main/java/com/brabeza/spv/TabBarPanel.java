/*
 * Delegates all painting to the owner's paintTabBar without calling JPanel's paintComponent, so no
 * default background is filled first.
 */
package com.brabeza.spv;

import java.awt.Graphics;

import javax.swing.JPanel;

/** The shadow strip under the ribbon band: painted by the ribbon. */
@SuppressWarnings("serial")
class TabBarPanel extends JPanel {
    final RibbonPanel owner;

    TabBarPanel(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintTabBar(g);
    }
}
