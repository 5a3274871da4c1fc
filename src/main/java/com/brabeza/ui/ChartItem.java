/*
 * Getters only, so a box reads an item through this interface but never changes it.
 */
package com.brabeza.ui;

/**
 * What a chart box shows of one item: its name, four values in two rows, a bottom value,
 * whether it is highlighted, and how far it is done.
 */
interface ChartItem {
    String getName();

    String getTopLeftValue();

    String getTopRightValue();

    String getMiddleLeftValue();

    String getMiddleRightValue();

    String getBottomValue();

    boolean isHighlighted();

    int getPercentComplete();
}
