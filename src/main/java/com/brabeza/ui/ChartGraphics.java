/*
 * Records drawing calls as arrays in two lists and replays them onto a real Graphics in render().
 * Each recorded call also waits in uncoloured until the next setColor, which overwrites its colour
 * slot. render() draws all shapes before all texts and then empties every list, so each paint has
 * to record its calls again.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * Drawing surface of the chart boxes. Every call is kept (the boxes pass {@code deferred} true) and drawn by
 * {@link #render(Graphics)}: shapes first, then texts, so a filled box never hides its text.
 * A kept colour is given to the kept calls made since the colour before it, as the boxes set
 * their colours after what they draw.
 */
public class ChartGraphics {
    private static final int TEXT = 0;
    private static final int FILL = 1;
    private static final int RECT = 2;
    private static final int LINE = 3;

    /**
     * Each entry holds kind, font, colour, text or null, then four ints; text entries carry only
     * two ints, x and y.
     */
    private final ArrayList<Object[]> shapes = new ArrayList<Object[]>();
    private final ArrayList<Object[]> texts = new ArrayList<Object[]>();
    private final ArrayList<Object[]> uncoloured = new ArrayList<Object[]>();
    private Font font;
    private Color color = Color.BLACK;

    public ChartGraphics() {
    }

    public void clear() {
        shapes.clear();
        texts.clear();
        uncoloured.clear();
    }

    public void setFont(boolean deferred, Font font) {
        this.font = font;
    }

    public void setColor(boolean deferred, Color color) {
        this.color = color;
        // After fillRect, drawString and then setColor(RED), both calls draw in red, whatever
        // colour was current when they were recorded.
        for (Object[] op : uncoloured)
            op[2] = color;
        uncoloured.clear();
    }

    public void drawString(boolean deferred, String text, int x, int y) {
        add(texts, new Object[] {TEXT, font, color, text, x, y});
    }

    public void fillRect(boolean deferred, int x, int y, int width, int height) {
        add(shapes, new Object[] {FILL, font, color, null, x, y, width, height});
    }

    public void drawRect(boolean deferred, int x, int y, int width, int height) {
        add(shapes, new Object[] {RECT, font, color, null, x, y, width, height});
    }

    public void drawLine(boolean deferred, int x1, int y1, int x2, int y2) {
        add(shapes, new Object[] {LINE, font, color, null, x1, y1, x2, y2});
    }

    private void add(ArrayList<Object[]> list, Object[] op) {
        list.add(op);
        uncoloured.add(op);
    }

    /** Draws the kept calls and forgets them. */
    public void render(Graphics g) {
        for (Object[] op : shapes)
            draw(g, op);
        for (Object[] op : texts)
            draw(g, op);
        // Lists are emptied after drawing, so a second render() with no new calls draws nothing.
        clear();
    }

    private static void draw(Graphics g, Object[] op) {
        // A null font or colour leaves the Graphics' current one in place.
        if (op[1] != null)
            g.setFont((Font) op[1]);
        if (op[2] != null)
            g.setColor((Color) op[2]);
        int kind = (Integer) op[0];
        if (kind == TEXT) {
            if (op[3] != null)
                g.drawString((String) op[3], (Integer) op[4], (Integer) op[5]);
            return;
        }
        // For rectangles c and d are width and height; for a line they are the second end point.
        int a = (Integer) op[4], b = (Integer) op[5], c = (Integer) op[6], d = (Integer) op[7];
        if (kind == FILL)
            g.fillRect(a, b, c, d);
        else if (kind == RECT)
            g.drawRect(a, b, c, d);
        else
            g.drawLine(a, b, c, d);
    }
}
