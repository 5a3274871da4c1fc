/*
 * Moves the window when its title bar is dragged with the left button; while the frame is
 * maximized, drags do nothing.
 */
package com.brabeza.ui;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/** Moves the ribbon window by dragging its title bar. */
class TitleBarDragger extends MouseAdapter {

	final JFrameRibbonTest frame;
	private Point grab = null;

	TitleBarDragger(JFrameRibbonTest frame) {
		this.frame = frame;
	}

	void install(JComponent titleBar) {
		if (titleBar == null)
			return;
		titleBar.addMouseListener(this);
		titleBar.addMouseMotionListener(this);
	}

	public void mousePressed(MouseEvent e) {
		// A press with any other button clears grab, so the drag that follows is ignored.
		grab = SwingUtilities.isLeftMouseButton(e) ? e.getLocationOnScreen() : null;
	}

	public void mouseReleased(MouseEvent e) {
		grab = null;
	}

	public void mouseDragged(MouseEvent e) {
		if ((grab == null) || ((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0))
			return;
		Point now = e.getLocationOnScreen();
		Point at = frame.getLocation();
		// grab moves to the current point after each step, so the moves add up: dragging from
		// (100,10) to (130,25) shifts the frame 30 right and 15 down.
		frame.setLocation(at.x + now.x - grab.x, at.y + now.y - grab.y);
		grab = now;
	}
}
