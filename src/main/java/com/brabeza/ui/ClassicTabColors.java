/*
 * Passes the state and the four colours straight to RibbonTabColors and adds no behaviour.
 */
package com.brabeza.ui;

import java.awt.Color;

/** Colours of the ribbon tabs under the classic look and feel. */
class ClassicTabColors extends RibbonTabColors {

	ClassicTabColors(int state, Color background, Color selectedBackground, Color border, Color hoverBackground) {
		super(state, background, selectedBackground, border, hoverBackground);
	}
}
