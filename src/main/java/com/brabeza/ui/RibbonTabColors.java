package com.brabeza.ui;

import java.awt.Color;

/** Colours of the ribbon tabs: state, background, selected background, border, hover background. */
class RibbonTabColors {

	final int state;
	final Color background;
	final Color selectedBackground;
	final Color border;
	final Color hoverBackground;

	RibbonTabColors(int state, Color background, Color selectedBackground, Color border, Color hoverBackground) {
		this.state = state;
		this.background = background;
		this.selectedBackground = selectedBackground;
		this.border = border;
		this.hoverBackground = hoverBackground;
	}
}
