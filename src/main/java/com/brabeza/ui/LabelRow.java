/*
 * Label with one fixed size as minimum, preferred and maximum, so layouts neither stretch nor
 * shrink it; the tool tip repeats the text so a cut-off label can still be read.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of a fixed size and font, for a line of a form.
 */
class LabelRow extends JLabel {

    LabelRow(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setToolTipText(text);
        setMinimumSize(size);
        setPreferredSize(size);
        setMaximumSize(size);
    }
}
