/*
 * Guards file paths and remembers the last one used. validatePath splits a path on the separator
 * read from a system property and throws IOException when any element matches either of two
 * regular expressions. store hands a path to the Settings singleton. Both methods are static, and
 * the keys, patterns and message come from the strings array built once in the static initializer.
 */
package com.brabeza.ui;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Обёртка для проверки путей к файлам.
 */
public class PathGuard {

  /**
   * Находит в элементах пути подозрительные куски.
   *
   * @param path путь для проверки.
   * @throws IOException если элемент пути совпадает с одним из запрещённых шаблонов.
   */
  public static void validatePath(String path) throws IOException {

    // The separator is quoted, so it splits literally and is not read as a regex. The path must
    // not be null.
    String[] elements = path.split(Pattern.quote(strings[2].isEmpty() ? "" : System.getProperty(strings[2])));
    String prefix = "";
    Pattern pathname = Pattern.compile(strings[1]);
    Pattern pathnameAlt = Pattern.compile(strings[0]);
    for (String el : elements) {
      Matcher matcher = pathname.matcher(el);
      Matcher matcher2 = pathnameAlt.matcher(el);
      // An empty pattern string is never used to test an element. The first matching element stops
      // the loop, so later elements are not checked.
      if ((!strings[1].isEmpty() && matcher.find()) || (!strings[0].isEmpty() && matcher2.find())) {
        throw new IOException(strings[3]);
      }
    }
  }

  /**
   * Запоминает путь последнего открытого файла.
   *
   * @param path путь к файлу.
   */
  public static void store(String path) {
    // Nothing is validated here, so callers that need the check must call validatePath first.
    Settings.instance().setLastPath(path);
  }
  /**
   * Index 2 holds the property key, 1 and 0 hold the two patterns, and 3 holds the exception
   * message.
   */
  private static final String[] strings;

  static {
    String[] decoded = new String[4];
    String[] target = decoded;
    int slot = 0;
    String encoded = "";
    int nextState = -1;
    // This works the same way as the loop that fills the message table, but with four slots. State
    // -1 stores slot 0, and states 0, 1 and 2 store slots 1 to 3. The last of these also publishes
    // the array.
    outer:
    while (true) {
      int state = nextState;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int end = length;
      char[] buffer = chars;
      int phase;
      if (length == 1) {
        phase = 0;
      } else {
        phase = 1;
      }
      while (true) {
        if (phase == 0) {
          // XOR-расшифровка с циклическим ключом из пяти значений
          char[] work = buffer;
          int index = pos;
          while (true) {
            char c = work[index];
            int key;
            switch (pos % 5) {
              case 0:
                key = 73;
                break;
              case 1:
                key = 37;
                break;
              case 2:
                key = 62;
                break;
              case 3:
                key = 105;
                break;
              default:
                key = 52;
                break;
            }
            work[index] = (char) (c ^ key);
            pos++;
            if (end != 0) {
              break;
            }
            work = buffer;
            index = end;
          }
          phase = 1;
          continue;
        }
        if (end <= pos) {
          String value = new String(buffer).intern();
          switch (state) {
            case 0:
              target[slot] = value;
              target = decoded;
              slot = 2;
              encoded = "";
              nextState = 1;
              continue outer;
            case 1:
              target[slot] = value;
              target = decoded;
              slot = 3;
              encoded = "";
              nextState = 2;
              continue outer;
            case 2:
              target[slot] = value;
              strings = decoded;
              break outer;
            default:
              target[slot] = value;
              target = decoded;
              slot = 1;
              encoded = "";
              nextState = 0;
              continue outer;
          }
        }
        phase = 0;
      }
    }
  }
}
