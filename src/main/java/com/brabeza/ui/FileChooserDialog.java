/*
 * Opens a file chooser in the current file's folder and hands the answer to an OpenFileAction. The
 * chooser is stored in SPVFrame.fileChooser before it is shown.
 */
package com.brabeza.ui;

import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/** The open-file dialog: the chosen file is checked and opened (OpenFileAction). */
class FileChooserDialog implements Runnable {
    final SPVFrame frame;

    FileChooserDialog(SPVFrame frame) {
        this.frame = frame;
    }

    public void run() {
        showChooser(frame, new OpenFileAction(this));
    }

    /** Shows a file chooser in the folder of the current file; its answer goes to the given listener. */
    static void showChooser(SPVFrame frame, ActionListener answer) {
        JFileChooser chooser = new JFileChooser();
        String start = SPVFrame.getFilePath();
        // With no current file the chooser keeps its default folder. A bare name is made absolute
        // first, so getParentFile gives the working folder and not null.
        if ((start != null) && (start.length() > 0))
            chooser.setCurrentDirectory(new File(start).getAbsoluteFile().getParentFile());
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.addActionListener(answer);
        // Set before showOpenDialog, which blocks while the dialog is open, so the field already
        // holds this chooser when the listener runs.
        SPVFrame.fileChooser = chooser;
        chooser.showOpenDialog(frame);
    }
}
