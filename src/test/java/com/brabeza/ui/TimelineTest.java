/*
 * Opens the sample in the classic window and shows view 6 for the week that starts on the sample's
 * Monday. apply selects a tab and pushes date criteria into that tab's active columns through
 * FilterToolBar.updateFrom, then returns the tab's current table. The test checks the starting tab
 * against the week and the in-progress tab against the following week, the detail shown when a row
 * is clicked, the quarter chosen in the period combo, and that a column load that fails part way
 * leaves the chosen tab's table in place.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Criterion;
import com.brabeza.DateRangeCriteria;
import com.brabeza.PeriodCriteria;
import com.brabeza.SampleProject;

class TimelineTest {

    @TempDir
    Path dir;

    /** The period labels are blank, so each tab starts at the criteria its period label would pick. */
    @Test
    void theStartingTabKeepsTheTasksStartingInTheWeekTheInProgressTabThoseUnderWay() throws Exception {
        SPVFrame frame = LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        // Monday at midnight, and one second before the next Monday's midnight, so the range
        // covers all seven days of the week inclusively.
        Date monday = Timestamp.valueOf(SampleProject.MONDAY.withHour(0));
        Date sunday = Timestamp.valueOf(SampleProject.MONDAY.plusDays(7).withHour(0).minusSeconds(1));
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(6, new DateFilter(monday, DateUnit.WEEK)));
        TimelinePanel timeline = TimelinePanel.getInstance();

        JTable starting = apply(timeline, 0, PeriodCriteria.create(2, monday, sunday));
        assertEquals(2, starting.getRowCount(), "the summary and Plan");
        assertEquals("Plan", String.valueOf(starting.getValueAt(1, 1)).trim());

        // 7 times 86400000 ms is seven days; the long literal keeps the product from overflowing
        // an int.
        Date nextMonday = new Date(monday.getTime() + 7 * 86400000L);
        JTable underWay = apply(timeline, 2, DateRangeCriteria.create(nextMonday, new Date(sunday.getTime() + 7 * 86400000L)));
        assertEquals(2, underWay.getRowCount(), "the summary and Build");
        assertEquals("Build", String.valueOf(underWay.getValueAt(1, 1)).trim());

        SwingUtilities.invokeAndWait(() -> {
            // Clicks the name cell of row 1, Build, three pixels inside the cell, as
            // TaskGridTest's click does.
            Rectangle cell = underWay.getCellRect(1, underWay.convertColumnIndexToView(1), true);
            underWay.dispatchEvent(new MouseEvent(underWay, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 3, cell.y + 3, 1, false, MouseEvent.BUTTON1));
        });
        String detail = LoadedWindow.find(RelationPanel.getInstance(), JLabel.class).get(0).getText();
        assertTrue(detail.endsWith(" Build"), "the detail of the clicked row: " + detail);

        // The period combo is picked out as the one that listens with a PeriodChangeListener, not
        // by its position in the panel.
        JComboBox<?> period = LoadedWindow.find(timeline, JComboBox.class).stream()
                .filter(c -> Arrays.stream(c.getActionListeners()).anyMatch(PeriodChangeListener.class::isInstance))
                .findFirst().get();
        SwingUtilities.invokeAndWait(() -> period.setSelectedIndex(3));
        assertEquals(3, period.getSelectedIndex(), "the quarter, as the period listener reads it");

        // a load that fails part way (a stored column the tables lack) leaves each tab its own table
        Settings.write("timelineColumns", "0,9999");
        SwingUtilities.invokeAndWait(() -> period.setSelectedIndex(1));
        Settings.write("timelineColumns", null);
        assertSame(underWay, timeline.currentTable(), "the in-progress tab, still chosen");
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private static JTable apply(TimelinePanel timeline, int tab, LinkedList<Criterion> criteria) throws Exception {
        // The tab is selected before updateFrom, so the criteria apply to that tab's active
        // columns.
        SwingUtilities.invokeAndWait(() -> {
            LoadedWindow.find(timeline, JTabbedPane.class).get(0).setSelectedIndex(tab);
            FilterToolBar.updateFrom(timeline.activeColumns(), FilterColumn.DATE, criteria, 3);
        });
        // Read after invokeAndWait has returned, so it is the table of the tab just selected.
        return timeline.currentTable();
    }
}
