/*
 * Builds the sample project plus a Moving summary whose one child is linked to an inserted project
 * file, opens it in the classic window and works the grid of the menu page. It checks column
 * widths, duration text and fold icons, the side-panel toggle, folding and unfolding through the
 * name cell, the resource filter, the model's row navigation at its edges, and alt-clicks on the
 * date and resource cells that open the timeline and resources views. Last it opens an empty
 * project and checks view 1 keeps no rows. text and icon read cells through prepareRenderer, click
 * dispatches a synthetic click, and holds searches a component tree for a value.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

class TaskGridTest {

    @TempDir
    Path dir;

    /** The sample and a second summary holding an inserted project's task, with no resource. */
    @Test
    void nameCellFoldsTheSummaryDateCellOpensTheTimelineResourceCellTheResources() throws Exception {
        // The child's subproject file is only a path in the temporary folder and is never written;
        // the row is checked as an inserted project that is not opened.
        ProjectFile project = SampleProject.build();
        Task moving = project.addTask();
        moving.setName("Moving");
        moving.addTask().setName("Movers' plan");
        moving.getChildTasks().get(0).setSubprojectFile(new File(dir.toFile(), "movers.xml").getPath());
        moving.getChildTasks().get(0).setDuration(Duration.getInstance(2, TimeUnit.WEEKS));
        SPVFrame frame = LoadedWindow.open(false, SampleProject.write(project, new File(dir.toFile(), "office.xml")));
        MenuPage page = (MenuPage) SPVFrame.currentState.getView();
        JTable table = page.getTable();
        ResultTableModel model = page.getTableModel();
        // The sample's three rows plus Moving and its child.
        assertEquals(5, table.getRowCount());
        // Model columns are mapped to view positions, since the table may show them in another
        // order; model column 1 holds names and 183 durations.
        int name = table.convertColumnIndexToView(1);
        assertEquals(model.getColumn(1).width(), table.getColumnModel().getColumn(name).getPreferredWidth());
        int duration = table.convertColumnIndexToView(183);
        assertEquals("5", text(table, 2, duration), "Build's five days");
        assertEquals("2", text(table, 4, duration), "the plan's two weeks, in weeks");
        assertEquals(GridCellRenderer.inactiveIcon, icon(table, 0, name), "an unfolded summary");
        assertEquals(GridCellRenderer.activeIcon, icon(table, 4, name), "an inserted project not opened");

        assertTrue(page.isRowHeaderShown() && SPVFrame.getActions().panelToggleItem.isSelected(), "toggle in step");
        // One click on the toggle item, which starts selected alongside the shown row header.
        SwingUtilities.invokeAndWait(SPVFrame.getActions().panelToggleItem::doClick);
        assertFalse(page.isRowHeaderShown(), "the first click hides the side panel");

        // A plain click on the name cell of row 0 folds that summary, taking the grid from five
        // rows to three.
        click(table, 0, 1, 0);
        assertEquals(3, table.getRowCount(), "the summary folded");
        assertEquals(GridCellRenderer.activeIcon, icon(table, 0, name), "a folded summary");
        assertEquals("Movers' plan", model.rowAtVisible(2).getName(), "the row below the fold");
        SwingUtilities.invokeAndWait(() -> page.getFilterControls().getResourceBox(false).setSelectedItem("Ann"));
        // An empty task run to completion lets the filter's queued event-thread work finish before
        // the rows are counted.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, table.getRowCount(), "the folded summary of Ann's task; the inserted project's task filtered");
        click(table, 0, 1, 0);
        assertEquals(2, table.getRowCount(), "and unfolded");
        assertEquals("Phase", model.previousRow().getName(), "none selected: the first row");
        // Index 4 is the hidden Movers' plan, so nextRow has to stay on it rather than run past
        // the end.
        model.setSelectedIndex(4);
        assertEquals("Movers' plan", model.nextRow().getName(), "a hidden last row stays the last");
        assertEquals(-1, model.indexOfId(-7), "an id not loaded");
        assertEquals(null, model.rowAtVisible(2), "past the shown rows");

        // An alt-click on model column 2 of row 1 asks for view 6 at that date; the timeline panel
        // must end up inside the frame.
        click(table, 1, 2, InputEvent.ALT_DOWN_MASK);
        assertTrue(SwingUtilities.isDescendingFrom(TimelinePanel.getInstance(), frame), "view 6 of the date");

        // An alt-click on model column 6 of the same row asks for view 2; holds looks for Ann in a
        // table other than the page's.
        click(table, 1, 6, InputEvent.ALT_DOWN_MASK);
        assertTrue(holds(SPVFrame.splitPane.getBottomComponent(), table, "Ann"), "view 2 with the resource");

        File empty = SampleProject.write(new ProjectFile(), new File(dir.toFile(), "empty.xml"));
        SwingUtilities.invokeAndWait(() -> SPVFrame.getActions().openRecent(empty.getPath()));
        // The title shows the new path and loadLock has its single permit back, which together
        // mark the load as finished.
        LoadedWindow.waitFor(() -> frame.getTitle().contains(empty.getPath()) && frame.loadLock.availablePermits() == 1);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, SPVFrame.gridReport.getTable().getRowCount(), "view 1 keeps no rows of the last project");
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private static String text(JTable table, int row, int column) {
        // prepareRenderer returns the component the table would paint for that cell; the cast
        // holds only while the renderer is a JLabel.
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
    }

    private static Object icon(JTable table, int row, int column) {
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getIcon();
    }

    private static void click(JTable table, int row, int modelColumn, int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Rectangle cell = table.getCellRect(row, table.convertColumnIndexToView(modelColumn), true);
            // The click lands three pixels inside the cell's corner, with the given modifiers and
            // a click count of 1, and is dispatched on the event thread.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers,
                    cell.x + 3, cell.y + 3, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** Whether a table other than the page's, inside the component, shows the text in its second column. */
    private static boolean holds(Component c, JTable page, String text) {
        if (c instanceof JTable && c != page) {
            JTable t = (JTable) c;
            for (int r = 0; r < t.getRowCount(); r++) {
                if (text.equals(String.valueOf(t.getValueAt(r, 1)))) {
                    return true;
                }
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                if (holds(child, page, text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
