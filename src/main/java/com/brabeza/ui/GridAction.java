package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 10. */
class GridAction extends ShowViewAction {

	GridAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 10);
	}
}
