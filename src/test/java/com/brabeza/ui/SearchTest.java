/*
 * Drives the search field of the window's actions and reads the results pane that view 7 puts in
 * the split pane. search sets the field's text and posts its action event on the event thread, as
 * Enter would, and text returns the whole document of a pane. The test checks paging at ten hits a
 * page, a new search replacing the last one's heading, date terms, hits found only in text fields,
 * a day found only in Date1, the notes scope, and that a dropped searcher keeps the shown view.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.ResultRow;
import com.brabeza.SampleProject;

import net.sf.mpxj.ProjectFile;

class SearchTest {

    @TempDir
    Path dir;

    @Test
    void theSearchFieldShowsTheHitsTenAPageInView7() throws Exception {
        ProjectFile project = SampleProject.build();
        // Adds Stepb to Stepm ('a' plus 1 to 12). Text1 holds zeta for Stepb and Stepc and Text2
        // holds it for the rest; Date1 is Monday plus 30 days for Stepb to Stepd and plus 31 days
        // for the others.
        for (int i = 1; i <= 12; i++) {
            net.sf.mpxj.Task step = project.addTask();
            step.setName("Step" + (char) ('a' + i));
            step.setStart(SampleProject.MONDAY);
            step.setFinish(SampleProject.MONDAY.withHour(17));
            step.setText(i < 3 ? 1 : 2, "zeta");
            step.setDate(1, SampleProject.MONDAY.plusDays(i < 4 ? 30 : 31));
        }
        File file = SampleProject.write(project, new File(dir.toFile(), "steps.xml"));
        SPVFrame frame = LoadedWindow.open(false, file);

        search("step");
        // The pane appears only after the search has run, so waitFor polls for it before it is
        // read.
        LoadedWindow.waitFor(() -> !LoadedWindow.find(SPVFrame.splitPane, ResultsPane.class).isEmpty());
        ResultsPane pane = LoadedWindow.find(SPVFrame.splitPane, ResultsPane.class).get(0);
        assertEquals(12, pane.getResults().size());
        // Ten a page: Stepb to Stepk fill page 1 and Stepl opens page 2.
        assertTrue(text(pane).contains("Stepk") && !text(pane).contains("Stepl"), "page 1: the first ten hits");
        // The last argument of SearchResults selects the page, as the assertion on the second pane
        // checks.
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(7, new SearchResults(pane.getResults(), 0, -1, 2)));
        // The pane is looked up again because showing the view may put a different pane in place.
        ResultsPane second = LoadedWindow.find(SPVFrame.splitPane, ResultsPane.class).get(0);
        assertTrue(text(second).contains("Stepm") && !text(second).contains("Stepb"), "page 2: the rest");

        // a new search in the same pane: its own term and, for a date, the date mode's rows
        search("4/3/2024");
        String dated = text(LoadedWindow.find(SPVFrame.splitPane, ResultsPane.class).get(0));
        assertFalse(dated.contains(" step "), "not headed with the last term");
        assertTrue(dated.contains("Plan") && dated.contains("Phase"), "the tasks starting that day");

        // hits in text fields only: the rows and the count of the first field, Text1 (Stepb, Stepc)
        search("zeta");
        // Whitespace is collapsed to single spaces so the row of counts can be matched as one
        // string.
        String zeta = text(LoadedWindow.find(SPVFrame.splitPane, ResultsPane.class).get(0)).replaceAll("\\s+", " ");
        assertTrue(zeta.contains("Stepc") && !zeta.contains("Stepd") && zeta.contains(" 1 2 2"), zeta);
        // a day found in Date1 only: the tasks of that Date1
        search("3/4/2024");
        String date1 = text(LoadedWindow.find(SPVFrame.splitPane, ResultsPane.class).get(0));
        assertTrue(date1.contains("Stepd") && !date1.contains("Stepe"), date1);

        // the notes scope: Plan's notes, not the name Plan or the resource Ann
        SwingUtilities.invokeAndWait(() -> SPVFrame.getActions().scopeCombo.setSelectedIndex(2));
        search("n");
        Vector<ResultRow> notes = LoadedWindow.find(SPVFrame.splitPane, ResultsPane.class).get(0).getResults();
        assertEquals(1, notes.size());
        assertEquals(184, notes.get(0).getColumns()[0]);

        // with the search dropped (as a newly loaded document drops it) the view asked for is not shown
        Object shown = SPVFrame.currentState;
        // Both steps run in one event-thread task, so showView sees the searcher already null.
        SwingUtilities.invokeAndWait(() -> { SPVFrame.searcher = null; SPVFrame.showView(7, new SearchResults(notes, 0, -1)); });
        assertEquals(shown, SPVFrame.currentState, "the view shown stays");
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /**
     * Posting the action event runs the field's listeners, as pressing Enter would, on the event
     * thread.
     */
    private static void search(String terms) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SPVFrame.getActions().searchText.setText(terms);
            SPVFrame.getActions().searchText.postActionEvent();
        });
    }

    private static String text(ResultsPane pane) throws Exception {
        // The whole document, from offset 0 through its length, so every row of the pane is
        // searched.
        Document doc = pane.getDocument();
        return doc.getText(0, doc.getLength());
    }
}
