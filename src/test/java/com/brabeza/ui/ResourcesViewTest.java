/*
 * Opens a sample project in the classic window, shows view 2 for the record named Plan and then
 * view 2 with no record, and checks that the resource table lists Ann. It then selects one row
 * across three columns and checks what the ctrl C binding puts on the system clipboard.
 * copyWithKey runs the bound action on the event thread and reads the clipboard only after that
 * task has finished, so the text it returns is always the one the action just wrote.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

class ResourcesViewTest {

    @TempDir
    Path dir;

    /** Presses the copy key of the table as the key binding does. */
    static String copyWithKey(JTable table) throws Exception {
        // The action is found through the table's input map and action map under the ctrl C
        // stroke, so the test runs whatever the key binding runs rather than calling a copy method
        // directly.
        SwingUtilities.invokeAndWait(() -> {
            Object key = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("ctrl C"));
            table.getActionMap().get(key).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, ""));
        });
        // Read off the event thread once invokeAndWait has returned; getData throws
        // UnsupportedFlavorException if the clipboard holds no string.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    void theResourcesViewListsTheResourceAndCopiesABlockOfCells() throws Exception {
        LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        // a record's resources open under the page that shows it
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(2, DetailTest.record("Plan")));
        // With a record given, the resources land in the bottom of the split pane, and the shown
        // view type stays 0, as the next asserts check.
        JTable detail = (JTable) ((javax.swing.JScrollPane) SPVFrame.splitPane.getBottomComponent()).getViewport().getView();
        assertEquals(1, detail.getRowCount());
        assertEquals("Ann", detail.getValueAt(0, 1));
        assertEquals(0, SPVFrame.currentState.getView().getType());

        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(2, null));
        assertEquals(2, SPVFrame.currentState.getView().getType());
        CopyableTable table = (CopyableTable) SPVFrame.formReport.getContent();
        assertTrue(table.isShowing());
        assertEquals(1, table.getRowCount(), "one resource: Ann");
        assertEquals("Ann", SPVFrame.formReport.getTable().getValueAt(0, 1));

        // Row 0 with columns 0 to 2 selected gives a block of one row and three cells, so the
        // expected text is three tab-separated values and a single newline.
        SwingUtilities.invokeAndWait(() -> {
            table.setRowSelectionInterval(0, 0);
            table.setColumnSelectionInterval(0, 2);
        });
        // the records Ann is assigned to, then her start and finish; one line a row
        assertEquals("Plan\t" + table.getValueAt(0, 1) + "\t" + table.getValueAt(0, 2) + "\n", copyWithKey(table));
    }
}
