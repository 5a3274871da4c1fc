/*
 * Drives the window's file opening through its failure paths and its recent files. user.home
 * points at a temporary folder for the whole class. A file of no schedule type is refused by
 * resolveFile, and an unreadable file shows an error while the shown document stays. A
 * recent-files item reopens a file. A file whose only task links a missing or unreadable
 * subproject prompts, and afterwards the previous document, path, last folder and cursor remain.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

import net.sf.mpxj.ProjectFile;

class OpenFileTest {

    @TempDir
    static Path home;

    @BeforeAll
    static void keepSettingsAside() {
        // Static and set before any window starts, so every step here shares this one home folder.
        System.setProperty("user.home", home.toString());
    }

    @Test
    void aBadFileOrACancelledLinkedFileEndsTheWaitAndTheShownFileStaysThenARecentFileReopens() throws Exception {
        File sample = SampleProject.write(home.toFile());
        SPVFrame frame = LoadedWindow.open(false, sample);

        // A one-slot array carries the thread's result out of the lambda. It starts non-null so
        // that assertNull proves resolveFile really returned null.
        String[] refused = {"not yet"};
        // Run off the event thread because resolveFile raises a message box, which the test thread
        // then finds and disposes.
        Thread chooser = new Thread(() -> refused[0] = frame.resolveFile(new File(home.toFile(), "notes.txt").getPath()));
        chooser.start();
        JDialog unknownType = LoadedWindow.showing(Component.class);
        SwingUtilities.invokeAndWait(unknownType::dispose);
        // If the thread has not finished within 5 s, the slot still reads "not yet" and the
        // assertion fails.
        chooser.join(5000);
        assertNull(refused[0], "a file of no schedule type is refused");

        File bad = new File(home.toFile(), "bad.mpp");
        Files.write(bad.toPath(), "not a schedule".getBytes());
        SPVFrame.filePath = frame.resolveFile(bad.getPath());
        frame.loadFile();
        JDialog box = LoadedWindow.showing(Component.class);
        SwingUtilities.invokeAndWait(box::dispose);
        // Done when the lock is free again and the static path is back to the sample file.
        LoadedWindow.waitFor(() -> frame.loadLock.availablePermits() == 1 && sample.getPath().equals(SPVFrame.filePath));
        // The sample project holds 3 records.
        assertEquals(3, SPVFrame.getEntry().getRecords().size(), "the shown file is still the document");
        assertTrue(frame.getTitle().contains(sample.getName()));

        File other = new File(home.toFile(), "other");
        other.mkdir();
        File second = SampleProject.write(other);
        SwingUtilities.invokeAndWait(() -> SPVFrame.getActions().openRecent(second.getPath()));
        // the title is set on the load thread before the recent files: wait for the load to end
        LoadedWindow.waitFor(() -> frame.getTitle().contains(second.getPath()) && frame.loadLock.availablePermits() == 1);
        SwingUtilities.invokeAndWait(() -> { });
        // Slot 0 holds the file just opened, so slot 1 holds the one opened before it.
        assertTrue(SPVFrame.getActions().slotItems[1].getText().equals(sample.getPath()), "recent files, newest first");
        SwingUtilities.invokeAndWait(() -> SPVFrame.getActions().slotItems[1].doClick());
        LoadedWindow.waitFor(() -> frame.getTitle().contains(sample.getPath()));
        assertNull(LoadedWindow.shown(Component.class), "no error box");

        LoadedWindow.waitFor(() -> frame.loadLock.availablePermits() == 1);
        Object shown = SPVFrame.getEntry();
        // A project whose only task links a subproject file that does not exist, written out as
        // linked.xml.
        ProjectFile linkedOnly = new ProjectFile();
        linkedOnly.addDefaultBaseCalendar();
        linkedOnly.addTask().setSubprojectFile(new File(home.toFile(), "gone.xml").getPath());
        SPVFrame.filePath = SampleProject.write(linkedOnly, new File(home.toFile(), "linked.xml")).getPath();
        frame.loadFile();
        JOptionPane prompt = LoadedWindow.find(LoadedWindow.showing(JOptionPane.class), JOptionPane.class).get(0);
        // Setting the value on the option pane answers Yes, as its button would.
        SwingUtilities.invokeAndWait(() -> prompt.setValue(JOptionPane.YES_OPTION));
        JDialog linkedChooser = LoadedWindow.showing(JFileChooser.class);
        // Cancelling the chooser for the linked file abandons the whole load.
        SwingUtilities.invokeAndWait(LoadedWindow.find(linkedChooser, JFileChooser.class).get(0)::cancelSelection);
        LoadedWindow.waitFor(() -> frame.loadLock.availablePermits() == 1);
        assertSame(shown, SPVFrame.getEntry(), "the shown file stays the document");
        assertEquals(sample.getPath(), SPVFrame.filePath, "with its path");
        assertEquals(sample.getPath(), SPVFrame.lastPath, "and its last folder");
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType(), "the wait ends");

        linkedOnly.getTasks().get(0).setSubprojectFile(bad.getPath()); // a linked file that cannot be read
        // Written again over the same linked.xml, now linking the unreadable bad.mpp.
        SPVFrame.filePath = SampleProject.write(linkedOnly, new File(home.toFile(), "linked.xml")).getPath();
        frame.loadFile();
        JOptionPane again = LoadedWindow.find(LoadedWindow.showing(JOptionPane.class), JOptionPane.class).get(0);
        SwingUtilities.invokeAndWait(() -> again.setValue(JOptionPane.YES_OPTION));
        // This time Yes leads to an error box instead of a chooser, since the linked file exists
        // but cannot be read.
        JDialog error = LoadedWindow.showing(Component.class);
        SwingUtilities.invokeAndWait(error::dispose);
        LoadedWindow.waitFor(() -> frame.loadLock.availablePermits() == 1);
        assertSame(shown, SPVFrame.getEntry(), "the shown file stays the document");
        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
