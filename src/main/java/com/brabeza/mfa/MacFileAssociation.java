/*
 * Registers an open-file handler with java.awt.Desktop when APP_OPEN_FILE is supported. Each file
 * of an event goes through fileOpened, which records the path and then calls every listener in
 * turn. fileOpened can also be called directly with a path.
 */
package com.brabeza.mfa;

import java.awt.Desktop;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the desktop's open-document events (java.awt.Desktop's open-file handler, used on macOS) and hands
 * each file on to the listeners. Where the desktop has no such handler nothing arrives.
 */
public class MacFileAssociation {

    /**
     * The copy-on-write list lets listeners be added while another thread delivers an event; that
     * delivery loop works on a snapshot.
     */
    private final List<FileOpenListener> listeners = new CopyOnWriteArrayList<FileOpenListener>();
    /**
     * Declared volatile so a thread other than the event thread reads the latest path.
     */
    private volatile String fileName;

    public MacFileAssociation() {
        // Without desktop support no handler is set, and paths arrive only through direct
        // fileOpened calls.
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            Desktop.getDesktop().setOpenFileHandler(event -> {
                // An event with several files calls fileOpened once per file, so getFileName ends
                // with the last one.
                for (File file : event.getFiles())
                    fileOpened(file.getPath());
            });
        }
    }

    public void addFileOpenListener(FileOpenListener listener) {
        listeners.add(listener);
    }

    /** The last file the desktop asked to open, or null. */
    public String getFileName() {
        return fileName;
    }

    /** Takes one open-document request: remembers it and tells the listeners. */
    public void fileOpened(String path) {
        fileName = path;
        // A listener added while this loop runs is not called for this path.
        for (FileOpenListener listener : listeners)
            listener.openFile(path);
    }
}
