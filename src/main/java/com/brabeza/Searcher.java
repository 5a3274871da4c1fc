/*
 * Runs a query over one document's records and items and returns one ResultRow per matching field.
 * search trims the query and splits it into tokens, each read either as a date or as a lowercase
 * word. When only dates were given, it scans the date fields for the last date's day. Otherwise it
 * requires every word in item titles and in the string fields that the scope picks. The query
 * always moves to the front of the bookmark list of the constructor's entry, even when another
 * document is searched.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import net.sf.mpxj.DateOrder;

/**
 * Full-text search over a document's records and items. Scope: 0 every field, 1 names, 2 notes, 3 text fields,
 * 4 items. A token that reads as a date (in the given date order) finds the records with that day in a date field.
 * Each search is kept as a bookmark of its document.
 */
public class Searcher {

    private static final int[] NAME_FIELDS = {1};
    private static final int[] NOTE_FIELDS = {184};
    /**
     * Fields 150 through 179 inclusive, thirty numbers.
     */
    private static final int[] TEXT_FIELDS = range(150, 179);
    /**
     * Eight single fields plus three ranges of ten, 38 numbers in all, built once when the class
     * loads.
     */
    private static final int[] DATE_FIELDS = join(new int[] {2, 3, 14, 17, 21, 22, 130, 131}, range(39, 48),
            range(62, 71), range(140, 149));

    private final Entry entry;

    Searcher(Entry entry) {
        this.entry = entry;
    }

    /** The searches made on this document, latest first. */
    public LinkedList<String> getBookmarks() {
        return entry.bookmarks;
    }

    /** The hits of a query in the document (a Vector of ResultRow). */
    public Vector<ResultRow> search(String query, int scope, DateOrder order, Entry document) {
        // A null document searches the searcher's own entry; bookmarks always go to the own entry
        // either way.
        Entry target = (null == document) ? entry : document;
        Vector<ResultRow> hits = new Vector<ResultRow>();
        // A null or blank query returns an empty list and leaves the bookmarks untouched.
        if (null == query || query.trim().isEmpty())
            return hits;
        String trimmed = query.trim();
        // Removing before adding first keeps each query once, latest first: searching "a", then
        // "b", then "a" leaves [a, b].
        entry.bookmarks.remove(trimmed);
        entry.bookmarks.addFirst(trimmed);

        Vector<Object> tokens = new Vector<Object>();
        LinkedList<String> words = new LinkedList<String>();
        Date day = null;
        // Splits on runs of whitespace. tokens keeps each token in its original case for the hit,
        // while words holds the lowercase form used for matching. When several tokens are dates,
        // only the last one ends up in day.
        for (String token : trimmed.split("\\s+")) {
            Date date = parseDate(token, order);
            if (null != date) {
                tokens.add(date);
                day = date;
            } else {
                tokens.add(token);
                words.add(token.toLowerCase());
            }
        }

        // Date matching runs only when no word is left. A date token followed by "report" is
        // therefore searched as the word "report" alone, and the date plays no part.
        if (null != day && words.isEmpty()) {
            // year and dayOfYear are read now because sameDay later overwrites this same
            // calendar's time.
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(day);
            int year = calendar.get(Calendar.YEAR);
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            for (Record record : target.getRecords()) {
                for (int field : DATE_FIELDS) {
                    Object value = record.getValue(field);
                    // Every date field falling on the query day adds its own hit, so one record
                    // can appear several times.
                    if (value instanceof Date && sameDay((Date) value, calendar, year, dayOfYear))
                        hits.add(new ResultRow(record, new int[] {field}, tokens));
                }
            }
            return hits;
        }
        if (words.isEmpty())
            return hits;

        // Item titles are searched only in scope 0 and 4; their hits carry field 6.
        if (scope == 0 || scope == 4) {
            for (Item item : target.getItems()) {
                if (containsAll(item.getTitle(), words))
                    hits.add(new ResultRow(item, new int[] {6}, tokens));
            }
        }
        if (scope == 4)
            return hits;
        // Scopes 1, 2 and 3 pick one group. Scope 0 searches all three groups, and so does any
        // value outside 0 to 4, though such a value skips the items.
        int[][] groups = (scope == 1) ? new int[][] {NAME_FIELDS} : (scope == 2) ? new int[][] {NOTE_FIELDS}
                : (scope == 3) ? new int[][] {TEXT_FIELDS} : new int[][] {NAME_FIELDS, NOTE_FIELDS, TEXT_FIELDS};
        for (Record record : target.getRecords()) {
            for (int[] group : groups) {
                for (int field : group) {
                    Object value = record.getValue(field);
                    // Values that are not Strings are skipped; all words must occur in the field,
                    // in any order.
                    if (value instanceof String && containsAll((String) value, words))
                        hits.add(new ResultRow(record, new int[] {field}, tokens));
                }
            }
        }
        return hits;
    }

    /**
     * Case-insensitive substring test against words that are already lowercase. For example "Plan
     * Review" matches [review, plan] but not [plan, budget]. A null text never matches.
     */
    private static boolean containsAll(String text, LinkedList<String> words) {
        if (null == text)
            return false;
        String lower = text.toLowerCase();
        for (String word : words) {
            if (!lower.contains(word))
                return false;
        }
        return true;
    }

    private static Date parseDate(String token, DateOrder order) {
        // Only three number groups joined by '.', '/' or '-' reach the formatter, so "12" or
        // "report" stay words. Mixed separators such as 1.2-2024 pass and are normalised to
        // slashes.
        if (!token.matches("\\d{1,4}[./-]\\d{1,2}[./-]\\d{1,4}"))
            return null;
        String normal = token.replace('.', '/').replace('-', '/');
        // Any order other than MDY or YMD, null included, is read as day/month/year.
        String pattern = (order == DateOrder.MDY) ? "M/d/yyyy" : (order == DateOrder.YMD) ? "yyyy/M/d" : "d/M/yyyy";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects a day such as the 31st of the second month instead of
        // rolling it into the next month, and the token then stays a word.
        format.setLenient(false);
        try {
            return format.parse(normal);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether the date falls on the query day (its year and day of year), read with the given calendar. */
    private static boolean sameDay(Date date, Calendar calendar, int year, int dayOfYear) {
        // Compares year and day of year in the calendar's zone, so any two times of one calendar
        // day match, e.g. 09:00 and 17:30.
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.DAY_OF_YEAR) == dayOfYear;
    }

    /**
     * Inclusive at both ends: range(39, 48) gives ten numbers, 39 through 48.
     */
    private static int[] range(int from, int to) {
        int[] fields = new int[to - from + 1];
        for (int i = from; i <= to; i++)
            fields[i - from] = i;
        return fields;
    }

    /**
     * Copies the parts one after another, in argument order, into one new array sized by their
     * summed lengths.
     */
    private static int[] join(int[]... parts) {
        int length = 0;
        for (int[] part : parts)
            length += part.length;
        int[] fields = new int[length];
        int at = 0;
        for (int[] part : parts) {
            System.arraycopy(part, 0, fields, at, part.length);
            at += part.length;
        }
        return fields;
    }
}
