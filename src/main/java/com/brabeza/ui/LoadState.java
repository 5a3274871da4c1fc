/*
 * Load state read from SPVFrame: a load runs while the frame's loadLock has no free permit, and
 * stop ends a pending chooser wait through reset.
 */
package com.brabeza.ui;

/** State of a load in progress: whether one runs, and ending its wait for the linked file's chooser. */
public class LoadState {

	LoadState() {
	}

	/** Ends a wait for the linked file's chooser, as if it was cancelled. */
	static void reset() {
		// Only a null asyncPath is replaced; a path already set stays as it is.
		if (SPVFrame.asyncPath == null)
			SPVFrame.asyncPath = "";
	}

	public boolean isRunning() {
		// Also false when no frame instance exists yet.
		return (SPVFrame.instance != null) && (SPVFrame.instance.loadLock.availablePermits() <= 0);
	}

	public void stop() {
		reset();
	}
}
