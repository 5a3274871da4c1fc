package com.brabeza.ui;

/**
 * A view whose rows the filter commands apply to.
 */
public interface FilterableView {
}
