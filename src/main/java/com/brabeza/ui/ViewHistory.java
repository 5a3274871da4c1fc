/*
 * Static back-and-forward list of ViewState objects, with an index on the current entry that is -1
 * when the list is empty. back and forward move the index and ask SPVFrame to apply the state
 * there; refresh makes SPVFrame's current state the current entry.
 */
package com.brabeza.ui;

import java.util.ArrayList;

/**
 * The back/forward history of views and filters.
 */
public class ViewHistory {

	private static final ArrayList<ViewState> history = new ArrayList<ViewState>();
	private static int index = -1;
	/**
	 * This class only stores and reports the flag; nothing in it reads the flag.
	 */
	private static boolean navigating = false;

	private ViewHistory() {
	}

	public static ViewState getCurrent() {
		return (index >= 0) ? history.get(index) : null;
	}

	public static void setNavigating(boolean value) {
		navigating = value;
	}

	public static boolean isNavigating() {
		return navigating;
	}

	/** Adds a state after the current one, dropping the states ahead of it; the current state itself is kept as is. */
	public static void push(ViewState state) {
		// Pushing the state that is already current changes nothing, so repeated pushes create no
		// duplicate entries.
		if ((state == null) || (state == getCurrent()))
			return;
		// Everything after the index is dropped first: with [A, B, C] at index 0, pushing D leaves
		// [A, D] at index 1.
		while (history.size() > index + 1)
			history.remove(history.size() - 1);
		history.add(state);
		index = history.size() - 1;
	}

	public static boolean canGoBack() {
		return index > 0;
	}

	public static boolean canGoForward() {
		return index < history.size() - 1;
	}

	/** Shows the previous state of the history. */
	public static void back() {
		if (canGoBack())
			SPVFrame.applyState(history.get(--index));
	}

	/** Shows the next state of the history. */
	public static void forward() {
		if (canGoForward())
			SPVFrame.applyState(history.get(++index));
	}

	public static void clear() {
		history.clear();
		index = -1;
	}

	/** Makes the state the frame shows the current one. */
	public static void refresh() {
		ViewState shown = SPVFrame.currentState;
		// A state already in the list is not pushed again; the index only jumps to it, and the
		// entries ahead are kept.
		if ((shown != null) && !history.contains(shown))
			push(shown);
		else if (shown != null)
			index = history.indexOf(shown);
	}
}
