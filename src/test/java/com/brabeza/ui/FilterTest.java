/*
 * Checks the resource filter in the ribbon layout. Choosing a resource in the filter bar hides
 * non-matching rows but keeps the summary above the matching task. Turning auto-apply off shows
 * every row again and marks matches yellow through the table model. With filter options off, a
 * reset leaves no filter. The changed setting is put back before the assertion, so a failure can't
 * leave it changed for later tests.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;
import com.brabeza.spv.RibbonItems;

class FilterTest {

    @TempDir
    Path dir;

    @Test
    void theRibbonResourceComboFiltersAndAutoApplyOffHighlightsInstead() throws Exception {
        SPVFrame frame = LoadedWindow.open(true, SampleProject.write(dir.toFile()));
        MenuPage page = (MenuPage) SPVFrame.currentState.getView();
        JTable table = page.getTable();
        FilterToolBar filters = page.getFilterControls();

        SwingUtilities.invokeAndWait(() -> filters.getResourceBox(false).setSelectedItem("Ann"));
        // An empty invokeAndWait lets events queued by the selection run before the row count is
        // read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, table.getRowCount(), "the summary and the task of Ann");
        assertEquals("Plan", table.getValueAt(1, 1));
        assertTrue(filters.isFiltered());

        RibbonItems home = (RibbonItems) JFrameRibbonTest.ribbon.ribbonItems;
        SwingUtilities.invokeAndWait(home.autoApplyBox::doClick);
        SwingUtilities.invokeAndWait(() -> { });
        // Row 0 is the summary, row 1 Plan and row 2 Build.
        assertEquals(3, table.getRowCount(), "every row shown");
        ResultTableModel model = page.getTableModel();
        assertEquals(Color.YELLOW, model.colorAt(1), "the match highlighted");
        // A row that does not match gets null, not a default color.
        assertNull(model.colorAt(2));

        // with no default type configured, a reset brings every column back to its default: no filter
        SwingUtilities.invokeAndWait(home.autoApplyBox::doClick);
        Settings.filterOptions().setValue(false);
        SwingUtilities.invokeAndWait(filters::resetFilters);
        boolean filtered = filters.isFiltered();
        Settings.filterOptions().reset();
        assertFalse(filtered);
        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
