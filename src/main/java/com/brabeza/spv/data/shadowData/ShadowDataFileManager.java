/*
 * Keeps the loaded project's annotations in memory, keyed by id in insertion order, and mirrors
 * them to an XML properties file. Loading replaces the file, the map and the id counter together;
 * each store or remove then rewrites the whole file from the map. Each annotation becomes three
 * properties, <id>.task, <id>.icon and <id>.text, and new ids continue after the largest id read.
 * Every method that touches this state synchronizes on the shared instance.
 */
package com.brabeza.spv.data.shadowData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Properties;

import com.brabeza.Entry;
import com.brabeza.ui.EntryListener;

/**
 * The side file of a project's annotations: "<project file>.annotations" next to the project file, a Java
 * properties XML file. Reloaded whenever a document is loaded; every change is written at once.
 */
public class ShadowDataFileManager implements EntryListener {

    static final String SUFFIX = ".annotations";

    private static ShadowDataFileManager instance;

    private File file;
    private final LinkedHashMap<Long, Annotation> annotations = new LinkedHashMap<Long, Annotation>();
    /**
     * Largest id in use; store hands out lastId + 1, so a file holding ids 3 and 7 continues at 8.
     */
    private long lastId;

    public static synchronized ShadowDataFileManager getInstance() {
        if (null == instance)
            instance = new ShadowDataFileManager();
        return instance;
    }

    /** Reads the side file of the loaded document (none yet: no annotations). */
    @Override
    public void entryLoaded(Entry entry) throws IOException {
        // An entry without a path still goes through load, which clears the previous document's
        // annotations.
        load((null == entry || null == entry.getPath()) ? null : new File(entry.getPath() + SUFFIX));
    }

    /** Reads a side file; a null, missing or unreadable file gives none; an unreadable annotation is left out. */
    public synchronized void load(File sideFile) throws IOException {
        // State is reset before any check, so a missing or broken file never leaves the previous
        // document's annotations behind.
        file = sideFile;
        annotations.clear();
        lastId = 0;
        if (null == file || !file.isFile())
            return;
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            // loadFromXML also reports malformed XML as an IOException; file stays set, so a later
            // store overwrites the unreadable file.
            props.loadFromXML(in);
        } catch (IOException e) {
            return; // an unreadable side file: no annotations
        }
        for (String key : props.stringPropertyNames()) {
            if (!key.endsWith(".task"))
                continue;
            String prefix = key.substring(0, key.length() - ".task".length());
            long id;
            Integer taskId;
            try {
                // A key such as 12.task gives id 12; a non-numeric prefix or task value drops the
                // whole annotation.
                id = Long.parseLong(prefix);
                taskId = Integer.valueOf(props.getProperty(key));
            } catch (NumberFormatException e) {
                continue; // an unreadable annotation is left out
            }
            annotations.put(id, new Annotation(id, taskId, props.getProperty(prefix + ".icon", ""),
                    props.getProperty(prefix + ".text", "")));
            lastId = Math.max(lastId, id);
        }
    }

    /** Writes all annotations to the side file. */
    public synchronized void save() throws IOException {
        if (null == file)
            throw new IOException("No document loaded");
        Properties props = new Properties();
        for (Annotation annotation : annotations.values()) {
            String prefix = String.valueOf(annotation.getId());
            // A null task ID would be written as the text null, which load then skips as
            // unreadable.
            props.setProperty(prefix + ".task", String.valueOf(annotation.getTaskId()));
            props.setProperty(prefix + ".icon", null == annotation.getIconName() ? "" : annotation.getIconName());
            props.setProperty(prefix + ".text", null == annotation.getText() ? "" : annotation.getText());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            props.storeToXML(out, null);
        }
    }

    /** The annotation of a task, or null. */
    public synchronized Annotation find(Integer taskId) {
        // Linear scan in insertion order; if two annotations share a task, the one added first is
        // returned.
        for (Annotation annotation : annotations.values()) {
            if (annotation.getTaskId().equals(taskId))
                return annotation;
        }
        return null;
    }

    /** Adds (id 0) or changes an annotation and saves the side file. */
    public synchronized Annotation store(long id, Integer taskId, String iconName, String text) throws IOException {
        // An id not in the map, such as 0, creates a new annotation; the given id is never used as
        // the new key.
        Annotation annotation = annotations.get(id);
        if (null == annotation) {
            // Pre-increment: with lastId 7 the new annotation gets id 8 and lastId becomes 8.
            annotation = new Annotation(++lastId, taskId, iconName, text);
            annotations.put(annotation.getId(), annotation);
        } else {
            // An existing annotation keeps its original task ID; the taskId argument is ignored
            // here.
            annotation.setIconName(iconName);
            annotation.setText(text);
        }
        save();
        return annotation;
    }

    /** Removes an annotation and saves the side file. */
    public synchronized void remove(long id) throws IOException {
        if (null != annotations.remove(id))
            save();
    }
}
