package com.brabeza.ui;

import java.awt.Color;

/**
 * The display list of the load graph: a {@link Canvas} under the names the graph calls.
 * The graph draws everything on the front layer (true), in the order it adds it;
 * applyColor colours the shape added last.
 */
class ChartPainter extends Canvas {

    void addFillRect(boolean top, float x, float y, float width, float height) {
        addFilledRect(top, x, y, width, height);
    }

    void applyColor(boolean top, Color color) {
        setColor(top, color);
    }
}
