/*
 * Scrollable panel with a BorderLayout whose viewport tracks the height but not the width, so only
 * horizontal scrolling appears, following the preferred width.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * Holds a chart in a scroll pane: as high as the visible area, as wide as the chart wants.
 */
class ChartHolder extends JPanel implements Scrollable {

    ChartHolder() {
        super(new BorderLayout());
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // One unit scroll moves 40 px in either direction.
        return 40;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A block scroll moves one visible width, also when scrolling vertically.
        return visibleRect.width;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return true;
    }
}
