/*
 * Uses the same chooser as FileChooserDialog, but the answer goes to a FileChooserApproveAction.
 */
package com.brabeza.ui;

/** The dialog that asks where a linked file is: the answer goes to the loader waiting for it (FileChooserApproveAction). */
class FileChooserTask implements Runnable {
    final SPVFrame frame;

    FileChooserTask(SPVFrame frame) {
        this.frame = frame;
    }

    public void run() {
        FileChooserDialog.showChooser(frame, new FileChooserApproveAction(this));
    }
}
