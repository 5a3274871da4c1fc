/*
 * Resizes the window when any edge or corner within 5 pixels is dragged. A mouse move picks and
 * remembers a resize cursor, a press saves the screen point and the frame bounds, and each drag
 * rebuilds the bounds from those saved values.
 */
package com.brabeza.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/** Resizes the undecorated ribbon window by dragging its edges. */
class WindowHelper extends MouseAdapter {

	private static final int EDGE = 5;

	final JFrameRibbonTest frame;
	private int cursor = Cursor.DEFAULT_CURSOR;
	private Point grab = null;
	private Rectangle start = null;

	WindowHelper(JFrameRibbonTest frame) {
		this.frame = frame;
		JComponent pane = frame.getLayeredPane();
		pane.addMouseListener(this);
		pane.addMouseMotionListener(this);
		frame.getRootPane().addMouseListener(this);
		frame.getRootPane().addMouseMotionListener(this);
	}

	private int edgeAt(Point p, int width, int height) {
		// Edges are measured against the source component's size: with a width of 800, x below 5
		// is west and x of 795 or more is east. Corners are checked before single edges.
		boolean west = p.x < EDGE, east = p.x >= width - EDGE;
		boolean north = p.y < EDGE, south = p.y >= height - EDGE;
		if (north && west) return Cursor.NW_RESIZE_CURSOR;
		if (north && east) return Cursor.NE_RESIZE_CURSOR;
		if (south && west) return Cursor.SW_RESIZE_CURSOR;
		if (south && east) return Cursor.SE_RESIZE_CURSOR;
		if (north) return Cursor.N_RESIZE_CURSOR;
		if (south) return Cursor.S_RESIZE_CURSOR;
		if (west) return Cursor.W_RESIZE_CURSOR;
		if (east) return Cursor.E_RESIZE_CURSOR;
		return Cursor.DEFAULT_CURSOR;
	}

	public void mouseMoved(MouseEvent e) {
		// While the frame is maximized, the cursor is left as it is, and no resize can start from
		// a new edge.
		if ((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0)
			return;
		JComponent source = (JComponent) e.getSource();
		int edge = edgeAt(e.getPoint(), source.getWidth(), source.getHeight());
		if (edge != cursor) {
			cursor = edge;
			source.setCursor(Cursor.getPredefinedCursor(edge));
		}
	}

	public void mousePressed(MouseEvent e) {
		// Only a press while a resize cursor is shown starts a resize; the bounds are saved either
		// way.
		grab = (cursor != Cursor.DEFAULT_CURSOR) ? e.getLocationOnScreen() : null;
		start = frame.getBounds();
	}

	public void mouseReleased(MouseEvent e) {
		grab = null;
	}

	public void mouseDragged(MouseEvent e) {
		if (grab == null)
			return;
		int dx = e.getXOnScreen() - grab.x;
		int dy = e.getYOnScreen() - grab.y;
		// Starting from the saved bounds rather than the last step keeps the result exact.
		// Dragging the west edge 20 pixels left gives dx = -20, so x drops by 20 and the width
		// grows by 20.
		Rectangle r = new Rectangle(start);
		if ((cursor == Cursor.W_RESIZE_CURSOR) || (cursor == Cursor.NW_RESIZE_CURSOR) || (cursor == Cursor.SW_RESIZE_CURSOR)) {
			r.x += dx;
			r.width -= dx;
		}
		if ((cursor == Cursor.E_RESIZE_CURSOR) || (cursor == Cursor.NE_RESIZE_CURSOR) || (cursor == Cursor.SE_RESIZE_CURSOR))
			r.width += dx;
		if ((cursor == Cursor.N_RESIZE_CURSOR) || (cursor == Cursor.NW_RESIZE_CURSOR) || (cursor == Cursor.NE_RESIZE_CURSOR)) {
			r.y += dy;
			r.height -= dy;
		}
		if ((cursor == Cursor.S_RESIZE_CURSOR) || (cursor == Cursor.SW_RESIZE_CURSOR) || (cursor == Cursor.SE_RESIZE_CURSOR))
			r.height += dy;
		// A size below the frame's minimum is rejected whole, leaving the frame as the last valid
		// step set it.
		if ((r.width >= frame.getMinimumSize().width) && (r.height >= frame.getMinimumSize().height))
			frame.setBounds(r);
	}
}
