/*
 * Keeps one process-wide registry of ResultTableModel instances, created on the first getInstance
 * call. Models are keys of a synchronized WeakHashMap, so registering a model never keeps it
 * alive. Registering the same model twice leaves a single entry.
 */
package com.brabeza.ui;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the task-grid models that exist (weakly: a model that is no longer used drops out).
 */
public class ModelRegistry {
    private static ModelRegistry instance = null;
    private final Map<ResultTableModel, Boolean> models =
            Collections.synchronizedMap(new WeakHashMap<ResultTableModel, Boolean>());

    public static synchronized ModelRegistry getInstance() {
        if (instance == null) {
            instance = new ModelRegistry();
        }
        return instance;
    }

    public void register(ResultTableModel model) {
        models.put(model, Boolean.TRUE);
    }
}
