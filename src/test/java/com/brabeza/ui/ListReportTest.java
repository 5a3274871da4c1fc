/*
 * Opens the sample project in the ribbon window and switches to view 3, whose content is a
 * DataTable listing the three sample tasks. It then selects rows 1 to 2 and columns 3 to 4 and
 * checks the text a copy key produces.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

class ListReportTest {

    @TempDir
    Path dir;

    @Test
    void theListReportOfTheRibbonWindowCopiesABlockOfRowsAndColumns() throws Exception {
        LoadedWindow.open(true, SampleProject.write(dir.toFile()));
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(3, null));
        assertEquals(3, SPVFrame.currentState.getView().getType());
        DataTable table = (DataTable) SPVFrame.listReport.getContent();
        assertEquals(3, table.getRowCount(), "the three tasks");
        assertEquals("Build", SPVFrame.listReport.getTable().getValueAt(2, 1));

        SwingUtilities.invokeAndWait(() -> {
            // Row 2, Build, has no resource name, yet its line still keeps the tab before the
            // empty field.
            table.setRowSelectionInterval(1, 2);
            table.setColumnSelectionInterval(3, 4);
        });
        // % complete and resource names of Plan and Build
        assertEquals("100\tAnn\n0\t\n", ResourcesViewTest.copyWithKey(table));
    }
}
