/*
 * Callback for views that react when the selection in the shown view changes.
 */
package com.brabeza.ui;

/**
 * Told when the selection of the shown view changes (SPVFrame.broadcast).
 */
public interface ViewChangeListener {

    void onViewChange(ViewChange change);
}
