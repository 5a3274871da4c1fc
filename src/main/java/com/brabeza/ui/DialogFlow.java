/*
 * Runs a modal loop that collects a license key through InputDialog and checks it with
 * LicenseRules, returning true only when a key is accepted and installed. The loop starts from the
 * step passed in. Most steps first show a yes/no prompt; answering No ends the call with false.
 * The input dialog then opens, and the entered key is checked for validity, expiry, blocking and
 * an optional extra confirmation. A failed check selects the step whose prompt comes next. Prompt
 * texts are keys from the strings table built in the static initializer, resolved through
 * Messages.getText.
 */
package com.brabeza.ui;

import javax.swing.JOptionPane;

import com.brabeza.spv.AppState;

/*
    Some dialogs
 */
public class DialogFlow {

  // modal
  public static boolean checkAndConfirm(int state) {
    // altFlow is read from Messages.fastPath once per call. When it is set, steps 1, 3 and 4 ask
    // before opening the input dialog. A failed check also no longer restarts the loop, and a
    // confirmed step 7 action ends the call.
    boolean altFlow = Messages.fastPath;
    String keyValue;
    int step = state;

    while (true) {
      boolean needInvalidKeyWarn = false;

      // Every prompt case returns false on No. Any step outside 1 to 7 returns false before any
      // input is shown. For example, step 5 shows the strings[4] prompt, and Yes leads on to the
      // input dialog.
      switch (step) {
        case 1:
        case 4:
          if (altFlow && JOptionPane.showConfirmDialog(SPVFrame.mainFrame,
           Messages.getText(strings[7]),
           Messages.getText(strings[1]),
           JOptionPane.YES_NO_OPTION) ==
           JOptionPane.NO_OPTION)
            return false;
          break;
        case 2:
          if (JOptionPane.showConfirmDialog(SPVFrame.mainFrame,
           Messages.getText(strings[7]),
           Messages.getText(strings[1]),
           JOptionPane.YES_NO_OPTION) ==
           JOptionPane.NO_OPTION)
            return false;
          break;

        case 3:
          // Step 3 also opens the input dialog with its warning flag set, after the strings[8]
          // message has been shown.
          needInvalidKeyWarn = true;
          Dialogs.showMessage(strings[8]);
          if (altFlow && JOptionPane.showConfirmDialog(SPVFrame.mainFrame,
           Messages.getText(strings[3]),
           Messages.getText(strings[1]),
           JOptionPane.YES_NO_OPTION) ==
           JOptionPane.NO_OPTION)
            return false;
          break;
        case 6:
          if (JOptionPane.showConfirmDialog(SPVFrame.mainFrame,
           Messages.getText(strings[3]),
           Messages.getText(strings[1]),
           JOptionPane.YES_NO_OPTION) ==
           JOptionPane.NO_OPTION)
            return false;
          break;

        case 5:
          if (JOptionPane.showConfirmDialog(SPVFrame.mainFrame,
           Messages.getText(strings[4]),
           Messages.getText(strings[1]),
           JOptionPane.YES_NO_OPTION) ==
           JOptionPane.NO_OPTION)
            return false;
          break;

        case 7:
          // Yes runs the AppState action named by strings[2] before the input dialog opens. No
          // skips the action but still leads to input.
          if (JOptionPane.showConfirmDialog(SPVFrame.mainFrame,
           Messages.getText(strings[5]),
           Messages.getText(strings[1]),
           JOptionPane.YES_NO_OPTION) ==
           JOptionPane.YES_OPTION) {
            AppState.execute(Messages.getText(strings[2]));
            if (altFlow)
              return false;
          }
          break;

        default:
          return false;
      }

      // The third argument is true only when the loop is at step 4.
      InputDialog.show(SPVFrame.mainFrame, needInvalidKeyWarn, step == 4);

      // A result of 2 ends the call. Only at step 4 can a key already stored in the config file
      // still give true, and only if it is valid and not expired.
      if (InputDialog.result == 2) {
        if (step == 4 && LicenseRules.hasKey(AppState.findConfigFile())) {
          keyValue = LicenseRules.readKey(AppState.findConfigFile());
          if (LicenseRules.isValid(keyValue, 0)
           && !LicenseRules.isExpired(keyValue))
            return true;
        }
        return false;
      }

      // Checks run in this order: validity, expiry, blocking. Without altFlow, the first failure
      // sets the next step and restarts the loop, so its prompt appears before a new key is
      // entered. Example: an invalid key sets step 2, which shows the strings[7] prompt and then
      // asks again.
      keyValue = InputDialog.getInputText();
      if (!LicenseRules.isValid(keyValue, 0)) {
        step = 2;
        if (!altFlow)
          continue;
      }
      if (LicenseRules.isExpired(keyValue)) {
        step = 3;
        if (!altFlow)
          continue;
      }
      if (LicenseRules.isBlocked(keyValue)) {
        step = 7;
        if (!altFlow)
          continue;
      }
      // The loop is left when the key needs no further check, when the config file is already
      // confirmed, or when the text from askUserInput matches. Otherwise step 6 asks again, unless
      // altFlow ends the loop here.
      if (!LicenseRules.requiresCheck(keyValue)                   ||
          LicenseRules.isConfirmed(AppState.findConfigFile())      ||
          LicenseRules.matchesInput(askUserInput())) break;
      step = 6;
      if (altFlow)
        break;
    }

    // keyValue is always assigned here, because the loop can only be left by a break placed after
    // the input has been read. A stored key together with an incompatible new key gives false,
    // whether or not the offered action is run.
    if (LicenseRules.hasKey(AppState.findConfigFile()) && !LicenseRules.isCompatible(keyValue)) {
      if (JOptionPane.showConfirmDialog(SPVFrame.mainFrame,
       Messages.getText(strings[6]),
       Messages.getText(strings[1]),
       JOptionPane.YES_NO_OPTION) ==
       JOptionPane.YES_OPTION) {
        AppState.execute(Messages.getText(strings[2]));
      }
      return false;
    }

    // Installation is reached only after every check above has passed.
    LicenseRules.install(keyValue);

    return true;
  }

