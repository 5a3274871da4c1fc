/*
 * Passes the name, the icon and view number 9 to ShowViewAction; the frame argument is not passed
 * on.
 */
package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 9. */
class DataModelAction extends ShowViewAction {

	DataModelAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 9);
	}
}
