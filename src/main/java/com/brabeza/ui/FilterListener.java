/*
 * A single-method interface, so a lambda can implement it.
 */
package com.brabeza.ui;

/**
 * Told the deepest outline level found when results are loaded.
 */
public interface FilterListener {

    void setMaxDepth(int max);
}
