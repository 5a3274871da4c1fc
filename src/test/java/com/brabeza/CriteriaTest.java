/*
 * Checks that criterion lists built by the date-range, period, single-date, plain and custom
 * parsers become text through Entry.describe, and that this text parses back to the very same
 * text. It also checks that Entry.matches, given that text, picks the expected sample rows. All
 * cases run against one Entry opened from the sample project written to the temporary folder. The
 * helper selected applies a text to every record and returns the names in record order.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CriteriaTest {

    @TempDir
    File dir;

    /**
     * Skips any record whose column 0 holds zero before matching, so only records with a nonzero
     * value there can be selected; the names come from column 1, in getRecords order.
     */
    private List<String> selected(Entry entry, String text) {
        return entry.getRecords().stream().filter(r -> ((Integer) r.getValue(0)) != 0 && entry.matches(r, text))
                .map(r -> (String) r.getValue(1)).collect(Collectors.toList());
    }

    /**
     * Gives midnight of that day in the sample's month: date(11) is the day Build starts (MONDAY
     * plus 7 days), and date(5) falls inside Plan's days 4 to 6.
     */
    private static Date date(int day) {
        return Record.toDate(SampleProject.MONDAY.withDayOfMonth(day).withHour(0));
    }

    @Test
    void criteriaSelectRecordsAndRoundTripThroughDescribe() throws Exception {
        Entry entry = new Entry();
        entry.open(SampleProject.write(dir).getPath(), false);

        LinkedList<Criterion> week2 = DateRangeCriteria.create(date(11), date(12));
        String text = entry.describe(week2);
        assertTrue(entry.isValid(text));
        assertFalse(entry.isAnyValue(text));
        // Round trip: parsing the described text and describing it again must give the identical
        // string.
        assertEquals(text, entry.describe(CriteriaParser.parse(text)));
        assertEquals(List.of("Phase", "Build"), selected(entry, text));

        assertEquals(List.of("Plan"), selected(entry, entry.describe(PeriodCriteria.create(3, date(6), date(7)))));
        assertEquals(List.of("Phase", "Plan"), selected(entry, entry.describe(SingleDateCriteria.create(date(5)))));
        assertEquals(List.of("Plan"), selected(entry, entry.describe(CriteriaParser.parse("Ann"))));
        assertEquals(List.of("Phase"), selected(entry, entry.describe(CriteriaParser.parse("1"))));
        assertEquals(List.of("Plan"), selected(entry, entry.describe(CustomCriteriaParser.parse("Design", entry))));

        LinkedList<Criterion> any = new LinkedList<Criterion>();
        // Column 0 with IS_ANY_VALUE matches every row, so all three records with a nonzero column
        // 0 come back.
        any.add(new Criterion(0, Condition.IS_ANY_VALUE, null, null, true));
        assertTrue(entry.isAnyValue(entry.describe(any)));
        assertEquals(3, selected(entry, entry.describe(any)).size());
        assertFalse(entry.isValid("no criteria here"));

        LinkedList<Criterion> either = new LinkedList<Criterion>();
        either.add(new Criterion(1, Condition.EQUALS, "Plan", null, true));
        // With the second criterion's last flag false, the result is the union of both: Plan by
        // equality and Build by the substring.
        either.add(new Criterion(1, Condition.CONTAINS, "uil", null, false));
        String eitherText = entry.describe(either);
        assertEquals(eitherText, entry.describe(CriteriaParser.parse(eitherText)));
        assertEquals(List.of("Plan", "Build"), selected(entry, eitherText));
    }
}
