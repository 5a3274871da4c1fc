/*
 * Tab button action that asks ShowViewAction for view 0 under its name and icon.
 */
package com.brabeza.ui;

import javax.swing.ImageIcon;

/** Tab button action: shows view 0. */
class HomeAction extends ShowViewAction {

	HomeAction(SPVFrame frame, String name, ImageIcon icon) {
		super(name, icon, 0);
	}
}
