package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 1. */
class FormAction extends ShowViewAction {

	FormAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 1);
	}
}
