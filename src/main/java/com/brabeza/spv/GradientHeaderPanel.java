/*
 * Leaves both painting and clicks to the owning RibbonPanel. Every mouse click, single or double,
 * goes to onHeaderClicked unfiltered.
 */
package com.brabeza.spv;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/** Title bar of the ribbon window: painted by the ribbon; a double click maximises or restores. */
@SuppressWarnings("serial")
class GradientHeaderPanel extends JPanel {
    final RibbonPanel owner;

    GradientHeaderPanel(RibbonPanel owner) {
        this.owner = owner;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                GradientHeaderPanel.this.owner.onHeaderClicked(e);
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The default panel fill is skipped, so everything drawn here, background included, comes
        // from paintHeader.
        owner.paintHeader(g);
    }
}
