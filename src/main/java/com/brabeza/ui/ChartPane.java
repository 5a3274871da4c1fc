/*
 * Scroll pane around ChartContent that asks its ChartReport to update each time it joins a
 * displayable hierarchy.
 */
package com.brabeza.ui;

import javax.swing.JScrollPane;

/**
 * The scroll pane of the chart view: the boxes are built when it is first shown after a load.
 */
class ChartPane extends JScrollPane {
    private final ChartReport owner;

    ChartPane(ChartReport owner, ChartContent content) {
        super(content);
        this.owner = owner;
    }

    @Override
    public void addNotify() {
        // super first, so the pane is displayable before update() lays out the boxes; update()
        // does nothing unless the content is marked stale.
        super.addNotify();
        owner.update();
    }
}
