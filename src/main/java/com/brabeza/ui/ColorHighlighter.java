/*
 * Highlights text ranges in a Swing text component with one painter fixed at construction: a
 * shared default painter when no color is given, or a new painter for the given color. The static
 * initializer fills in the message text before any instance exists. The class refuses to turn
 * layered highlight drawing off and throws with that message instead.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 *  ColorHighlighter is a replacement for DefaultHighlighter.
 */
public class ColorHighlighter extends DefaultHighlighter
{
   protected static final Highlighter.HighlightPainter defaultPainter;

   /**
    * Runs once at class load, so message is set before setDrawsLayeredHighlights can read it, even
    * though the field is declared further down.
    */
   static
   {
      message = decode("");
      defaultPainter = new DefaultHighlightPainter(null);
   }

   protected Highlighter.HighlightPainter painter;

   public ColorHighlighter(Color c)
   {
      // A null color reuses the shared default painter instead of creating a new painter for each
      // instance.
      painter = c == null ? defaultPainter : new DefaultHighlightPainter(c);
   }

   public Object highlightRange(int start, int end) throws BadLocationException
   {
      // Every range added through this method uses the same painter, and the returned tag is what
      // removeHighlight needs later.
      return addHighlight(start, end, painter);
   }

   @Override
   public void setDrawsLayeredHighlights(boolean newValue)
   {
      if (!newValue)
      {
         throw new IllegalArgumentException(message);
      }
      super.setDrawsLayeredHighlights(true);
   }

   // Strings are stored XOR-encoded with a five-value key
   private static String decode(String encoded)
   {
      char[] chars = encoded.toCharArray();
      // Each char is XORed with the key chosen by its index modulo five, so index 7 uses the case
      // 2 key; applying the same pass twice gives back the input.
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 100;
               break;
            case 1:
               key = 79;
               break;
            case 2:
               key = 44;
               break;
            case 3:
               key = 16;
               break;
            default:
               key = 119;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   private static final String message;
}
