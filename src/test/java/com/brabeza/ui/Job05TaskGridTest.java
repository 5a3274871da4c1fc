package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

class Job05TaskGridTest {

    @TempDir
    Path dir;

    @Test
    void nameCellFoldsTheSummaryDateCellOpensTheTimelineResourceCellTheResources() throws Exception {
        SPVFrame frame = LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        MenuPage page = (MenuPage) SPVFrame.currentState.getView();
        JTable table = page.getTable();
        assertEquals(3, table.getRowCount());

        click(table, 0, 1, 0);
        assertEquals(1, table.getRowCount(), "the summary folded");
        click(table, 0, 1, 0);
        assertEquals(3, table.getRowCount(), "and unfolded");

        click(table, 1, 2, InputEvent.ALT_DOWN_MASK);
        assertTrue(SwingUtilities.isDescendingFrom(TimelinePanel.getInstance(), frame), "view 6 of the date");

        click(table, 1, 6, InputEvent.ALT_DOWN_MASK);
        assertTrue(holds(SPVFrame.splitPane.getBottomComponent(), table, "Ann"), "view 2 with the resource");
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private static void click(JTable table, int row, int modelColumn, int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Rectangle cell = table.getCellRect(row, table.convertColumnIndexToView(modelColumn), true);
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
