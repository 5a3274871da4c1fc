/*
 * Adds an optional range to JTextField: the four-argument constructor installs a digit-only
 * document filter and turns on clamping, and a focus listener rewrites the text to the clamped
 * value when focus leaves. getValue clamps on every read, so callers get a bounded number even
 * before focus has left.
 */
package com.brabeza.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * A text field of a form row. Made with a range, it holds a whole, non-negative
 * amount: it takes digits only and brings the value into the range on leaving the field.
 */
public class AmountField extends JTextField {
    private int minimum = 0;
    private int maximum = Integer.MAX_VALUE;
    /**
     * Stays false with the two-argument constructor, which makes clamp do nothing and lets any
     * text in.
     */
    private boolean ranged = false;

    public AmountField(String text, int columns) {
        super(text, columns);
        // Registered here so both constructors get it; clamp checks ranged itself.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                clamp();
            }
        });
    }

    public AmountField(String text, int minimum, int maximum, int columns) {
        this(text, columns);
        this.minimum = minimum;
        this.maximum = maximum;
        ranged = true;
        ((PlainDocument) getDocument()).setDocumentFilter(new DigitFilter());
        // Setting the text again sends the initial text through the new filter, so 1a2 becomes 12.
        setText(getText());
    }

    /** The amount, or the minimum when the field is empty. */
    public int getValue() {
        String text = getText().trim();
        if (text.length() == 0) {
            // An empty field reads as the minimum, but clamp leaves it empty.
            return minimum;
        }
        try {
            // With range 1 to 10, text 25 gives 10 and text 0 gives 1.
            return Math.max(minimum, Math.min(maximum, Integer.parseInt(text)));
        } catch (NumberFormatException e) {
            // In a ranged field only digits get in, so this means a number past int range, such as
            // 99999999999, which reads as the maximum.
            return maximum;
        }
    }

    private void clamp() {
        if (ranged && getText().trim().length() > 0) {
            String text = Integer.toString(getValue());
            // Writes only when the text differs, so 007 becomes 7 while 7 is left alone.
            if (!text.equals(getText())) {
                setText(text);
            }
        }
    }

    /* Keeps only the digits of what is typed or pasted. */
    private static class DigitFilter extends DocumentFilter {
        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
            super.insertString(fb, offset, digits(text), attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            super.replace(fb, offset, length, digits(text), attrs);
        }

        /**
         * Null text becomes empty; Character.isDigit also accepts non-ASCII digits, which
         * Integer.parseInt reads too.
         */
        private static String digits(String text) {
            if (text == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    sb.append(text.charAt(i));
                }
            }
            return sb.toString();
        }
    }
}
