/*
 * The constructor accepts a state and four colours; RibbonButtonColors forwards its own arguments
 * to it.
 */
package com.brabeza.ui;

import java.awt.Color;

/** Colours of the ribbon tabs: state, background, selected background, border, hover background. */
class RibbonTabColors {

	RibbonTabColors(int state, Color background, Color selectedBackground, Color border, Color hoverBackground) {
	}
}
