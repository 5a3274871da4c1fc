/*
 * Two page orientations. getDefaultOrientation yields LANDSCAPE only when the shared PageLayout
 * exists and its orientation equals PageFormat.LANDSCAPE; in every other case, including no
 * layout, it yields PORTRAIT.
 */
package com.brabeza.ui;

/**
 * Page orientation chosen in the print controls.
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE;

    /** The orientation of the saved page settings. */
    public static Orientation getDefaultOrientation() {
        PageLayout layout = SPVFrame.getPageLayout();
        if ((layout != null) && (layout.getOrientation() == java.awt.print.PageFormat.LANDSCAPE))
            return LANDSCAPE;
        return PORTRAIT;
    }
}
