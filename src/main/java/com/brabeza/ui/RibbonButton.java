/*
 * Paints a rollover fill before the normal button painting, using a darker shade while the button
 * is pressed.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;

/**
 * A flat button of the ribbon: no border, and a light background while the mouse is over it.
 */
@SuppressWarnings("serial")
public class RibbonButton extends JButton {
    private static final Color HOVER = new Color(226, 229, 233);

    public RibbonButton() {
        super();
        setRolloverEnabled(true);
        setFocusPainted(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Skipped for disabled buttons and whenever the content area is filled; drawn before super
        // so the text and icon land on top.
        if (isEnabled() && getModel().isRollover() && !isContentAreaFilled()) {
            g.setColor(getModel().isPressed() ? HOVER.darker() : HOVER);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
