/*
 * Passes all five values to the tab-colour constructor, with the pressed background where a tab
 * passes its selected background.
 */
package com.brabeza.ui;

import java.awt.Color;

/** Colours of the ribbon buttons: state, background, pressed background, border, hover background. */
class RibbonButtonColors extends RibbonTabColors {

	RibbonButtonColors(int state, Color background, Color pressedBackground, Color border, Color hoverBackground) {
		super(state, background, pressedBackground, border, hoverBackground);
	}
}
