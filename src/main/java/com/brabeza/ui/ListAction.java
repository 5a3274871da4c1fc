package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 2. */
class ListAction extends ShowViewAction {

	ListAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 2);
	}
}
