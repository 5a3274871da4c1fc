/*
 * A menu action that ignores its event: each time it runs, it looks up the stored command through
 * Messages.getText and passes the resulting text to AppState.showHelp, so every invocation shows
 * the same help topic.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction
    extends AbstractAction {
  /**
   * Set by the constructor; actionPerformed does not read it.
   */
  final MenuActions owner;
    private static final String command;

    static {

        String str = "";
        char[] chars = str.toCharArray();
        // Undoes the repeating five-key XOR mask.
        for ( int i = 0; i < chars.length; i++ ) {
            switch ( i % 5 ) {

                case 0:
                    chars[i] ^= 117;
                    break;

                case 1:
                    chars[i] ^= 97;
                    break;

                case 2:
                    chars[i] ^= 103;
                    break;

                case 3:
                    chars[i] ^= 49;
                    break;

                default:
                    chars[i] ^= 49;
                    break;
            }
        }
        command = new String( chars ).intern();
    }

    HelpAction(MenuActions owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    AppState.showHelp(Messages.getText(command));
  }
}
