package com.brabeza.ui;

import javax.print.attribute.standard.MediaSizeName;

/** A paper size the setup panel names itself: its key, its display name and its media. */
class PaperSizeEntry {
    final PrintSetupPanel panel;
    private final String name;
    private final String displayName;
    private final MediaSizeName mediaSizeName;

    PaperSizeEntry(PrintSetupPanel panel, String name, String displayName, MediaSizeName mediaSizeName) {
        this.panel = panel;
        this.name = name;
        this.displayName = displayName;
        this.mediaSizeName = mediaSizeName;
    }

    String getName() {
        return name;
    }

    String getDisplayName() {
        return displayName;
    }

    MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
