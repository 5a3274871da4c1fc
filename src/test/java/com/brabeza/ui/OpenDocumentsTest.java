/*
 * Checks the open-documents view. Its first button raises the open file chooser, each loaded file
 * joins the table with the latest on top, and a file loaded again is listed once. Its second
 * button removes the selected row. Loads are driven by setting the static path and calling
 * loadFile, with a wait on the load lock before and after.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Entry;
import com.brabeza.SampleProject;

class OpenDocumentsTest {

    @TempDir
    Path dir;

    @Test
    void addOpensTheOpenDialogEachLoadedDocumentJoinsTheListAndRemoveDropsIt() throws Exception {
        SPVFrame frame = LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(4, null));
        EntryTable table = SPVFrame.tablePanel.getTable();
        assertTrue(table.isShowing());
        // At start only the file the window opened is listed.
        assertEquals(1, table.getRowCount());
        List<JButton> buttons = LoadedWindow.find((Container) SPVFrame.tablePanel.getViewComponent(), JButton.class);

        // Cleared so the wait below sees the chooser this click creates, not an older one.
        SPVFrame.fileChooser = null;
        // Posted with invokeLater so the test thread stays free to poll while the click handler
        // raises the chooser.
        SwingUtilities.invokeLater(buttons.get(0)::doClick);
        LoadedWindow.waitFor(() -> SPVFrame.fileChooser != null && SPVFrame.fileChooser.isShowing());
        assertTrue(SPVFrame.fileChooser.getActionListeners()[0] instanceof OpenFileAction, "the open dialog");
        SwingUtilities.invokeAndWait(SPVFrame.fileChooser::cancelSelection);

        // the dialog's approve command is hidden: go on from the open action's next call
        File second = new File(dir.toFile(), "second");
        second.mkdir();
        load(frame, SampleProject.write(second));
        assertEquals(2, table.getRowCount());
        assertEquals(second.getPath(), table.getValueAt(0, 1), "the latest on top");
        load(frame, new File(dir.toFile(), "sample.xml"));
        assertEquals(2, table.getRowCount(), "a document opened again is listed once");
        assertEquals(dir.toString(), table.getValueAt(0, 1), "and moves to the top");

        SwingUtilities.invokeAndWait(() -> {
            table.setRowSelectionInterval(1, 1);
            buttons.get(1).doClick();
        });
        assertEquals(1, table.getRowCount());
        assertEquals(dir.toString(), table.getValueAt(0, 1));
    }

    private static void load(SPVFrame frame, File file) throws Exception {
        // One free permit means no load is running, so a new load never starts over one in
        // progress.
        LoadedWindow.waitFor(() -> frame.loadLock.availablePermits() == 1);
        Entry shown = SPVFrame.getEntry();
        SPVFrame.filePath = file.getPath();
        frame.loadFile();
        // The new entry is told apart from the one shown before by identity, so loading a file
        // already listed still ends the wait.
        LoadedWindow.waitFor(() -> SPVFrame.getEntry() != shown && SPVFrame.isViewReady());
        SwingUtilities.invokeAndWait(() -> { });
    }
}
