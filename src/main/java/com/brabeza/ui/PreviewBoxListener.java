/*
 * Copies the preview box's state into the Registry's preview flag.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Preview box of the orientation tool bar. */
class PreviewBoxListener implements ItemListener {
    final OrientationToolBar bar;

    PreviewBoxListener(OrientationToolBar bar) {
        this.bar = bar;
    }

    public void itemStateChanged(ItemEvent e) {
        boolean checked = OrientationToolBar.getPreviewBox(bar).isSelected();
        // The Registry is set only when its flag differs from the box, so an event whose state
        // already matches causes no further call.
        if (Registry.instance().isPreview() != checked)
            Registry.instance().setPreview(checked);
    }
}
