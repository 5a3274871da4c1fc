/*
 * Covers the two ways a project reaches a file. runCommandLine takes an input path, a blank option
 * and an output path and returns an exit code: 0 when it writes the output and 1 when the input
 * cannot be read. The save dialog is answered with a chosen file, and the test checks the file
 * written and the last path kept in the settings. Both read the written file back through read,
 * which opens it in a fresh Entry.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Entry;
import com.brabeza.SampleProject;
import com.brabeza.spv.AppState;

class SaveAndConvertTest {

    @TempDir
    Path dir;

    @Test
    void theConvertOptionWritesTheInputInTheOutputsFormat() throws Exception {
        File in = SampleProject.write(dir.toFile());
        File out = new File(dir.toFile(), "converted.mpx");
        // the option itself is blank: it stands between the input and the output
        assertEquals(0, SPVFrame.runCommandLine(new String[] { in.getPath(), "", out.getPath() }));
        // The sample holds three records, so reading back three shows the whole project was
        // written.
        assertEquals(3, read(out).getRecords().size());
        assertEquals(1, SPVFrame.runCommandLine(new String[] { new File(dir.toFile(), "none.xml").getPath(), "",
                out.getPath() }), "a file that cannot be read ends with code 1");
    }

    @Test
    void theSaveDialogWritesTheShownProject() throws Exception {
        LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        File out = new File(dir.toFile(), "saved.mpx");
        // invokeLater lets the test thread go on to find and answer the chooser while the dialog
        // is showing.
        SwingUtilities.invokeLater(AppState::chooseSaveFile);
        // showing waits for the window holding a JFileChooser, and find picks the chooser out of
        // it.
        JFileChooser chooser = LoadedWindow.find(LoadedWindow.showing(JFileChooser.class), JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(out);
            chooser.approveSelection();
        });
        LoadedWindow.waitFor(out::isFile);
        // An empty task run to completion lets every event-thread task queued before it run first,
        // so the last path is in place when it is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(3, read(out).getRecords().size());
        assertEquals(out.getPath(), Settings.instance().getLastPath());
    }

    /**
     * Each read gets its own Entry, so nothing from the window's loaded project carries over.
     */
    private static Entry read(File file) throws Exception {
        Entry entry = new Entry();
        entry.open(file.getPath(), false);
        return entry;
    }
}
