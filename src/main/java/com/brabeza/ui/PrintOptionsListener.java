/*
 * Receives orientation and preview flag changes, so a print control can show the current values.
 */
package com.brabeza.ui;

/**
 * A print control that shows the page orientation and the preview option.
 */
public interface PrintOptionsListener {
    void setOrientation(Orientation orientation);

    void setChecked(boolean checked);
}
