/*
 * Keeps one shared instance that the print controls register with. The record selection and its
 * commit flag are only stored for later reads. Orientation and preview changes are written first
 * and then pushed to every registered listener, and an orientation change also reaches SPVFrame's
 * page layout and print preview.
 */
package com.brabeza.ui;

import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.brabeza.Record;

/**
 * Holds the print state shared by the print controls: the records picked in the
 * record checklist and the preview option; it passes the page orientation on. The controls that
 * show that state register here and are told of each change.
 */
public class Registry {
    /** Alternative control flow; stays 0. */
    public static int mode;

    /**
     * Created on the first instance() call and handed to every later caller.
     */
    private static Registry registry;

    /**
     * Listeners are told in registration order, and register skips a listener equal to one already
     * listed.
     */
    private final List<PrintOptionsListener> listeners = new ArrayList<PrintOptionsListener>();
    private final Vector<Record> selection = new Vector<Record>();
    /**
     * Only the last apply call sets this, so a live update with commit false clears an earlier
     * confirmation.
     */
    private boolean committed;
    private boolean preview = true;

    public static Registry instance() {
        if (registry == null) {
            registry = new Registry();
        }
        return registry;
    }

    public void register(PrintOptionsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Takes the picked records. A record checklist calls it on every change
     * (commit false), and with commit true when the user confirms.
     */
    public void apply(Vector<Record> records, boolean commit) {
        // The old selection is replaced, not merged, and a null list leaves it empty; no listener
        // is told of this change.
        selection.clear();
        if (records != null) {
            selection.addAll(records);
        }
        committed = commit;
    }

    /** A copy of the picked records. */
    public Vector<Record> getSelection() {
        return new Vector<Record>(selection);
    }

    /** Whether the current selection was confirmed. */
    public boolean isCommitted() {
        return committed;
    }

    /** Sets the page orientation, keeps it in the page settings and tells the registered controls. */
    public void setOrientation(Orientation orientation) {
        PageLayout layout = SPVFrame.getPageLayout();
        if (layout != null) {
            // Any value other than LANDSCAPE, null included, becomes portrait. Without a page
            // layout nothing is stored or refreshed, but the listeners below are still told.
            layout.setOrientation(orientation == Orientation.LANDSCAPE ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
            if (SPVFrame.printPreview != null) {
                SPVFrame.printPreview.refreshAll();
            }
        }
        // Iterating a copy lets a listener register another during the callback without breaking
        // the loop.
        for (PrintOptionsListener listener : new ArrayList<PrintOptionsListener>(listeners)) {
            listener.setOrientation(orientation);
        }
    }

    public boolean isPreview() {
        return preview;
    }

    /** Sets whether printing shows the preview first, and tells the registered controls. */
    public void setPreview(boolean preview) {
        this.preview = preview;
        for (PrintOptionsListener listener : new ArrayList<PrintOptionsListener>(listeners)) {
            listener.setChecked(preview);
        }
    }
}
