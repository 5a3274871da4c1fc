/*
 * Keeps one scroll pane whose results pane is built on the first display and reused after that;
 * loading an entry drops the pane, so the next search builds a new one. initialize must run first,
 * because every other method uses the scroll pane it creates.
 */
package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Entry;
import com.brabeza.Menu;

/**
 * The search view (view 7): the results of the last search, one page at a time.
 */
public class SearchView implements PageView, EntryListener {
    private JScrollPane scrollPane;
    private ResultsPane resultsPane = null;

    public void initialize() {
        scrollPane = new JScrollPane();
    }

    public void display(SearchResults results) {
        // A null result leaves the current page on screen.
        if (null == results)
            return;
        if (null == resultsPane) {
            resultsPane = new ResultsPane(results);
            scrollPane.setViewportView(resultsPane);
        }
        else {
            resultsPane.applyState(results);
        }
        // The caret goes back to the start for every page shown, whether the pane is new or
        // reused.
        resultsPane.setCaretPosition(0);
        resultsPane.requestFocusInWindow();
    }

    @Override
    public void entryLoaded(Entry entry) {
        resultsPane = null;
        scrollPane.setViewportView(null);
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public Menu getMenu() {
        return null;
    }

    @Override
    public JComponent getViewComponent() {
        return scrollPane;
    }
}
