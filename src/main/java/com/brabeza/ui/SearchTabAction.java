/*
 * On each press, asks the frame for its search action and hands it the same event, so the tab and
 * the search command run one path.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Tab button action of the search-results view (7): runs the search, which shows the view. */
class SearchTabAction extends AbstractAction {

	final SPVFrame frame;

	SearchTabAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.createSearchAction().actionPerformed(e);
	}
}
