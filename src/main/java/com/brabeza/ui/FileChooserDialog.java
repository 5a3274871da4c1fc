package com.brabeza.ui;

import java.io.File;

import javax.swing.JFileChooser;

/** The open-file dialog: the chosen file is checked and opened (OpenFileAction). */
class FileChooserDialog implements Runnable {
    final SPVFrame frame;

    FileChooserDialog(SPVFrame frame) {
        this.frame = frame;
    }

    public void run() {
        JFileChooser chooser = new JFileChooser();
        String start = SPVFrame.getFilePath();
        if ((start != null) && (start.length() > 0))
            chooser.setCurrentDirectory(new File(start).getAbsoluteFile().getParentFile());
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.addActionListener(new OpenFileAction(this));
        SPVFrame.fileChooser = chooser;
        chooser.showOpenDialog(frame);
    }
}
