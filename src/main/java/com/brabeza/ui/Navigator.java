/*
 * Tracks which link in a shared list of NavigationItems is selected and draws that selection on a
 * JEditorPane. Each select method first moves selectedIndex and then calls showSelection.
 * showSelection clears all highlights, paints the selected range when the pane uses a
 * ColorHighlighter, and scrolls the link's start into view. The list is held by reference, so the
 * caller's later changes to it are seen on the next call.
 */
package com.brabeza.ui;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

/**
 * Keyboard walk over the links of the search view: one link is the selected one and is highlighted.
 */
public class Navigator {
    private final Vector<NavigationItem> items;
    /**
     * Starts at -1, so nothing is highlighted until a select method runs.
     */
    private int selectedIndex = -1;

    public Navigator(Vector<NavigationItem> items) {
        this.items = items;
    }

    public Vector<NavigationItem> getItems() {
        return items;
    }

    /** The selected link, -1 when there is none. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects the link at (or else the first one after) a document offset. */
    public void selectAt(JEditorPane pane, int offset) {
        if (items.isEmpty()) {
            return;
        }
        // Falls back to the last link. Example: with links ending at 5 and 15, offset 7 picks
        // index 1, and offset 20 finds no end beyond it, so it also keeps index 1.
        int index = items.size() - 1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getEnd() > offset) {
                index = i;
                break;
            }
        }
        selectedIndex = index;
        showSelection(pane);
    }

    public void selectNext(JEditorPane pane) {
        // From -1 the first call moves to 0. At the last link the index stays where it is, but the
        // highlight is still redrawn.
        if (selectedIndex < items.size() - 1) {
            selectedIndex++;
        }
        showSelection(pane);
    }

    public void selectPrevious(JEditorPane pane) {
        // From -1 the index stays at -1, so showSelection only clears the highlights.
        if (selectedIndex > 0) {
            selectedIndex--;
        }
        showSelection(pane);
    }

    /** Highlights the selected link and scrolls it into view. */
    public void showSelection(JEditorPane pane) {
        Highlighter highlighter = pane.getHighlighter();
        if (highlighter != null) {
            // Clearing comes before the range check, so an index outside a list that has since
            // shrunk leaves the pane with no highlight at all.
            highlighter.removeAllHighlights();
        }
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return;
        }
        NavigationItem item = items.get(selectedIndex);
        try {
            if (highlighter instanceof ColorHighlighter) {
                ((ColorHighlighter) highlighter).highlightRange(item.getStart(), item.getEnd());
            }
            Rectangle2D place = pane.modelToView2D(item.getStart());
            if (place != null) {
                pane.scrollRectToVisible(place.getBounds());
            }
        } catch (BadLocationException e) {
            // the page changed under the link: nothing to show
        }
    }
}
