/*
 * Action that opens a document. When fired, it looks up the message text for its decoded key and
 * passes that text to AppState.open. The key is decoded once, when the class loads.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenDocumentAction extends AbstractAction {
    /**
     * The static initializer runs before any instance exists, so actionPerformed always sees the
     * decoded value.
     */
    private static final String strings = decode("");
    final MenuActions target;

    // XORs every character with this class's five-value key
    private static String decode(String encoded) {
        // Uses the same XOR scheme as other classes, with this class's own five keys cycling by
        // index modulo 5; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Only stores the MenuActions it was made from; the no-argument super constructor leaves the
     * action without a label.
     */
    OpenDocumentAction(MenuActions context) {
        target = context;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        AppState.open(Messages.getText(strings));
    }
}
