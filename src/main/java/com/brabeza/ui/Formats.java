/*
 * getNumberFormat gives each calling thread its own instance, created on first use for the default
 * locale.
 */
package com.brabeza.ui;

import java.text.NumberFormat;

/** The formats the grid shows values with. */
class Formats {

	/** One number format per thread: a format is not safe to share, and printing renders off the event thread. */
	private final ThreadLocal<NumberFormat> numberFormat = ThreadLocal.withInitial(NumberFormat::getNumberInstance);

	NumberFormat getNumberFormat() {
		return numberFormat.get();
	}
}
