/*
 * Tab button action that passes its name, its icon and view type 10 to ShowViewAction.
 */
package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 10. */
class ChartReportAction extends ShowViewAction {

	ChartReportAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 10);
	}
}
