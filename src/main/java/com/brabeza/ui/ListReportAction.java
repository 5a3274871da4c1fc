/*
 * Tab button action that asks ShowViewAction for view 3 under its name and icon.
 */
package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 3. */
class ListReportAction extends ShowViewAction {

	ListReportAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 3);
	}
}
