/*
 * Tab button action that asks ShowViewAction for view 11 under its name and icon.
 */
package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 11. */
class ImageReportAction extends ShowViewAction {

	ImageReportAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 11);
	}
}
