/*
 * Applies a PrintSetupPanel's zoom only when the slider stops moving, so dragging the knob
 * triggers one apply on release instead of one per step.
 */
package com.brabeza.ui;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the zoom once the slider is let go. */
class ZoomSliderListener implements ChangeListener {
    final PrintSetupPanel panel;

    ZoomSliderListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (!((JSlider) e.getSource()).getValueIsAdjusting()) {
            PrintSetupPanel.doApplyZoom(panel);
        }
    }
}
