/*
 * Subclasses fill extensions. Matching is a case-insensitive test of how the file name ends, and
 * the first extension is the one getExtension offers.
 */
package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file-chooser filter that accepts folders and the files whose names end with one of its extensions.
 */
public abstract class ExtensionFilter extends FileFilter {

    /**
     * Empty by default, so a subclass that sets nothing accepts only folders.
     */
    protected String[] extensions = new String[0];

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || accepts(file.getName());
    }

    public boolean accepts(String fileName) {
        String name = fileName.toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith(extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public String getExtension() {
        return extensions.length > 0 ? extensions[0] : "";
    }
}
