/*
 * Owns the chart view's ChartContent and ChartPane, the loaded Entry and the selected box index.
 * entryLoaded marks the content stale and rebuilds at once only if the pane is on screen;
 * otherwise ChartPane.addNotify calls update() when the pane is shown. update() rebuilds only when
 * stale, and setSelectedIndex calls it first so the index is checked against current nodes.
 * initialize() must run before anything else, as content and scrollPane are null until then.
 */
package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Entry;
import com.brabeza.Menu;

/**
 * The chart view (view 10): the records as boxes of a network, each joined to its successors.
 * The boxes are built when the view is first shown after a document is loaded.
 */
public class ChartReport implements PageView, EntryListener {
    private ChartContent content;
    private JScrollPane scrollPane;
    private Entry entry = null;
    private int selectedIndex = -1;

    public void initialize() {
        content = new ChartContent(this);
        scrollPane = new ChartPane(this, content);
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
    }

    @Override
    public void entryLoaded(Entry loaded) {
        entry = loaded;
        // An old index would point into the previous document's nodes.
        selectedIndex = -1;
        content.setUpdated(false);
        if (scrollPane.isShowing())
            update();
    }

    /** Builds the boxes if the document changed since they were built. */
    void update() {
        if (!content.isUpdated()) {
            content.reset();
            content.refresh();
        }
    }

    int getSelectedIndex() {
        return selectedIndex;
    }

    Entry getEntry() {
        return entry;
    }

    public void setSelectedIndex(int index) {
        update();
        // An index out of range is ignored and the current selection stays.
        if ((index < 0) || (index >= content.getNodeCount()))
            return;
        // The old highlight is cleared only while its index is still valid for the current node
        // list.
        if ((selectedIndex >= 0) && (selectedIndex < content.getNodeCount()))
            content.getNode(selectedIndex).highlighted = false;
        selectedIndex = index;
        content.getNode(index).highlighted = true;
        // Scrolls so that the selected box is in view, then repaints for the new highlight.
        content.scrollRectToVisible(content.getBoxBounds(index));
        content.repaint();
    }

    void showDetail(int index) {
        // The detail opens as view 5 for the record of the given node.
        SPVFrame.showView(5, new DetailPanel(null, content.getNode(index).record));
    }

    public ChartContent getContent() {
        return content;
    }

    public JComponent getChart() {
        return content;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    @Override
    public int getType() {
        // View type 10, the same number ChartReportAction passes on.
        return 10;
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
