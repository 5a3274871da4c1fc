/*
 * A counter rather than a flag, so nested lock and unlock pairs nest. Extra unlocks never take it
 * below zero, and all three methods synchronize on the class.
 */
package com.brabeza.ui;

/**
 * Held while a filter change made in a toolbar combo is being applied, so that the view's reload
 * does not set the combos back from a saved filter meanwhile.
 */
class FilterLock {
    private static int holds = 0;

    static synchronized void lock() {
        holds++;
    }

    static synchronized void unlock() {
        if (holds > 0)
            holds--;
    }

    static synchronized boolean isLocked() {
        return holds > 0;
    }
}
