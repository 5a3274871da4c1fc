/*
 * Handles action events from a JFileChooser. When the event's command matches the stored command,
 * it takes the chosen file's absolute path and lets the owner's frame resolve it. It keeps the
 * result in the shared SPVFrame.asyncPath. If resolving gives null, an OpenPromptTask for that
 * frame runs on SPVFrame.timer after 100 ms. Any other command resets asyncPath to an empty
 * string.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooserApproveAction extends AbstractAction {
  final FileChooserTask owner;
    private static final String command;

    static {

        String str = "";
        char[] chars = str.toCharArray();
        // Undoes the repeating five-key XOR mask.
        for ( int i = 0; i < chars.length; i++ ) {
            switch ( i % 5 ) {

                case 0:
                    chars[i] ^= 6;
                    break;

                case 1:
                    chars[i] ^= 116;
                    break;

                case 2:
                    chars[i] ^= 68;
                    break;

                case 3:
                    chars[i] ^= 123;
                    break;

                default:
                    chars[i] ^= 85;
                    break;
            }
        }
        command = new String( chars ).intern();
    }

    FileChooserApproveAction(FileChooserTask owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    if(e.getActionCommand().equals(command)) {
      // The source is cast to JFileChooser, so this action works only when a file chooser fires
      // it.
      JFileChooser fc = (JFileChooser) e.getSource();
      SPVFrame.asyncPath = fc.getSelectedFile().getAbsolutePath();
      SPVFrame.asyncPath = owner.frame.resolveFile(SPVFrame.asyncPath);
      if(SPVFrame.asyncPath == null) {
        SPVFrame.timer.schedule(new OpenPromptTask(owner.frame),
                             100);
      }
      if(!Messages.fastPath) return;
    }
  SPVFrame.asyncPath = "";
  }
}
