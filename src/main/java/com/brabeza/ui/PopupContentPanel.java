/*
 * Panel whose painting is done entirely by its RibbonMenuButton. It does not call
 * super.paintComponent, so paintPopupBackground must cover the whole area.
 */
package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/** Content of the popup window of a RibbonMenuButton: painted by the button (framed background). */
@SuppressWarnings("serial")
class PopupContentPanel extends JPanel {
    final RibbonMenuButton owner;

    PopupContentPanel(RibbonMenuButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintPopupBackground(g);
    }
}
