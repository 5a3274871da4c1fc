/*
 * Stand-in for com.sun.awt.AWTUtilities, which Java 17 no longer has.
 * It hands the window opacity on to java.awt.Window.setOpacity.
 */
package com.sun.awt;

import java.awt.Window;

public final class AWTUtilities {

	private AWTUtilities() {
	}

	public static void setWindowOpacity(Window window, float opacity) {
		window.setOpacity(opacity);
	}
}
