/*
 * Single shared registry of FilterChangeListeners, held as keys of a weak map so a listener no
 * longer referenced elsewhere can be collected without unregistering; the map is wrapped to be
 * synchronized, and registering a listener twice keeps one entry.
 */
package com.brabeza.ui;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the FilterChangeListeners of the open views (weakly: a listener that is no longer used drops out).
 */
class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();

    /**
     * The Boolean value is only a placeholder; the map serves as a set.
     */
    private final Map<FilterChangeListener, Boolean> listeners =
            Collections.synchronizedMap(new WeakHashMap<FilterChangeListener, Boolean>());

    static ListenerRegistry getInstance() {
        return instance;
    }

    void register(FilterChangeListener listener) {
        listeners.put(listener, Boolean.TRUE);
    }
}
