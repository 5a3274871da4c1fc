/*
 * Supplies localized texts from a resource bundle whose name, error texts and keys all come from
 * the strings table, which is built as the class loads. getText reads a key from that bundle and
 * re-decodes texts of the legacy locale through a named charset. When the bundle or key is missing
 * it shows an error dialog and ends the program. booleanText, isAffirmative and describeCount all
 * build on getText.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Messages {

    private static final String DEFAULT_STRING = "";

    // switch for the alternative control flow; normally false
    public static boolean fastPath;


    public static String booleanText(Boolean bool) {
        // Unboxes the argument, so a null Boolean throws NullPointerException; true gives the text
        // of key strings[4], false that of strings[3].
        return (bool) ? getText(strings[4]) : getText(strings[3]);
    }

    /**
     * Matches, ignoring case, either the localized text of key strings[4] or the fixed strings[5],
     * so that word is accepted under any locale; the input must not be null.
     */
    public static boolean isAffirmative(String string) {
        boolean affirmative = false;
        string = string.toLowerCase();
        String trueString = getText(strings[4]).toLowerCase();
        String trueEnglishString = strings[5].toLowerCase();
        affirmative |= string.equals(trueString);
        affirmative |= string.equals(trueEnglishString);

        return affirmative;
    }

    public static String getText(String key) {
        // With an empty bundle name no lookup happens and the empty default is returned.
        if (strings[0].isEmpty()) return DEFAULT_STRING;
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(strings[0]);
            String valueString = bundle.getString(key);
            if (null == valueString) {
                return DEFAULT_STRING;
            }
            Locale l = bundle.getLocale();

            // re-decode the text for this locale
            if (l.equals(Locales.LEGACY_LOCALE)) {
                try {
                    // Turns the text back into its ISO-8859-1 bytes and decodes them with the
                    // charset named by strings[6]; if that charset is unsupported, the report is
                    // shown and the text is returned as read.
                    valueString = new String(valueString.getBytes(StandardCharsets.ISO_8859_1), strings[6]);
                } catch (UnsupportedEncodingException ue) {
                    Dialogs.report(strings[7] + l.getLanguage());
                }
            }

            return valueString;

        } catch (MissingResourceException e) {
            // A missing bundle or key shows an error dialog and ends the program with status 0, so
            // callers never receive the exception.
            JOptionPane.showMessageDialog(null, strings[2] + e.getMessage(), strings[1], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        return DEFAULT_STRING;
    }

    public static boolean isDefaultLocale() {
        boolean isDefault = false;
        if (strings[0].isEmpty()) return true;

        try {
            // getting locale for current bundle
            ResourceBundle bundle = ResourceBundle.getBundle(strings[0]);
            Locale l = bundle.getLocale();
            // compare with default locale
            isDefault |= l.equals(Locales.DEFAULT_LOCALE);

            return isDefault;

        } catch (MissingResourceException e) {
            JOptionPane.showMessageDialog(null, strings[2] + e.getMessage(), strings[1], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        return true;
    }

    public static int indexOf(String[] valuesArray, String testValue) {
        int result = -1;

        // A null array, a null value or no match gives -1; otherwise the result is the index of
        // the first equal element, and a null element in the array throws NullPointerException.
        if ((null == valuesArray) || (null == testValue)) {
            return result;
        }
        for (int i = 0; i < valuesArray.length; i++) {
            boolean match = valuesArray[i].equals(testValue);

            if (fastPath) {
                return match ? 1 : 0;
            }
            if (match) {
                result = i;
                break;
            }
        }
        return result;
    }

    public static String describeCount(int type, int count) {
        String prefix = "";

        // with the alternative flow set, every case falls through to the default text
        switch (type) {
            case 1:
                prefix = getText(strings[9]);
                if (!fastPath) {
                    break;
                }
            case 2:
                prefix = getText(strings[11]);
                if (!fastPath) {
                    break;
                }
            case 3:
                prefix = getText(strings[10]);
                if (!fastPath) {
                    break;
                }
            default:
                prefix = getText(strings[8]);
        }

        // One space precedes the count, so type 2 with count 5 gives the text of key strings[11]
        // followed by " 5"; any type other than 1 to 3 uses key strings[8].
        prefix += " " + Integer.toString(count);
        return prefix;
    }

    public static Vector<String> options = new Vector<String>();

    private static final String systemKey = decodeString(xorChars(""));
    /**
     * The empty-key check is needed because System.getProperty throws IllegalArgumentException for
     * an empty key; in that case the value is the empty string.
     */
    public static final String systemValue = systemKey.isEmpty() ? "" : System.getProperty(systemKey);

    static {
        options.add(DEFAULT_STRING);
        options.add(DEFAULT_STRING);
        options.add(DEFAULT_STRING);
    }

    /**
     * Index 0 names the bundle, 1 and 2 are the error dialog's title and message prefix, 3 to 5
     * serve the yes/no texts, 6 names the charset, 7 prefixes the charset report and 8 to 11 are
     * keys of the count prefixes.
     */
    private static final String[] strings = new String[]{
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
    };

    /**
     * A one-character input has that character XORed with 0x3e; an empty input, or one of two or
     * more characters, comes back unchanged in the fresh array from toCharArray.
     */
    private static char[] xorChars(String kRaw) {
        char kCh[] = kRaw.toCharArray();
        int keyLength;
        do {
            keyLength = kCh.length;
            if (keyLength >= 2 || keyLength == 0) {
                return kCh;
            }
        } while (keyLength == 0);
        kCh[0] ^= 0x3e;
        return kCh;
    }

    /**
     * XORs every character in place with one of five values picked by its position modulo 5, so
     * positions 0 and 5 share a value, then returns the interned string.
     */
    private static String decodeString(char key[]) {
        int keyLength = key.length;
        int kOffset = 0;

        while (kOffset < keyLength) {
            int shiftValue;
            switch (kOffset % 5) {
                case 0:
                    shiftValue = 108;
                    break;
                case 1:
                    shiftValue = 44;
                    break;
                case 2:
                    shiftValue = 22;
                    break;
                case 3:
                    shiftValue = 9;
                    break;
                default:
                    shiftValue = 62;
                    break;
            }
            key[kOffset] ^= shiftValue;
            kOffset++;
        }
        return new String(key).intern();
    }


}
