package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

class Job04OpenFileTest {

    @TempDir
    static Path home;

    @BeforeAll
    static void keepSettingsAside() {
        System.setProperty("user.home", home.toString());
    }

    @Test
    void aBadFileEndsInTheErrorBoxAndTheShownFileStaysThenARecentFileReopens() throws Exception {
        File sample = SampleProject.write(home.toFile());
        SPVFrame frame = LoadedWindow.open(false, sample);

        String[] refused = {"not yet"};
        Thread chooser = new Thread(() -> refused[0] = frame.resolveFile(new File(home.toFile(), "notes.txt").getPath()));
        chooser.start();
        JDialog unknownType = LoadedWindow.showing(Component.class);
        SwingUtilities.invokeAndWait(unknownType::dispose);
        chooser.join(5000);
        assertNull(refused[0], "a file of no schedule type is refused");

        File bad = new File(home.toFile(), "bad.mpp");
        Files.write(bad.toPath(), "not a schedule".getBytes());
        SPVFrame.filePath = frame.resolveFile(bad.getPath());
        frame.loadFile();
        JDialog box = LoadedWindow.showing(Component.class);
        SwingUtilities.invokeAndWait(box::dispose);
        LoadedWindow.waitFor(() -> frame.loadLock.availablePermits() == 1 && SPVFrame.filePath == null);
        assertEquals(3, SPVFrame.getEntry().getRecords().size(), "the shown file is still the document");
        assertTrue(frame.getTitle().contains(sample.getName()));

        File other = new File(home.toFile(), "other");
        other.mkdir();
        File second = SampleProject.write(other);
        SwingUtilities.invokeAndWait(() -> SPVFrame.getActions().openRecent(second.getPath()));
        LoadedWindow.waitFor(() -> frame.getTitle().contains(second.getPath()));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(SPVFrame.getActions().slotItems[1].getText().equals(sample.getPath()), "recent files, newest first");
        SwingUtilities.invokeAndWait(() -> SPVFrame.getActions().slotItems[1].doClick());
        LoadedWindow.waitFor(() -> frame.getTitle().contains(sample.getPath()));
        assertNull(LoadedWindow.shown(Component.class), "no error box");
        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
