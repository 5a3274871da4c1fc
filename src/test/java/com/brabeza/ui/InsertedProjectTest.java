/*
 * Checks how the viewer merges inserted projects when such a task is expanded in the grid. An
 * inserted project is a task whose subproject path names another file. The main document holds a
 * plain task and three inserted ones. One has a stored path elsewhere, but its name matches the
 * sample beside the main file. One points at a file that is not a project, and one can't be found
 * anywhere. Tests share one window: show reloads a file, pick answers the open prompt, and expand
 * clicks a row's expand cell on the event thread.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Record;
import com.brabeza.SampleProject;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;

class InsertedProjectTest {

    @TempDir
    static Path dir;
    static File main;
    static File sample;

    @BeforeAll
    static void openWindow() throws Exception {
        sample = SampleProject.write(dir.toFile());
        // This text is not a project, so expanding Broken must end in a message.
        Files.writeString(dir.resolve("broken.xml"), "no project");
        ProjectFile project = new ProjectFile();
        project.addDefaultBaseCalendar();
        project.addTask().setName("Work");
        // stored where it was made: only the name matches the file beside the document
        inserted(project, "Inserted", new File("/elsewhere/sample.xml").getPath());
        inserted(project, "Broken", dir.resolve("broken.xml").toString());
        inserted(project, "Missing", new File("/elsewhere/missing.xml").getPath());
        main = SampleProject.write(project, new File(dir.toFile(), "main.xml"));
        LoadedWindow.open(false, main);
    }

    @Test
    void expandingTheTaskMergesTheInsertedFileFoundBesideTheDocument() throws Exception {
        show(main);
        // Four records: Work and the three inserted tasks, none merged yet.
        assertEquals(4, SPVFrame.getEntry().getRecords().size());
        // Showing view 4 and going back leaves a forward step, so a later check can see that the
        // history buttons survive the merge.
        SwingUtilities.invokeAndWait(() -> { SPVFrame.showView(4, null); ViewHistory.back(); });
        Record holder = expand("Inserted");
        assertTrue(SPVFrame.isOpen(holder));
        assertTrue(SPVFrame.getActions().forwardButton.isEnabled(), "the history buttons come back after the merge");
        // The merge adds the sample's three records after their holder, giving Work, Inserted,
        // then Phase at index 2.
        assertEquals(7, SPVFrame.getEntry().getRecords().size());
        assertEquals("Phase", SPVFrame.getEntry().getRecords().get(2).getName(), "merged after its task");
        // Merged records get keys distinct from the main ones, so seven records give seven
        // distinct keys.
        assertEquals(7, SPVFrame.getEntry().getRecords().stream().map(Record::getKey).distinct().count(), "own keys");
        expand("Inserted");
        assertEquals(7, SPVFrame.getEntry().getRecords().size(), "a second click folds, it merges nothing more");
        assertEquals(4, ((MenuPage) SPVFrame.currentState.getView()).getTableModel().getRowCount(), "folded under it");
    }

    @Test
    void aCancelledOrUnreadableInsertedFileLeavesTheShownDocumentTheNextLookupAndTheNextFileWorking() throws Exception {
        show(main);
        expand("Missing"); // found nowhere: the open prompt shows
        JDialog prompt = LoadedWindow.showing(JFileChooser.class);
        SwingUtilities.invokeAndWait(LoadedWindow.find(prompt, JFileChooser.class).get(0)::cancelSelection);
        // After the cancel, opening the sample shows its own three records, so the cancelled
        // lookup merged nothing into it.
        show(sample);
        assertEquals(3, SPVFrame.getEntry().getRecords().size(), "opened, not merged");
        show(main);
        // Broken is expanded with invokeLater because the message it raises would block
        // invokeAndWait; the test then finds and disposes that message.
        SwingUtilities.invokeLater(() -> expandNow("Broken"));
        JDialog message = LoadedWindow.showing(Component.class);
        SwingUtilities.invokeAndWait(message::dispose);
        SwingUtilities.invokeAndWait(() -> { }); // the rest of the click's event
        expand("Inserted"); // found beside the document
        // Inserted still merges after both failures, giving 4 plus 3 records.
        assertEquals(7, SPVFrame.getEntry().getRecords().size());
        show(sample);
        assertEquals(3, SPVFrame.getEntry().getRecords().size(), "opened, not merged");
    }

    @Test
    void aMergeKeepsEveryFoldAndAMergedTaskItsIdWhicheverInsertedFileOpensFirst() throws Exception {
        show(main);
        expand("Inserted");
        expand("Phase"); // the inserted project's summary folds
        expand("Missing"); // found nowhere: the open prompt shows
        // Answering with the sample merges a second copy under Missing: 4 plus 3 plus 3 gives 10
        // records.
        pick(sample, 10);
        // Eight visible rows: the four main rows, Inserted's folded Phase alone, and Missing's
        // three merged rows.
        assertEquals(8, ((MenuPage) SPVFrame.currentState.getView()).getTableModel().getRowCount(),
                "Inserted open with Phase folded, Missing open");
        // Two below Missing is the Plan merged under it, since Phase comes first.
        Integer plan = below("Missing", 2).getId();
        show(main);
        expand("Missing");
        // This time Missing merges first, giving 7 records before Inserted merges too.
        pick(sample, 7);
        expand("Inserted");
        assertEquals(plan, below("Missing", 2).getId(), "the same ID, so the same annotation");
    }

    /** Picks the file in the open prompt, as OpenFileAction does past its command check, and waits for the merge. */
    private static void pick(File file, int records) throws Exception {
        JDialog prompt = LoadedWindow.showing(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            prompt.dispose();
            SPVFrame.filePath = file.getPath();
            SPVFrame.instance.loadFile();
        });
        // Waits for both the record count and the load lock's single permit, so the merge has
        // fully ended.
        LoadedWindow.waitFor(() -> (SPVFrame.getEntry().getRecords().size() == records)
                && (SPVFrame.instance.loadLock.availablePermits() == 1));
        // An empty event lets work queued by the merge finish before the caller asserts.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The record the given number of places below the named one in the shown document. */
    private static Record below(String name, int places) {
        List<Record> records = SPVFrame.getEntry().getRecords();
        int at = 0;
        // Scans from the top; a name that is not present runs off the end with
        // IndexOutOfBoundsException.
        while (!name.equals(records.get(at).getName()))
            at++;
        return records.get(at + places);
    }

    private static void inserted(ProjectFile project, String name, String file) {
        Task task = project.addTask();
        task.setName(name);
        // The subproject file is what makes the task an inserted project here.
        task.setSubprojectFile(file);
    }

    private static void show(File file) throws Exception {
        LoadedWindow.waitFor(() -> SPVFrame.instance.loadLock.availablePermits() == 1); // the last load has ended
        Object shown = SPVFrame.getEntry();
        SPVFrame.filePath = file.getPath();
        SPVFrame.instance.loadFile();
        // Requires a new Entry object, a ready view and the requested path, so reloading the same
        // file still waits for a fresh load.
        LoadedWindow.waitFor(() -> (SPVFrame.getEntry() != shown) && SPVFrame.isViewReady()
                && file.getPath().equals(SPVFrame.getEntry().getPath()));
        // A final empty event lets work queued by the load finish.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static Record expand(String name) throws Exception {
        Record[] holder = new Record[1];
        // A one-element array carries the record out of the lambda run on the event thread.
        SwingUtilities.invokeAndWait(() -> holder[0] = expandNow(name));
        return holder[0];
    }

    /** Clicks the task's cell of model column 1, as MenuPage.cellClicked does. */
    private static Record expandNow(String name) {
        MenuPage page = (MenuPage) SPVFrame.currentState.getView();
        ResultTable table = (ResultTable) page.getTable();
        int row = 0;
        // rowAtVisible counts only shown rows, so the search skips folded ones; the row found is
        // the visible index passed to toggleRow.
        while (!name.equals(page.getTableModel().rowAtVisible(row).getName()))
            row++;
        Record record = page.getTableModel().rowAtVisible(row);
        RowActions.toggleRow(page.getTableModel(), table, row, table.convertColumnIndexToView(1));
        return record;
    }
}
