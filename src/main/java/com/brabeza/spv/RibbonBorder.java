/*
 * Paints a rectangle outline set in from the component's edges, each side in its own colour, and
 * reports insets that reserve the margin plus the one-pixel line.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/** A one-pixel border with its own colour on each side (top, left, bottom, right), set in by a margin. */
class RibbonBorder implements Border {
    final RibbonPanel owner;
    private final int margin;
    private final Color top;
    private final Color left;
    private final Color bottom;
    private final Color right;

    RibbonBorder(RibbonPanel owner, int margin, Color top, Color left, Color bottom, Color right) {
        this.owner = owner;
        this.margin = margin;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        int x0 = x + margin;
        int y0 = y + margin;
        // The far edges subtract 1 because a line at x + width would fall outside the area; with x
        // 0, width 100 and margin 2, x1 is 97.
        int x1 = x + width - 1 - margin;
        int y1 = y + height - 1 - margin;
        // Later lines overwrite shared corner pixels, so both right corners take the right colour
        // and the bottom-left corner takes the bottom colour.
        g.setColor(top);
        g.drawLine(x0, y0, x1, y0);
        g.setColor(left);
        g.drawLine(x0, y0, x0, y1);
        g.setColor(bottom);
        g.drawLine(x0, y1, x1, y1);
        g.setColor(right);
        g.drawLine(x1, y0, x1, y1);
    }

    public Insets getBorderInsets(Component c) {
        // Each inset is margin + 1 so children start just inside the drawn line; margin 2 gives
        // insets of 3.
        return new Insets(margin + 1, margin + 1, margin + 1, margin + 1);
    }

    public boolean isBorderOpaque() {
        return false;
    }
}
