package com.brabeza.ui;

import java.text.NumberFormat;

/** The formats the grid shows values with. */
class Formats {

	NumberFormat getNumberFormat() {
		return NumberFormat.getNumberInstance();
	}
}
