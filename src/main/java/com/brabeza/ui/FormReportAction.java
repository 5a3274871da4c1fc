/*
 * Adds nothing to ShowViewAction except fixing the view number at 2.
 */
package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 2. */
class FormReportAction extends ShowViewAction {

	FormReportAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 2);
	}
}
