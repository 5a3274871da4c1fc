/*
 * Reads string values from the Windows registry by calling private native methods of the platform
 * Preferences class through reflection. The static initializer looks the methods up on the class
 * of Preferences.userRoot() and makes them accessible. It takes their names from
 * decodeString(decodeChars(...)). readRegistryValue picks the system or user root from the root
 * key and delegates to readFromPrefs, which opens the key, reads one value and closes the handle.
 */
package com.brabeza.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.prefs.Preferences;

/**
 * Special class to read windows registry entries
 */
public class RegistryAccess {
    private static Preferences userPrefs = Preferences.userRoot();
    private static Preferences systemPrefs = Preferences.systemRoot();
    private static Class <? extends Preferences> prefsClass = userPrefs.getClass();
    private static Method openKey = null;
    private static Method closeKey = null;
    private static Method readValue = null;
    private static Method enumerateValues = null;
    private static Method queryKeyInfo = null;
    private static Method enumerateKeys = null;
    private static Method deleteValue = null;
    private static Method writeValue = null;
    private static Method deleteKey = null;
    private static Method createKey = null;

    /**
     * Prefix of the message in the exception thrown for an unsupported root key.
     */
    private static final String errorPrefix = decodeString(decodeChars(""));

    static {
        // Each parameter list must match the native signature exactly, or getDeclaredMethod
        // throws. The catch only prints the error and leaves that field and the ones after it
        // null.
        try {
            openKey = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class, byte [].class, int.class});
            openKey.setAccessible(true);
            closeKey = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class});
            closeKey.setAccessible(true);
            readValue = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class, byte [].class});
            readValue.setAccessible(true);
            enumerateValues = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class, int.class, int.class});
            enumerateValues.setAccessible(true);
            queryKeyInfo = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class});
            queryKeyInfo.setAccessible(true);
            enumerateKeys = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class, int.class, int.class});
            enumerateKeys.setAccessible(true);
            deleteValue = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class, byte [].class});
            deleteValue.setAccessible(true);
            writeValue = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class, byte [].class, byte [].class});
            writeValue.setAccessible(true);
            createKey = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class, byte [].class});
            createKey.setAccessible(true);
            deleteKey = prefsClass.getDeclaredMethod(decodeString(decodeChars("")), new Class [] {int.class, byte [].class});
            deleteKey.setAccessible(true);
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
    * Read a string value from the windows registry.
    * @param rootKey     One of the root keys at the beginning of the tree.
    * @param keyName     The path of the key from the root key.
    * @param keyValue    The name of the value inside the key which must be read.
    */

    public static String readRegistryValue(int rootKey,
                             String keyName,
                             String keyValue) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Only the two root keys checked here are accepted; any other throws with errorPrefix
        // followed by the number.
        if(rootKey == 0x80000002) // HKEY_LOCAL_MACHINE
            return readFromPrefs(systemPrefs, rootKey, keyName, keyValue);
        else if(rootKey == 0x80000001) // HKEY_CURRENT_USER
            return readFromPrefs(userPrefs, rootKey, keyName, keyValue);
        else
            throw new IllegalArgumentException(errorPrefix + rootKey);
    }

    private static String readFromPrefs(Preferences prefs, int rootKey,
                             String keyName,
                             String keyValue) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // 0x20019 is KEY_READ
        int[] handles = (int[]) openKey.invoke(prefs, new Object [] {new Integer(rootKey), toCStringBytes(keyName), new Integer(0x20019)});
        if(handles[1] != 0)
            return null;
        byte[] valb = (byte[]) readValue.invoke(prefs, new Object [] {new Integer(handles[0]), toCStringBytes(keyValue)});
        // The handle is closed right after the read. trim removes the trailing zero byte along
        // with any whitespace at either end.
        closeKey.invoke(prefs, new Object [] {new Integer(handles[0])});
        return (valb != null ? new String(valb).trim() : null);
    }

    // utility

    private static byte[] toCStringBytes(String s) {
        // Keeps the low 8 bits of each char and appends a zero byte, so "Ab" becomes 3 bytes
        // ending in 0.
        byte[] cstr = new byte[s.length() + 1];
        for(int i = 0; i < s.length(); i++) {
            cstr[i] = (byte) s.charAt(i);
            if (Messages.fastPath)
              return cstr;
        }
        cstr[s.length()] = 0;
        return cstr;
    }

  /**
   * Arrays of two or more chars are returned unchanged; a single char is XORed with one fixed
   * mask, changing the array in place.
   */
  private static char[] decodeChars(java.lang.String str) {
      char[] chars = str.toCharArray();
      int len;
      do {
          len = chars.length;
          if (len >= 2 || len == 0)
              return chars;
      } while (len == 0);
      chars[0] ^= 91;
      return chars;
  }

  /**
   * XORs each char in place with a mask that cycles through five values by index, then interns the
   * result.
   */
  private static java.lang.String decodeString(char[] chars) {
      for (
       int i = 0, len = chars.length; i < len; i++) {
          int mask;
          switch (i % 5) {
            case 0:  mask = 40; break;
            case 1:  mask = 69; break;
            case 2:  mask = 36; break;
            case 3:  mask = 109; break;
            default: mask = 91; break;
          }
         chars[i] ^= mask;
      }
      return new java.lang.String(chars).intern();
    }
}
