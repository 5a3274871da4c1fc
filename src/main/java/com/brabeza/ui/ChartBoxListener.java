/*
 * Mouse handler tied to one chart box, holding that box's index into the nodes of the owning
 * ChartReport.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a box of the chart view picks it out; a double click shows the detail of its record.
 */
class ChartBoxListener extends MouseAdapter {
    private final ChartReport owner;
    private final int index;

    ChartBoxListener(ChartReport owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Selection happens on every click, so the first click of a double click has already
        // highlighted the box and scrolled to it before the detail opens.
        owner.setSelectedIndex(index);
        if (e.getClickCount() == 2)
            owner.showDetail(index);
    }
}
