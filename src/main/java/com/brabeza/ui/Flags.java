/*
 * Holds no instances: the private constructor leaves only the static field.
 */
package com.brabeza.ui;

/** Mode switch of the grid and row actions; nothing sets it, it stays 0. */
class Flags {

	static int mode = 0;

	private Flags() {
	}
}
