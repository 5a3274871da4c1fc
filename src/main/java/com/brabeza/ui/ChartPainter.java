package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the shapes of a chart (lines, texts, outlined and filled rectangles) and paints them on demand.
 * applyColor colours the shape added last. A shape added with visible false is kept but not painted.
 */
class ChartPainter {

    private static class Shape {
        final boolean visible;
        final java.awt.Shape outline;
        final String text;
        final float x;
        final float y;
        final boolean filled;
        Color color = Color.BLACK;

        Shape(boolean visible, java.awt.Shape outline, boolean filled, String text, float x, float y) {
            this.visible = visible;
            this.outline = outline;
            this.filled = filled;
            this.text = text;
            this.x = x;
            this.y = y;
        }
    }

    private final List<Shape> shapes = new ArrayList<Shape>();

    synchronized void clear() {
        shapes.clear();
    }

    synchronized void addLine(boolean visible, float x1, float y1, float x2, float y2) {
        shapes.add(new Shape(visible, new Line2D.Float(x1, y1, x2, y2), false, null, x1, y1));
    }

    synchronized void addText(boolean visible, String text, float x, float y) {
        shapes.add(new Shape(visible, null, false, text, x, y));
    }

    synchronized void addRect(boolean visible, float x, float y, float width, float height) {
        shapes.add(new Shape(visible, new Rectangle2D.Float(x, y, width, height), false, null, x, y));
    }

    synchronized void addFillRect(boolean visible, float x, float y, float width, float height) {
        shapes.add(new Shape(visible, new Rectangle2D.Float(x, y, width, height), true, null, x, y));
    }

    synchronized void applyColor(boolean visible, Color color) {
        if (visible && !shapes.isEmpty())
            shapes.get(shapes.size() - 1).color = color;
    }

    synchronized void render(Graphics2D g) {
        Color old = g.getColor();
        for (Shape s : shapes) {
            if (!s.visible)
                continue;
            g.setColor(s.color);
            if (s.text != null)
                g.drawString(s.text, s.x, s.y);
            else if (s.filled)
                g.fill(s.outline);
            else
                g.draw(s.outline);
        }
        g.setColor(old);
    }
}
