package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 3. */
class ChartAction extends ShowViewAction {

	ChartAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 3);
	}
}
