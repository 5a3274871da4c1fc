/*
 * Draws the label's text turned a quarter-turn counter-clockwise and centred in the component, in
 * place of JLabel's usual horizontal painting.
 */
package com.brabeza.spv;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/** The caption of the vertical bar beside the ribbon content: its text runs bottom to top. */
@SuppressWarnings("serial")
class CaptionLabel extends JLabel {
    final RibbonPanel owner;

    CaptionLabel(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        String text = getText();
        // Null or empty text paints nothing, not even a background.
        if ((text == null) || text.isEmpty())
            return;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(getFont());
        g2.setColor(getForeground());
        int textWidth = g2.getFontMetrics().stringWidth(text);
        int ascent = g2.getFontMetrics().getAscent();
        // After the rotation, text runs up the screen. With height 200 and text width 80 the
        // origin sits at y 140, so the text spans 140 to 60, centred on 100. The ascent term
        // centres it across the width, 2 pixels left.
        g2.translate((getWidth() + ascent) / 2 - 2, (getHeight() + textWidth) / 2);
        g2.rotate(-Math.PI / 2);
        g2.drawString(text, 0, 0);
        g2.dispose();
    }
}
