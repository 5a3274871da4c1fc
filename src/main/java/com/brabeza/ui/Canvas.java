/*
 * Records drawing calls as Item objects in two lists and replays them later onto any Graphics2D.
 * Items are added with no style, and each add should be followed by its colour and font calls.
 * render draws the back list, then the front, each in insertion order, and restores the graphics
 * colour and font afterwards.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A display list of texts, lines and rectangles on two layers: the back layer
 * (false) is drawn first, the front layer (true) over it. A colour or font that is
 * set applies to the item last added to that layer.
 */
class Canvas {
    private static final int TEXT = 0;
    private static final int LINE = 1;
    private static final int RECT = 2;
    private static final int FILLED_RECT = 3;

    private static class Item {
        final int kind;
        final String text;
        /**
         * Text uses only x1 and y1; for rectangles x2 and y2 hold width and height, not a second
         * corner.
         */
        final float x1, y1, x2, y2;
        /**
         * Items start black with no font; a null font draws in the font the Graphics2D had when
         * render began.
         */
        Color color = Color.BLACK;
        Font font;

        Item(int kind, String text, float x1, float y1, float x2, float y2) {
            this.kind = kind;
            this.text = text;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    private final List<Item> back = new ArrayList<Item>();
    private final List<Item> front = new ArrayList<Item>();

    Canvas() {
    }

    void clear() {
        back.clear();
        front.clear();
    }

    private List<Item> layer(boolean top) {
        return top ? front : back;
    }

    /**
     * Null for an empty layer, which makes a style call before any add do nothing.
     */
    private Item last(boolean top) {
        List<Item> items = layer(top);
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    void addText(boolean top, String text, float x, float y) {
        layer(top).add(new Item(TEXT, text, x, y, 0, 0));
    }

    void addLine(boolean top, float x1, float y1, float x2, float y2) {
        layer(top).add(new Item(LINE, null, x1, y1, x2, y2));
    }

    void addRect(boolean top, float x, float y, float width, float height) {
        layer(top).add(new Item(RECT, null, x, y, width, height));
    }

    void addFilledRect(boolean top, float x, float y, float width, float height) {
        layer(top).add(new Item(FILLED_RECT, null, x, y, width, height));
    }

    /**
     * Only the newest item changes, so styling must come right after its add; earlier items keep
     * their colours.
     */
    void setColor(boolean top, Color color) {
        Item item = last(top);
        if (item != null) {
            item.color = color;
        }
    }

    void setFont(boolean top, Font font) {
        Item item = last(top);
        if (item != null) {
            item.font = font;
        }
    }

    /**
     * Saved first, so the caller's graphics state is the same after render as before.
     */
    void render(Graphics2D g) {
        Color color = g.getColor();
        Font font = g.getFont();
        draw(g, back, font);
        draw(g, front, font);
        g.setColor(color);
        g.setFont(font);
    }

    private static void draw(Graphics2D g, List<Item> items, Font defaultFont) {
        for (Item item : items) {
            g.setColor(item.color);
            // Every item sets both colour and font, so one item's style never carries over to the
            // next.
            g.setFont(item.font != null ? item.font : defaultFont);
            switch (item.kind) {
                case TEXT:
                    // Null or empty text is skipped.
                    if (item.text != null && item.text.length() > 0) {
                        g.drawString(item.text, item.x1, item.y1);
                    }
                    break;
                case LINE:
                    g.draw(new Line2D.Float(item.x1, item.y1, item.x2, item.y2));
                    break;
                case RECT:
                    g.draw(new Rectangle2D.Float(item.x1, item.y1, item.x2, item.y2));
                    break;
                // FILLED_RECT falls through to default, and any other kind value would be filled
                // too.
                default:
                    g.fill(new Rectangle2D.Float(item.x1, item.y1, item.x2, item.y2));
                    break;
            }
        }
    }
}
