/*
 * Passes the state and the four colours straight to RibbonButtonColors and adds no behaviour of
 * its own.
 */
package com.brabeza.ui;

import java.awt.Color;

/** Colours of the ribbon buttons under the classic look and feel. */
class ClassicButtonColors extends RibbonButtonColors {

	ClassicButtonColors(int state, Color background, Color pressedBackground, Color border, Color hoverBackground) {
		super(state, background, pressedBackground, border, hoverBackground);
	}
}
