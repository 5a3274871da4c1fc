/*
 * Pairs a display name with a MediaSizeName for the print setup panel.
 */
package com.brabeza.ui;

import javax.print.attribute.standard.MediaSizeName;

/** A paper size the setup panel names itself: its display name and its media. */
class PaperSizeEntry {
    final PrintSetupPanel panel;
    private final String displayName;
    private final MediaSizeName mediaSizeName;

    /**
     * All fields are final and are set only here, so an entry never changes after it is built.
     */
    PaperSizeEntry(PrintSetupPanel panel, String name, String displayName, MediaSizeName mediaSizeName) {
        this.panel = panel;
        this.displayName = displayName;
        this.mediaSizeName = mediaSizeName;
    }

    String getDisplayName() {
        return displayName;
    }

    MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
