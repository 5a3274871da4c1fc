package com.brabeza.ui;

/**
 * A view whose rows can be expanded and collapsed.
 */
public interface ExpandableView {
}
