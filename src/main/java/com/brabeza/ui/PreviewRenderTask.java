/*
 * Background render of the preview's page image; done runs on the event thread and stores the
 * result in the panel.
 */
package com.brabeza.ui;

import java.awt.image.BufferedImage;

/** Renders all pages of the print preview into one image for its grid view. */
class PreviewRenderTask extends RenderTask {
    final PrintPreviewPanel panel;

    PreviewRenderTask(PrintPreviewPanel panel) {
        this.panel = panel;
    }

    @Override
    protected BufferedImage render() {
        return PrintPreviewPanel.renderPageImage(panel);
    }

    @Override
    protected void done() {
        // A cancelled task leaves the panel's cache and dirty flag untouched.
        if (isCancelled()) {
            return;
        }
        try {
            // get rethrows a failure from render; it is written through Dialogs and the cache is
            // cleared. In both cases dirty is reset and the panel repaints.
            panel.cachedImage = get();
        } catch (Exception e) {
            Dialogs.write(e.toString());
            panel.cachedImage = null;
        }
        panel.dirty = false;
        panel.repaint();
    }
}
