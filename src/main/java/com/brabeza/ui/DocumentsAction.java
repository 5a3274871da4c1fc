/*
 * Passes the name, the icon and view number 4 to ShowViewAction; the frame argument is not passed
 * on.
 */
package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 4. */
class DocumentsAction extends ShowViewAction {

	DocumentsAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 4);
	}
}
