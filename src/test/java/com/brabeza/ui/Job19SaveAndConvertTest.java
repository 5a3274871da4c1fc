package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Entry;
import com.brabeza.SampleProject;
import com.brabeza.spv.AppState;

class Job19SaveAndConvertTest {

    @TempDir
    Path dir;

    @Test
    void theConvertOptionWritesTheInputInTheOutputsFormat() throws Exception {
        File in = SampleProject.write(dir.toFile());
        File out = new File(dir.toFile(), "converted.mpx");
        // the option itself is blank: it stands between the input and the output
        assertEquals(0, SPVFrame.runCommandLine(new String[] { in.getPath(), "", out.getPath() }));
        assertEquals(3, read(out).getRecords().size());
        assertEquals(1, SPVFrame.runCommandLine(new String[] { new File(dir.toFile(), "none.xml").getPath(), "",
                out.getPath() }), "a file that cannot be read ends with code 1");
    }

    @Test
    void theSaveDialogWritesTheShownProject() throws Exception {
        LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        File out = new File(dir.toFile(), "saved.mpx");
        SwingUtilities.invokeLater(AppState::chooseSaveFile);
        JFileChooser[] chooser = new JFileChooser[1];
        LoadedWindow.waitFor(() -> (chooser[0] = findChooser()) != null);
        SwingUtilities.invokeAndWait(() -> {
            chooser[0].setSelectedFile(out);
            chooser[0].approveSelection();
        });
        LoadedWindow.waitFor(out::isFile);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(3, read(out).getRecords().size());
        assertEquals(out.getPath(), Settings.instance().getLastPath());
    }

    private static Entry read(File file) throws Exception {
        Entry entry = new Entry();
        entry.open(file.getPath(), false);
        return entry;
    }

    private static JFileChooser findChooser() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                JFileChooser chooser = find(window);
                if (chooser != null)
                    return chooser;
            }
        }
        return null;
    }

    private static JFileChooser find(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JFileChooser)
                return (JFileChooser) child;
            if (child instanceof Container) {
                JFileChooser found = find((Container) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
