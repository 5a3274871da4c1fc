/*
 * Checks that a text field holds an integer within the inclusive range given at construction, and
 * lets an empty field pass. A non-number shows an error and fails. An out-of-range number is
 * replaced by the nearer bound, then an error naming both bounds is shown, and verification still
 * fails.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Simple extension of InputVerifier to verify values in input fields.
 */
public class RangeVerifier extends InputVerifier
{
   int min;
   int max;

   public RangeVerifier(int min, int max)
   {
      this.min = min;
      this.max = max;
   }

   @Override
   public boolean verify(JComponent input)
   {
      // The input must be a JTextField; any other component throws ClassCastException.
      JTextField field = (JTextField) input;
      String str = field.getText();
      if (str.length() == 0)
      {// Allow empty field
         return true;
      }

      int val;

      try
      {
         // parseInt accepts only an optional sign and digits within int range, so " 5" with a
         // space, "2.5" or "3000000000" lands in the catch.
         val = Integer.parseInt(str);
      }
      catch (NumberFormatException e)
      {
         Dialogs.showError(Messages.getText(RangeVerifier.strings[1]));
         return false;
      }

      if (val < min || val > max)
      {
         StringBuffer buff = new StringBuffer(Messages.getText(RangeVerifier.strings[0]));
         buff.append(min);
         buff.append("");
         buff.append(max);
         // With min 1 and max 10, an entry of 15 becomes "10" and -3 becomes "1"; the message
         // still shows both bounds.
         field.setText(Integer.toString(val < min ? min : max));
         Dialogs.showError(buff.toString());
         return false;
      }

      return true;
   }

   // Strings are stored XOR-encoded with a five-value key
   private static String decode(String encoded)
   {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 105;
               break;
            case 1:
               key = 82;
               break;
            case 2:
               key = 78;
               break;
            case 3:
               key = 117;
               break;
            default:
               key = 26;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Index 0 is the text key for the range-message prefix and index 1 the key for the not-a-number
    * error.
    */
   private static final String[] strings = {decode(""), decode("")};
}
