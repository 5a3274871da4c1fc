package com.brabeza.ui;

/**
 * A view whose columns can be chosen and reset.
 */
public interface ColumnView {
}
