/*
 * Swing action that builds a command from the application base directory plus a stored constant,
 * encodes spaces when the platform mode is nonzero, and passes the command to AppState.execute.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunAction extends AbstractAction {
    final MenuActions owner;
    RunAction(MenuActions context) {
        this.owner = context;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = new StringBuilder().append(
        AppState.baseDir()).append(_strings).toString();
        // Space encoding is skipped only for platform mode 0.
        if (AppState.platformMode() != 0) {
            cmd = AppState.encodeSpaces(cmd);
        }
        AppState.execute(cmd);
    }
    /**
     * Decoded once during class initialization, before any action can run.
     */
    private static final String _strings = decode("");

    // Restores a string constant that is stored in masked form
    private static String decode(String masked) {
        // XOR with the same position keys restores each character.
        char[] array = masked.toCharArray();
        for (int i = 0; i < array.length; i++) {
            array[i] = (char) (array[i] ^ mask(i));
        }
        return new String(array).intern();
    }

    private static int mask(int i) {
        switch (i % 5) {
            case 0:
                return 105;
            case 1:
                return 27;
            case 2:
                return 36;
            case 3:
                return 110;
            default:
                return 25;
        }
    }
}
