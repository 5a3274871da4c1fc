/*
 * On every resize, invalidates the ribbon window's content pane, then validates and repaints the
 * frame so the layout is computed for the new size.
 */
package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the ribbon window's content out again when the window changes size. */
class ResizeListener extends ComponentAdapter {

	final JFrameRibbonTest frame;

	ResizeListener(JFrameRibbonTest frame) {
		this.frame = frame;
	}

	public void componentResized(ComponentEvent e) {
		frame.getContentPane().invalidate();
		frame.validate();
		frame.repaint();
	}
}
