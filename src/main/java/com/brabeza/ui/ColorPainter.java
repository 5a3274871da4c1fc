package com.brabeza.ui;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Paints a highlight in one colour; with no colour, in the text component's selection colour.
 */
class ColorPainter extends DefaultHighlighter.DefaultHighlightPainter {
    ColorPainter(Color color) {
        super(color);
    }
}