  /**
   * Fills nine entries in order, one per pass of the outer loop. Each pass turns the current input
   * into chars, XORs every char with a key chosen by its position, and interns the result. The
   * state switch then stores the result at the current index and picks the next index. The default
   * case fills index 0, and state 7 fills index 8 and publishes the array.
   */
  private static final String[] strings; static {
    String[] decoded = new String[9];
    String[] target = decoded;
    int index = 0;
    String input = "";
    int prevState = -1;
    l1: while (true) {
      int state = prevState;
      char[] chars = input.toCharArray();
      int len = chars.length;
      int pos = 0;
      int end = len;
      char[] buf = chars;
      int start;
      // A one-char input enters the XOR branch at once; a longer one passes the end check first.
      // Either way each char is XORed exactly once as pos moves up to end.
      if (len == 1) {
        start = 0;
      } else {
        start = 1;
      }
      while (true) {
        if (start == 0) {
          char[] cur = buf;
          int at = pos;
          while (true) {
            char ch = cur[at];
            int key;
            // The key cycles through five values by pos % 5, so the same char gives different
            // results at different positions.
            switch (pos % 5) {
              case 0:  key = 64;  break;
              case 1:  key = 123; break;
              case 2:  key = 116; break;
              case 3:  key = 96;  break;
              default: key = 118; break;
            }
            cur[at] = (char) (ch ^ key);
            pos += 1;
            if ((end = end) != 0) {
              break;
            }
            cur = buf;
            at = end;
          }
          start = 1;
          continue;
        }
        if (!((end = end) > pos)) {
          break;
        }
        start = 0;
      }
      String str = new String(buf).intern();
      {
        int at = end;
        switch (state) {
          case 0: {
            target[index] = str;
            target = decoded;
            index = 2;
            input = "";
            prevState = 1;
            continue l1;
          }
          case 1: {
            target[index] = str;
            target = decoded;
            index = 3;
            input = "";
            prevState = 2;
            continue l1;
          }
          case 2: {
            target[index] = str;
            target = decoded;
            index = 4;
            input = "";
            prevState = 3;
            continue l1;
          }
          case 3: {
            target[index] = str;
            target = decoded;
            index = 5;
            input = "";
            prevState = 4;
            continue l1;
          }
          case 4: {
            target[index] = str;
            target = decoded;
            index = 6;
            input = "";
            prevState = 5;
            continue l1;
          }
          case 5: {
            target[index] = str;
            target = decoded;
            index = 7;
            input = "";
            prevState = 6;
            continue l1;
          }
          case 6: {
            target[index] = str;
            target = decoded;
            index = 8;
            input = "";
            prevState = 7;
            continue l1;
          }
          case 7: {
            target[index] = str;
            strings = decoded;
            break l1;
          }
          default: {
            target[index] = str;
            target = decoded;
            index = 1;
            input = "";
            prevState = 0;
          }
        }
      }
    }
  }

  /**
   * Returns the typed text, or null if the dialog is cancelled; LicenseRules.matchesInput receives
   * it unchanged.
   */
  private static String askUserInput() {
    return JOptionPane.showInputDialog(SPVFrame.mainFrame, Messages.getText(strings[0]),
     Messages.getText(strings[1]),
     JOptionPane.QUESTION_MESSAGE);
  }

}
