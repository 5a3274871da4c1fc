package com.brabeza.ui;

import java.io.File;

import javax.swing.JFileChooser;

/** The dialog that asks where a linked file is: the answer goes to the loader waiting for it (FileChooserApproveAction). */
class FileChooserTask implements Runnable {
    final SPVFrame frame;

    FileChooserTask(SPVFrame frame) {
        this.frame = frame;
    }

    public void run() {
        JFileChooser chooser = new JFileChooser();
        String start = SPVFrame.getFilePath();
        if ((start != null) && (start.length() > 0))
            chooser.setCurrentDirectory(new File(start).getAbsoluteFile().getParentFile());
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.addActionListener(new FileChooserApproveAction(this));
        SPVFrame.fileChooser = chooser;
        chooser.showOpenDialog(frame);
    }
}
