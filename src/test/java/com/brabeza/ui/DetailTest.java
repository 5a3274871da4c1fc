/*
 * Opens the sample in the ribbon layout and shows view type 5 with a DetailPanel for one task.
 * That puts the RelationPanel singleton at the bottom of the split pane. Its table lists the
 * task's relations of the type picked in a combo on ribbon tab 3. With the default type, Plan
 * shows its resource. With index 2, Plan shows Build and Build shows Plan, and index 1 gives a
 * count tied to Plan's critical flag. Changing the record refills the same table, and the
 * close-detail button empties the bottom pane.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Record;
import com.brabeza.SampleProject;
import com.brabeza.spv.RibbonItems;

class DetailTest {

    @TempDir
    Path dir;

    /**
     * Looks up a record by getName across the shown entry's records; the AssertionError names any
     * record it can't find.
     */
    static Record record(String name) {
        for (Record record : SPVFrame.getEntry().getRecords())
            if (name.equals(record.getName()))
                return record;
        throw new AssertionError(name);
    }

    @Test
    void theDetailViewShowsARecordsRelationsOfTheTypeTheRibbonPicks() throws Exception {
        LoadedWindow.open(true, SampleProject.write(dir.toFile()));
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(5, new DetailPanel(null, record("Plan"))));
        RelationPanel detail = RelationPanel.getInstance();
        assertSame(detail, SPVFrame.splitPane.getBottomComponent());
        assertTrue(detail.isShowing());
        assertSame(SPVFrame.relationPanel, SPVFrame.currentState.getDetailView());
        assertTrue(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).closeDetailButton.isEnabled(), "close-detail button");
        JTable table = detail.getTable();
        assertEquals(1, table.getRowCount(), "Plan: its resource, no predecessor");
        // Column 2 of the relation table holds the related name.
        assertEquals("Ann", table.getValueAt(0, 2));

        // the relation type combo, on the ribbon's data tab
        Container data = (Container) ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).getTab(3);
        // Among the tab's combo boxes, the one chosen is the one carrying a listener whose class
        // is named RelationComboListener.
        JComboBox<?> type = LoadedWindow.find(data, JComboBox.class).stream()
                .filter(c -> Arrays.stream(c.getActionListeners())
                        .anyMatch(l -> l.getClass().getSimpleName().equals("RelationComboListener")))
                .findFirst().get();
        SwingUtilities.invokeAndWait(() -> type.setSelectedIndex(2));
        assertEquals(1, table.getRowCount());
        assertEquals("Build", table.getValueAt(0, 2));

        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(5, new DetailPanel(null, record("Build"))));
        assertEquals(1, table.getRowCount(), "Build: predecessor Plan, no successor");
        assertEquals("Plan", table.getValueAt(0, 2));
        SwingUtilities.invokeAndWait(() -> type.setSelectedIndex(1));
        // Index 1 gives one row when Plan is critical and none otherwise, so the expectation reads
        // the MPXJ critical flag instead of fixing a count.
        assertEquals(record("Plan").getTask().getCritical() ? 1 : 0, table.getRowCount());

        SwingUtilities.invokeAndWait(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).closeDetailButton::doClick);
        assertEquals(null, SPVFrame.splitPane.getBottomComponent(), "the ribbon closes the detail view");
    }
}
