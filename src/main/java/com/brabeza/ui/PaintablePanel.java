/*
 * Base for the chart view's boxes. paintComponent resets the shared ChartGraphics, sets the base
 * font and black, and calls the subclass's paintPanel with the header and page colours. Subclasses
 * draw through painter and then call finishPaint, which renders onto the Graphics of the paint in
 * progress. That Graphics is kept in current only for the length of paintComponent, so finishPaint
 * called at any other time draws nothing.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A box of the chart view that paints one item through the chart's drawing surface.
 * Subclasses give the box size and paint it in {@link #paintPanel}.
 */
@SuppressWarnings("serial")
public abstract class PaintablePanel extends JPanel {
    public static boolean toggle;

    protected final ChartGraphics painter;
    protected ChartItem item;
    protected int boxX = 2;
    protected int boxY = 2;
    protected int boxWidth;
    protected int boxHeight;
    protected Font baseFont;
    protected Font detailFont;
    protected Color highlightColor = new Color(255, 240, 200);
    protected Color borderColor = new Color(139, 144, 151);
    protected Color headerColor = new Color(223, 227, 232);
    protected Color pageColor = Color.WHITE;
    private Graphics current;

    public PaintablePanel(ChartGraphics graphics, ChartReport chartReport) {
        super();
        // A null graphics argument gets a new ChartGraphics of its own, so painter is never null.
        this.painter = (graphics != null) ? graphics : new ChartGraphics();
        baseFont = AppState.getFont();
        // Falls back to the panel's own Swing font when AppState gives none.
        if (baseFont == null)
            baseFont = getFont();
        // The detail font is plain and one point smaller, but never under 9: size 12 gives 11, and
        // 9.5 gives 9.
        detailFont = baseFont.deriveFont(Font.PLAIN, Math.max(9f, baseFont.getSize2D() - 1f));
        // Not opaque, so the parent's background shows wherever the box paints nothing.
        setOpaque(false);
    }

    public abstract int getPanelWidth();

    public abstract int getPanelHeight();

    /** Paints the box of the item; the header is drawn in the first colour on the second. */
    public abstract void paintPanel(Graphics g, Color headerColor, Color pageColor);

    public void setItem(ChartItem item) {
        this.item = item;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Nothing is drawn until setItem has given an item.
        if (item == null)
            return;
        // current is set before paintPanel and cleared after it, which is what limits finishPaint
        // to this call.
        current = g;
        painter.clear();
        painter.setFont(true, baseFont);
        painter.setColor(true, Color.BLACK);
        paintPanel(g, headerColor, pageColor);
        current = null;
    }

    /** Shortens the text with an ellipsis so that it fits the width. */
    protected String truncateText(FontMetrics metrics, Graphics g, String text, int width) {
        // Returns null or text that already fits unchanged. Otherwise it drops characters from the
        // end until the rest plus "..." fits; if even "..." alone is too wide, end reaches 0 and
        // "..." is returned anyway.
        if ((text == null) || (metrics.stringWidth(text) <= width))
            return text;
        String dots = "...";
        int end = text.length();
        while ((end > 0) && (metrics.stringWidth(text.substring(0, end) + dots) > width))
            end--;
        return text.substring(0, end) + dots;
    }

    /** Paints the header strip of the box, from x to endX, then goes on in the page colour. */
    protected void paintHeader(int x, int y, int endX, Color pageColor) {
        painter.setColor(true, headerColor);
        // The strip is 20 pixels high and starts one pixel inside the box; its width clamps at 0
        // when endX is left of x. The line under it at y + 21 uses the page colour, or white when
        // that is null.
        painter.fillRect(true, x + 1, y + 1, Math.max(0, endX - x), 20);
        painter.setColor(true, (pageColor != null) ? pageColor : Color.WHITE);
        painter.drawLine(true, x + 1, y + 21, endX, y + 21);
    }

    /** Draws what was kept on the drawing surface. */
    protected void finishPaint() {
        if (current != null)
            painter.render(current);
    }
}
