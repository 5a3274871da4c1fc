/*
 * Keeps its ribbon frame, and adds a one-pixel gray line border only if that frame is already
 * undecorated when the pane is built.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JRootPane;

/** Root pane of the ribbon window: a thin edge around the window when it has no frame of its own. */
class RootPaneImpl extends JRootPane {

	final JFrameRibbonTest frame;

	RootPaneImpl(JFrameRibbonTest frame) {
		this.frame = frame;
		if (frame.isUndecorated())
			setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
	}
}
