/*
 * Static entry point to the single ShadowDataFileManager: every method goes through getInstance,
 * so all callers share one in-memory set of annotations and one side file.
 */
package com.brabeza.spv.data.shadowData;

import java.io.IOException;

/**
 * Annotations of the loaded document by task.
 */
public final class AnnotationsUtils {

    private AnnotationsUtils() {
    }

    /** The annotation of the task with that unique ID, or null. */
    public static Annotation findByTaskId(Integer uniqueId) {
        return ShadowDataFileManager.getInstance().find(uniqueId);
    }

    /** Adds (id 0, as AnnotationDialog.getAnnotationId() gives for a new one) or changes a task's annotation. */
    public static Annotation store(long id, Integer uniqueId, String iconName, String text) throws IOException {
        return ShadowDataFileManager.getInstance().store(id, uniqueId, iconName, text);
    }

    /**
     * An unknown id changes nothing and writes no file; otherwise the whole side file is
     * rewritten.
     */
    public static void remove(long id) throws IOException {
        ShadowDataFileManager.getInstance().remove(id);
    }
}
