/*
 * Paints a fixed-size info box for one item. paintPanel runs paintInfo first, which writes the
 * item's name and four labelled values in a two-column grid. It then fills the box, draws the
 * header, lets paintFrame draw completion diagonals and pick the border colour, and outlines the
 * box. PaintablePanel.toggle is shared static state: paintInfo flips it when SPVFrame.extraCount
 * is nonzero, and paintFrame reads it afterwards. A highlighted box can therefore switch between
 * highlight and border colour on successive paints.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class InfoPanel extends PaintablePanel
{

    /**
     * Static and public, so the size is shared by every instance and writable from outside; the
     * static initializer assigns 228 and 76 again.
     */
    public static int panelWidth = 228;
    public static int panelHeight = 76;
    /**
     * Label prefixes built at class load; paintInfo uses 2 and 4 on the first row, 1 and 0 on the
     * second, and 3 on the third.
     */
    private static final String[] texts;

    /**
     * Null until the first paintPanel call, then the one-pixel-offset rectangle that was outlined.
     */
    private Rectangle bounds = null;

    @Override
    public int getPanelWidth()
    {
        return panelWidth;
    }

    @Override
    public int getPanelHeight()
    {
        return panelHeight;
    }

    /**
     * Creates a new InfoPanel.
     */
    public InfoPanel(ChartGraphics graphics, ChartReport chartReport)
    {
        super(graphics, chartReport);

        setPreferredSize(new Dimension(panelWidth, panelHeight));
        // The box size includes the inherited offsets; with boxX and boxY of 0 the box is 225 by
        // 74, just inside the 228 by 76 panel.
        boxWidth = boxX + 220 + 5;
        boxHeight = boxY + 74;
    }

    public void paintInfo(Graphics g)
    {
        // Captured on entry so the flip at the end is relative to the value before painting.
        boolean wasToggled = PaintablePanel.toggle;
        int startX = 20;
        int startY = 15;
        int itemHeight = 18;
        int topMargin = 3;
        int columnWidth = 90;
        int columnGap   = 5;
        // With these constants the second column starts at x = 20 + 90 + 5 = 115, and the rows sit
        // at y = 36, 54 and 72.
        int columnX = startX + columnWidth + columnGap;
        int rowY    = startY + itemHeight + topMargin;

        FontMetrics fontMetrics = getFontMetrics(baseFont);
        // Names are truncated to 150 pixels, measured with baseFont metrics.
        int maxNameWidth = 220 - 70;
        String itemName = item.getName();
        if (itemName != null) {
            itemName = truncateText(fontMetrics, g, itemName, maxNameWidth);
        }

        painter.drawString(true, itemName, startX, startY);
        painter.setFont(true, detailFont);

        item.getName();
        String truncatedBottom = truncateText(fontMetrics, g, item.getBottomValue(), 150);
        painter.drawString(true, texts[2] + item.getTopLeftValue(), startX, rowY);
        painter.drawString(true, texts[4] + item.getTopRightValue(), columnX, rowY);

        int row2Y = rowY + itemHeight;
        painter.drawString(true, texts[1] + item.getMiddleLeftValue(), startX, row2Y);
        painter.drawString(true, texts[0] + item.getMiddleRightValue(), columnX, row2Y);

        int row3Y = rowY + itemHeight * 2;
        painter.drawString(true, texts[3] + truncatedBottom, startX, row3Y);

        // Leaves the painter at black and baseFont for the fills and header that paintPanel draws
        // next.
        painter.setColor(true, Color.BLACK);
        painter.setFont(true, baseFont);
        // When extraCount is 0 the shared toggle is left unchanged.
        if (SPVFrame.extraCount != 0) {
            PaintablePanel.toggle = !wasToggled;
        }
    }

    @Override
    public void paintPanel(Graphics g, Color headerBackgroundGradient, Color pageBackground)
    {
        int ONE = 1;
        int THREE = 3;
        int TEN = 10;

        // Must run before paintFrame so paintFrame sees the flipped toggle.
        paintInfo(g);
        painter.fillRect(true, boxX, boxY, boxWidth, boxHeight);

        // Highlighted items get a second fill shifted one pixel right and down.
        if (item.isHighlighted())
            painter.fillRect(true, boxX + ONE, boxY + ONE, boxWidth, boxHeight);

        int HeaderStartX = boxX;
        int HeaderStartY = boxY;
        // Evaluates to boxX + 220 - 10 + 18 = boxX + 228.
        int HeaderEndX = boxX + 220 - TEN + (THREE * 6);

        paintHeader(HeaderStartX, HeaderStartY, HeaderEndX, pageBackground);

        // Sets the colour that the outline on the next line is drawn in.
        paintFrame();
        painter.drawRect(true, boxX + ONE, boxY + ONE, boxWidth, boxHeight);
        bounds = new Rectangle(boxX + ONE, boxY + ONE, boxWidth, boxHeight);
        finishPaint();
    }


    private void paintFrame() {
        int TEN = 10;
        int SIX = 6;

        // At 100 percent, two diagonals from boxX + 18 to boxX + 210 form a cross; from 1 to 99
        // only one is drawn; at 0 neither is.
        if (item.getPercentComplete() == 100) {
            painter.drawLine(true, boxX + (SIX * 3), boxY, boxX + 220 - TEN, boxY + 74);
            painter.drawLine(true, boxX + (SIX * 3), boxY + 74, boxX + 220 - TEN, boxY);
        }

        if (item.getPercentComplete() > 0 && item.getPercentComplete() < 100) {
            painter.drawLine(true, boxX + (SIX * 3), boxY, boxX + 220 - TEN, boxY + 74);
        }

        // The highlight colour is kept only when the item is highlighted and toggle is false;
        // every other case ends with borderColor.
        if (item.isHighlighted()) {
            painter.setColor(true, highlightColor);
            if (!PaintablePanel.toggle) return;
        }

        painter.setColor(true, borderColor);
        return;
    }

    // Decodes the label texts.
    static {
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int position = 0; position < encoded.length; position++) {
            char[] chars = encoded[position].toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                // Each character is XORed with one of five keys chosen by index modulo 5 (for
                // example, index 7 uses 44), and the interned results become texts.
                switch (index % 5) {
                    case 0:
                        key = 6;
                        break;
                    case 1:
                        key = 85;
                        break;
                    case 2:
                        key = 44;
                        break;
                    case 3:
                        key = 48;
                        break;
                    default:
                        key = 59;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[position] = new String(chars).intern();
        }
        texts = decoded;
        panelWidth = 228;
        panelHeight = 76;
    }

}
