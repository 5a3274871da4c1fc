/*
 * Tab button action that asks ShowViewAction for view 1 under the given name and icon.
 */
package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 1. */
class GridReportAction extends ShowViewAction {

	GridReportAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 1);
	}
}
