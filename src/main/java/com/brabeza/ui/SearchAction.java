/*
 * Swing action that searches the frame's open entry and shows the hits. With no entry open it only
 * shows a message. Otherwise it reads the search text and scope index from the frame's action bar,
 * stores a fresh searcher in SPVFrame.searcher, and shows any hits in view 7. Empty search text
 * skips the search, but the beginWait call is still matched by endWait.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {
    private static final String strings = decode("");
    final SPVFrame frame;

    // XORs every character with this class's five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    SearchAction(SPVFrame frame, String title, Icon icon) {
        super(title, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // This check runs before beginWait, so the early return needs no endWait.
        if (null == SPVFrame.entry) {
            Dialogs.showInfo(strings);
            return;
        }

        SPVFrame.beginWait();
        String terms = SPVFrame.getActions().searchText.getText();
        if (terms.length() > 0) {
            // Commas and double quotes become spaces before trimming, so "a,b" wrapped in quotes
            // becomes a b.
            String query = terms.replace(',', ' ').replace('"', ' ').trim();
            int filter = SPVFrame.getActions().scopeCombo.getSelectedIndex();
            // Each non-empty search replaces the previous searcher, so SPVFrame.searcher refers to
            // the latest query's searcher.
            SPVFrame.searcher = SPVFrame.entry.newSearcher();
            String dateFormat = Settings.dateOptions().dateFormat();
            // The date order taken from the configured date format is passed along with the query,
            // the scope index and the entry.
            Vector found = SPVFrame.searcher.search(query, filter, DateFormats.dateOrderOf(dateFormat), SPVFrame.entry);
            if (found.size() != 0) {
                SPVFrame.showView(7, new SearchResults(found, 0, -1));
                if (Messages.fastPath) {
                    Dialogs.showInfo(strings);
                }
            } else {
                Dialogs.showInfo(strings);
            }
        }

        SPVFrame.endWait();
    }
}
