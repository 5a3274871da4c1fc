/*
 * Exercises Entry against the sample project file. Opening the file fills records, resource items,
 * assignments and predecessor links. Unreadable or absent files surface as ReadException, and
 * saveAs writes an MPX copy that opens again. The searcher finds text in notes, items and dates.
 * Records are fetched by the name held in column 1, and each test opens its own Entry on a file
 * written to the temporary folder.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import net.sf.mpxj.DateOrder;
import net.sf.mpxj.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EntryTest {

    @TempDir
    File dir;

    /**
     * Scans the records linearly by their column 1 value; fail throws, so the trailing return is
     * never reached.
     */
    private Record byName(Entry entry, String name) {
        for (Record record : entry.getRecords())
            if (name.equals(record.getValue(1)))
                return record;
        fail("no record " + name);
        return null;
    }

    @Test
    void loadsRecordsItemsAssignmentsAndLinks() throws Exception {
        Entry entry = new Entry();
        entry.open(SampleProject.write(dir).getPath(), false);

        assertTrue(entry.isReady());
        Record plan = byName(entry, "Plan");
        Record build = byName(entry, "Build");
        assertTrue(((Integer) plan.getValue(0)) > 0);
        assertEquals("Plan", plan.getName());
        Calendar start = new GregorianCalendar();
        start.setTime((Date) plan.getValue(2));
        // MONDAY is day 4 of its month, so Plan's stored start reads back as day 4.
        assertEquals(4, start.get(Calendar.DAY_OF_MONTH));
        assertTrue(((Date) plan.getValue(3)).after((Date) plan.getValue(2)));
        // Column 4 holds the project's own Duration type, which keeps the three days and the MPXJ
        // unit set in SampleProject.
        assertEquals(3.0, ((Duration) plan.getValue(4)).getAmount(), 0.001);
        assertEquals(TimeUnit.DAYS, ((Duration) plan.getValue(4)).getUnit());
        assertEquals(100, plan.getValue(5));
        assertEquals("Ann", plan.getValue(6));
        assertEquals(2, plan.getValue(8));
        assertEquals("kick-off notes", plan.getValue(184));
        // Column 181 echoes the record's ID, and column 184 holds the notes; the searcher reports
        // 184 for a notes hit below.
        assertEquals(plan.getId(), plan.getValue(181));
        assertEquals(Boolean.FALSE, plan.getValue(191));

        // Build's column 9 lists its predecessor references. The one reference resolves to the
        // very Plan record, and Plan in turn lists Build's ID among its filter IDs.
        ChildList links = (ChildList) build.getValue(9);
        assertEquals(1, links.getRefs().size());
        assertSame(plan, links.getRefs().get(0).getRecord());
        assertEquals(List.of(build.getId()), plan.getFilterIds());

        Record phase = byName(entry, "Phase");
        assertTrue(phase.isSummary());
        // The summary's children are its two tasks in file order; a leaf task has a null child
        // list, not an empty one.
        assertEquals(List.of(plan, build), phase.getChildren());
        assertNull(plan.getChildren());

        assertEquals(1, entry.getItems().size());
        Item ann = entry.getItems().getFirst();
        assertEquals("Ann", ann.getTitle());
        assertEquals(1, ann.getCount());
        assertEquals(ann.getId(), plan.getAssignments().getFirst().getItem().getId());
        assertTrue(entry.getCustomResources().contains("Design"));
        assertSame(plan, entry.getRecord(plan.getId()));
        assertTrue(entry.getMenus().isEmpty());
        assertFalse(entry.getExcludedIds().contains(184));
        assertTrue(entry.getExcludedIds().contains(150));
    }

    @Test
    void badOrMissingFileEndsInReadException() throws Exception {
        File bad = new File(dir, "bad.mpp");
        Files.writeString(bad.toPath(), "not a project at all");
        // Text that is not a project and a path that does not exist both end in ReadException
        // carrying a message.
        ReadException unreadable = assertThrows(ReadException.class, () -> new Entry().open(bad.getPath(), false));
        assertNotNull(unreadable.getMessage());
        ReadException missing = assertThrows(ReadException.class,
                () -> new Entry().open(new File(dir, "none.mpx").getPath(), false));
        assertNotNull(missing.getMessage());
    }

    @Test
    void saveAsWritesAFileThatLoadsAgain() throws Exception {
        Entry entry = new Entry();
        entry.open(SampleProject.write(dir).getPath(), false);
        File copy = new File(dir, "copy.mpx");
        entry.saveAs(copy.getPath());

        Entry again = new Entry();
        // The copy is opened with the second argument true, unlike the other opens; the resource
        // name and the link survive the MPX round trip.
        again.open(copy.getPath(), true);
        assertEquals("Ann", byName(again, "Plan").getValue(6));
        assertEquals(1, ((ChildList) byName(again, "Build").getValue(9)).getRefs().size());
        // A target with an unrecognised extension is also refused with ReadException.
        assertThrows(ReadException.class, () -> entry.saveAs(new File(dir, "copy.unknown").getPath()));
    }

    @Test
    void searchFindsNamesNotesAndItems() throws Exception {
        Entry entry = new Entry();
        entry.open(SampleProject.write(dir).getPath(), false);
        // The second argument chooses what is searched. With 0, the notes hit comes back on a
        // Record and reports column 184 first; with 4, the resource hit comes back as an Item.
        List<ResultRow> hits = entry.newSearcher().search("kick-off", 0, DateOrder.DMY, entry);
        assertEquals(1, hits.size());
        assertEquals(184, hits.get(0).getColumns()[0]);
        assertEquals("Plan", ((Record) hits.get(0).getItem()).getName());
        assertTrue(entry.newSearcher().search("ann", 4, DateOrder.DMY, entry).get(0).getItem() instanceof Item);
        // Read day first, the query names MONDAY's date, which is both Plan's and Phase's start,
        // so two records match. The query is also kept as the first bookmark, and a fresh searcher
        // sees it there.
        assertEquals(2, entry.newSearcher().search("4/3/2024", 0, DateOrder.DMY, entry).size());
        assertEquals("4/3/2024", entry.newSearcher().getBookmarks().getFirst());
    }
}
