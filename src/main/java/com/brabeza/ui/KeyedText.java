/*
 * Holds two texts and an id. It returns the first or the second text when asked with one of two
 * keys fixed at class load, and a shared default text for any other key. The default text is
 * assembled once in the static block from fixed pieces and two values read from SettingsStore, so
 * later changes to those settings do not affect it.
 */
package com.brabeza.ui;

public class KeyedText {
  private String first = "";
  private String second = "";
  private static final String defaultText;
  private int id = 0;
  private static final String[] strings;

  static {
    String[] s = new String[2];
    // getValue tests strings[1] before strings[0], so it returns first if both keys are equal.
    s[1] = decode(toXorChars(""));
    s[0] = decode(toXorChars(""));
    strings = s;
    StringBuilder b = new StringBuilder();
    b = b.append(decode(toXorChars(""))).append(SettingsStore.getSetting(decode(toXorChars(""))));
    b = b.append(decode(toXorChars(""))).append(SettingsStore.getSetting(decode(toXorChars(""))));
    b = b.append(decode(toXorChars("")));
    defaultText = b.toString();
  }

  KeyedText(String first, String second, int id) {
    this.first = first;
    this.second = second;
    this.id = id;
  }

  // Returns the first or second text for a known key, the default text otherwise.
  String getValue(String key) {
    // The argument's equals is called, so a null key throws NullPointerException.
    if (key.equals(strings[1])) {
      return first;
    }
    else if (key.equals(strings[0])) {
      return second;
    }
    else
      return defaultText;
  }
    // Only single-character strings get an extra mask on their first char.
    private static char[] toXorChars( String str ) {
        char[] chars = str.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            if ( chars.length >= 2 ) {
                break;
            }
            if ( i == 0 ) {
                chars[i] ^= 40;
            }
        }
        return chars;
    }
    // Undoes the repeating five-key XOR mask.
    private static String decode( char[] arr ) {
        for ( int i = 0; i < arr.length; i++ ) {
            switch ( i % 5 ) {

                case 0:
                    arr[i] ^= 87;
                    break;

                case 1:
                    arr[i] ^= 76;
                    break;

                case 2:
                    arr[i] ^= 43;
                    break;

                case 3:
                    arr[i] ^= 19;
                    break;

                default:
                    arr[i] ^= 40;
                    break;
            }
        }
        return new String( arr ).intern();
    }
}
