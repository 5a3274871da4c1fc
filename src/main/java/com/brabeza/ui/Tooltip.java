/*
 * Tool tip that turns long plain text into HTML with line breaks once a positive wrap width is
 * set.
 */
package com.brabeza.ui;

import javax.swing.JToolTip;

/**
 * A tool tip that wraps its text into lines of at most a given number of characters.
 */
public class Tooltip extends JToolTip {
    private int wrapWidth = 0;

    public void setWrapWidth(int characters) {
        wrapWidth = characters;
    }

    @Override
    public void setTipText(String tipText) {
        super.setTipText(wrap(tipText));
    }

    private String wrap(String text) {
        // Text is returned unchanged when it is null, when no width is set, when it already fits,
        // or when it is already HTML.
        if (text == null || wrapWidth <= 0 || text.length() <= wrapWidth || text.startsWith("<html>")) {
            return text;
        }
        StringBuilder html = new StringBuilder("<html>");
        for (String paragraph : text.split("\n", -1)) {
            int lineLength = 0;
            for (String word : paragraph.split(" ")) {
                // A word starts a new line when the space plus the word would pass the width, and
                // a word longer than the width stays whole. With width 10, "aaaa bbbb cccc"
                // becomes "aaaa bbbb" followed by "cccc".
                if (lineLength > 0 && lineLength + word.length() + 1 > wrapWidth) {
                    html.append("<br>");
                    lineLength = 0;
                } else if (lineLength > 0) {
                    html.append(' ');
                    lineLength++;
                }
                html.append(escape(word));
                lineLength += word.length();
            }
            html.append("<br>");
        }
        // Removes the four-character <br> added after the last paragraph.
        html.setLength(html.length() - 4);
        return html.append("</html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
