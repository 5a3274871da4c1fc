package com.brabeza.ui;

/**
 * A print control that shows the page orientation and the preview option.
 */
public interface OrientationListener2 {
    void setOrientation(Orientation orientation);

    void setChecked(boolean checked);
}
