/*
 * Holds an immutable text style for table cells. The static factory of builds one from an MPXJ
 * font style and uses the document-wide default font when MPXJ gives no font base.
 */
package com.brabeza;

import java.awt.Color;

import net.sf.mpxj.mpp.FontStyle;

/**
 * Text style of a cell or of a class of rows: font, size, bold/italic/underline and colours.
 */
public class CellStyle {

    private final String fontName;
    private final int fontSize;
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final Color foreground;
    private final Color background;

    public CellStyle(String fontName, int fontSize, boolean bold, boolean italic, boolean underlined,
            Color foreground, Color background) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.foreground = foreground;
        this.background = background;
    }

    /** The style of an MPXJ font style, or null. Sizes are in points. */
    static CellStyle of(FontStyle style) {
        if (null == style)
            return null;
        // Without a font base the name comes from the font name shared by all documents
        // (Entry.setFontName), and the size falls back to 12 on the next line. Both checks read
        // the same getter, so name and size always come from the same source.
        String name = (null == style.getFontBase()) ? Entry.getFontName() : style.getFontBase().getName();
        int size = (null == style.getFontBase()) ? 12 : style.getFontBase().getSize();
        // Bold, italic, underline and both colours are copied straight from MPXJ with no defaults.
        return new CellStyle(name, size, style.getBold(), style.getItalic(), style.getUnderline(),
                style.getColor(), style.getBackgroundColor());
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public Color getForeground() {
        return foreground;
    }

    public Color getBackground() {
        return background;
    }
}
