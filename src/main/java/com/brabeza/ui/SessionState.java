/*
 * Filters count as locked exactly while the frame holds no entry.
 */
package com.brabeza.ui;

/**
 * Whether filters can be used: they are locked while no document is loaded.
 */
class SessionState {

    static boolean isLocked() {
        return SPVFrame.getEntry() == null;
    }
}
