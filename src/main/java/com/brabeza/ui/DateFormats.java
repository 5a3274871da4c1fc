/*
 * Builds a table from integer format-setting keys, taken from FormatSettings values, to
 * DateFormatEntry objects that each hold a main and an alternate SimpleDateFormat pattern, and
 * formats dates with the pattern picked by a key and an order key. The static initializer first
 * fills patternParts, then reads the separator setting, composes the separator-joined patterns and
 * stores every entry in formats. refreshFormats later rebuilds only the separator-joined entries.
 * formatAll runs that rebuild and then formats one date with every entry. matchedFormatIndex maps
 * the current format setting back to a key. The public formatters read the order setting on each
 * call, and all state is static and shared with no synchronization.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import net.sf.mpxj.DateOrder;
import com.brabeza.FormatSettings;

/**
 * All state and methods are static, so every caller shares one formats table and one set of
 * pattern fields.
 */
public class DateFormats {

    /**
     * Filled once by the static initializer; composed patterns use indexes 0 to 6, while 7, 8 and
     * 9 are compared as order keys in matchedFormatIndex and dateOrderOf.
     */
    private static final String[] patternParts;
    /**
     * Holds the separator setting as last read by the static initializer or refreshFormats, and is
     * joined between pattern pieces.
     */
    private static String separator;

    /**
     * put replaces an existing entry with the same key, which is how refreshFormats swaps in
     * rebuilt patterns; iteration follows HashMap hashing, not insertion order.
     */
    private static HashMap<Integer, DateFormatEntry> formats = new HashMap<>();

    public static String weekDateTimePattern, weekDateTimePatternAlt;
    public static final int weekDateTimeKey;

    public static String weekDatePattern, weekDatePatternAlt;
    public static final int weekDateKey;

    public static final int weekShortDateKey;
    public static String weekShortDatePattern, weekShortDatePatternAlt;

    public static String weekTimePattern;
    public static final int weekTimeKey;

    /**
     * Main and alternate patterns of the dateTimeKey entry; the alternate swaps the first two
     * pieces, 6 and 1, and both end with piece 0.
     */
    public static String dayFirstDateTimePattern, monthFirstDateTimePattern;
    public static final int dateTimeKey;

    public static String dayFirstDatePattern, monthFirstDatePattern;
    public static final int dateKey;

    public static String longDateTimePattern, longDateTimePatternAlt;
    public static final int longDateTimeKey;

    public static String longDatePattern, longDatePatternAlt;
    public static final int longDateKey;

    public static String shortDateTimePattern, shortDateTimePatternAlt;
    public static final int shortDateTimeKey;

    public static String shortDatePattern, shortDatePatternAlt;
    public static final int shortDateKey;

    public static String longMonthDatePattern, longMonthDatePatternAlt;
    public static final int longMonthDateKey;

    public static String shortMonthDatePattern, shortMonthDatePatternAlt;
    public static final int shortMonthDateKey;

    public static String weekDayMonthShortPattern, weekDayMonthShortPatternAlt;
    public static final int weekDayMonthShortKey;

    public static String dayMonthPattern, dayMonthPatternAlt;
    public static final int dayMonthKey;

    public static String dayPattern;
    public static final int dayKey;

    public static String timePattern;
    public static final int timeKey;

    public static String weekDayMonthPattern, weekDayMonthPatternAlt;
    public static final int weekDayMonthKey;

    public static String weekDayPattern;
    public static final int weekDayKey;

    /**
     * Patterns of the fullDateKey entry, pieces 6, 1 and 4, with the first two swapped in the
     * alternate.
     */
    public static String fullDateTimePattern, fullDateTimePatternAlt;

    public static final int fullDateKey;

    /**
     * Used as both main and alternate pattern, so the order key has no effect on the isoDateKey
     * entry; its pieces run 4, 1, 6, the reverse of the fullDateKey main pattern.
     */
    public static String isoDateTimePattern;
    public static final int isoDateKey;
    /**
     * Fallback key for defaultPattern; it equals dateKey, whose entry the static initializer
     * always stores, so that lookup finds an entry.
     */
    private static final int defaultKey;

    /**
     * Recomputes the eight separator-joined entries (date-time, date, week date-time, week date,
     * day-month, week-day-month, full date and iso date) from the current separator setting and
     * replaces them in formats. Entries built from a single piece or a fixed literal keep what the
     * static initializer made. The public pattern fields are reassigned as well, so code that
     * reads them directly sees a new separator only after this runs.
     */
    static void refreshFormats()
    {
        boolean shouldReturn = BuildFlags.enabled;
        // Read before any pattern is composed; with separator "/" the date entry's main pattern
        // becomes parts[6] + "/" + parts[1] + "/" + parts[3].
        separator = Settings.separatorSetting().stringValue();

        DateFormats.dayFirstDateTimePattern = patternParts[6] +
                separator + patternParts[1] + separator + patternParts[0];

        monthFirstDateTimePattern = patternParts[1] +
                separator + patternParts[6] + separator + patternParts[0];
        formats.put(dateTimeKey, new DateFormatEntry(dayFirstDateTimePattern,
                monthFirstDateTimePattern, dateTimeKey));

        DateFormats.dayFirstDatePattern = patternParts[6] + separator + patternParts[1] +
                separator + patternParts[3];
        monthFirstDatePattern = patternParts[1] + separator + patternParts[6] +
                separator + patternParts[3];
        formats.put(dateKey,
                new DateFormatEntry(dayFirstDatePattern, monthFirstDatePattern, dateKey));

        // Week patterns start with piece 5 in the main form and piece 2 in the alternate, whose
        // date pieces are also swapped to 6 before 1.
        weekDateTimePattern = patternParts[5] + separator + patternParts[1] + separator + patternParts[0];
        weekDateTimePatternAlt = patternParts[2] + separator + patternParts[6] + separator + patternParts[0];
        formats.put(weekDateTimeKey, new DateFormatEntry(weekDateTimePattern, weekDateTimePatternAlt, weekDateTimeKey));

        weekDatePattern = patternParts[5] + separator + patternParts[1] + separator + patternParts[3];
        weekDatePatternAlt = patternParts[2] + separator + patternParts[6] + separator + patternParts[3];
        formats.put(weekDateKey, new DateFormatEntry(weekDatePattern, weekDatePatternAlt, weekDateKey));

        dayMonthPattern = patternParts[6] + separator + patternParts[1];
        dayMonthPatternAlt = patternParts[1] + separator + patternParts[6];
        formats.put(dayMonthKey, new DateFormatEntry(dayMonthPattern, dayMonthPatternAlt, dayMonthKey));

        weekDayMonthPattern = patternParts[5] + separator + patternParts[1];
        weekDayMonthPatternAlt = patternParts[2] + separator + patternParts[6];
        formats.put(weekDayMonthKey, new DateFormatEntry(weekDayMonthPattern, weekDayMonthPatternAlt, weekDayMonthKey));

        fullDateTimePattern = patternParts[6] + separator + patternParts[1] + separator + patternParts[4];
        fullDateTimePatternAlt = patternParts[1] + separator + patternParts[6] + separator + patternParts[4];
        formats.put(fullDateKey, new DateFormatEntry(fullDateTimePattern, fullDateTimePatternAlt, fullDateKey));

        isoDateTimePattern = patternParts[4] + separator + patternParts[1] + separator + patternParts[6];
        // Same pattern in both slots, as in the static initializer.
        formats.put(isoDateKey, new DateFormatEntry(isoDateTimePattern, isoDateTimePattern, isoDateKey));

        if (SPVFrame.extraCount != 0) {
            BuildFlags.enabled = shouldReturn ? false : true;
        }
    }

    static {
        // Each entry is decoded in order into a new array that is assigned only when complete, so
        // patternParts is fully populated before any pattern below indexes it.
        String obfuscated[] = {"", "", "", "", "", "", "", "", "", ""};
        String decoded[] = new String[obfuscated.length];
        for(int i = 0; i < obfuscated.length; i++) decoded[i] = unscramble(toScrambledChars(obfuscated[i]));
        patternParts = decoded;

        // Read here because refreshFormats has not run yet; every pattern composed below uses this
        // first value.
        separator = Settings.separatorSetting().stringValue();

        // Each key is the int value of a FormatSettings constant; if two constants shared a value,
        // the later put below would overwrite the earlier entry.
        dateTimeKey = FormatSettings.DD_MM_YY_HH_MM.getValue();
        dayFirstDateTimePattern = patternParts[6] +
                separator + patternParts[1] + separator + patternParts[0];

        monthFirstDateTimePattern = patternParts[1] +
                separator + patternParts[6] + separator + patternParts[0];

        dateKey = FormatSettings.DD_MM_YY.getValue();
        dayFirstDatePattern = patternParts[6] +
                separator + patternParts[1] + separator + patternParts[3];

        monthFirstDatePattern = patternParts[1] +
                separator + patternParts[6] + separator + patternParts[3];

        longDateTimeKey = FormatSettings.DD_MMMMM_YYYY_HH_MM.getValue();
        // Patterns from fixed literals contain no separator, so refreshFormats leaves their
        // entries as built here.
        longDateTimePattern = unscramble(toScrambledChars(""));
        longDateTimePatternAlt = unscramble(toScrambledChars(""));

        longDateKey = FormatSettings.DD_MMMMM_YYYY.getValue();
        longDatePattern = unscramble(toScrambledChars(""));
        longDatePatternAlt = unscramble(toScrambledChars(""));

        shortDateTimeKey = FormatSettings.DD_MMM_HH_MM.getValue();
        shortDateTimePattern = unscramble(toScrambledChars(""));
        shortDateTimePatternAlt = unscramble(toScrambledChars(""));

        shortDateKey = FormatSettings.DD_MMM_YY.getValue();
        shortDatePattern = unscramble(toScrambledChars(""));
        shortDatePatternAlt = unscramble(toScrambledChars(""));

        longMonthDateKey = FormatSettings.DD_MMMMM.getValue();
        longMonthDatePattern = unscramble(toScrambledChars(""));
        longMonthDatePatternAlt = unscramble(toScrambledChars(""));

        shortMonthDateKey = FormatSettings.DD_MMM.getValue();
        shortMonthDatePattern = unscramble(toScrambledChars(""));
        shortMonthDatePatternAlt = unscramble(toScrambledChars(""));

        weekDateTimeKey = FormatSettings.EEE_DD_MM_YY_HH_MM.getValue();
        weekDateTimePattern = patternParts[5] + separator + patternParts[1] + separator + patternParts[0];
        weekDateTimePatternAlt = patternParts[2] + separator + patternParts[6] + separator + patternParts[0];

        weekDateKey = FormatSettings.EEE_DD_MM_YY.getValue();
        weekDatePattern = patternParts[5] + separator + patternParts[1] + separator + patternParts[3];
        weekDatePatternAlt = patternParts[2] + separator + patternParts[6] + separator + patternParts[3];

        weekShortDateKey = FormatSettings.EEE_DD_MMM_YY.getValue();
        weekShortDatePattern = unscramble(toScrambledChars(""));
        weekShortDatePatternAlt = unscramble(toScrambledChars(""));

        weekTimeKey = FormatSettings.EEE_HH_MM.getValue();

        weekTimePattern = unscramble(toScrambledChars(""));

        dayMonthKey = FormatSettings.DD_MM.getValue();

        dayMonthPattern = patternParts[6] + separator + patternParts[1];
        dayMonthPatternAlt = patternParts[1] + separator + patternParts[6];

        dayKey = FormatSettings.DD.getValue();

        // A single piece with no separator, so this entry's main and alternate are the same
        // string.
        dayPattern = patternParts[6];

        timeKey = FormatSettings.HH_MM.getValue();
        timePattern = unscramble(toScrambledChars(""));

        weekDayMonthShortKey = FormatSettings.EEE_DD_MMM.getValue();

        weekDayMonthShortPattern = unscramble(toScrambledChars(""));
        weekDayMonthShortPatternAlt = unscramble(toScrambledChars(""));

        weekDayMonthKey = FormatSettings.EEE_DD_MM.getValue();
        weekDayMonthPattern = patternParts[5] + separator + patternParts[1];
        weekDayMonthPatternAlt = patternParts[2] + separator + patternParts[6];

        weekDayKey = FormatSettings.EEE_DD.getValue();

        weekDayPattern = patternParts[5];

        fullDateKey = FormatSettings.DD_MM_YYYY.getValue();
        fullDateTimePattern = patternParts[6] + separator +
                patternParts[1] + separator + patternParts[4];

        fullDateTimePatternAlt = patternParts[1] + separator +
                patternParts[6] + separator + patternParts[4];

        isoDateKey = FormatSettings.YYYY_MM_DD.getValue();
        isoDateTimePattern = patternParts[4] + separator + patternParts[1] + separator + patternParts[6];

        defaultKey = dateKey;

        // Entries are stored only after every key and pattern is assigned; each constructor call
        // takes the main pattern, the alternate and its own key.
        formats.put(dateTimeKey, new DateFormatEntry(dayFirstDateTimePattern,
                monthFirstDateTimePattern, dateTimeKey));

        formats.put(dateKey, new DateFormatEntry(dayFirstDatePattern,
                monthFirstDatePattern, dateKey));

        formats.put(longDateTimeKey, new DateFormatEntry(longDateTimePattern,
                longDateTimePatternAlt, longDateTimeKey));

        formats.put(longDateKey, new DateFormatEntry(longDatePattern, longDatePatternAlt, longDateKey));

        formats.put(shortDateTimeKey, new DateFormatEntry(shortDateTimePattern,
                shortDateTimePatternAlt, shortDateTimeKey));

        formats.put(shortDateKey, new DateFormatEntry(shortDatePattern, shortDatePatternAlt, shortDateKey));

        formats.put(longMonthDateKey, new DateFormatEntry(longMonthDatePattern, longMonthDatePatternAlt,
                longMonthDateKey));

        formats.put(shortMonthDateKey, new DateFormatEntry(shortMonthDatePattern,
                shortMonthDatePatternAlt, shortMonthDateKey));

        formats.put(weekDateTimeKey, new DateFormatEntry(weekDateTimePattern,
                weekDateTimePatternAlt, weekDateTimeKey));

        formats.put(weekDateKey, new DateFormatEntry(weekDatePattern,
                weekDatePatternAlt, weekDateKey));

        formats.put(weekShortDateKey, new DateFormatEntry(weekShortDatePattern,
                weekShortDatePatternAlt, weekShortDateKey));

        // The weekTime, day, time and weekDay entries repeat one pattern, so their order key makes
        // no difference.
        formats.put(weekTimeKey, new DateFormatEntry(weekTimePattern,
                weekTimePattern, weekTimeKey));

        formats.put(dayMonthKey, new DateFormatEntry(dayMonthPattern,
                dayMonthPatternAlt, dayMonthKey));

        formats.put(dayKey, new DateFormatEntry(dayPattern, dayPattern, dayKey));

        formats.put(timeKey, new DateFormatEntry(timePattern, timePattern, timeKey));

        formats.put(weekDayMonthShortKey, new DateFormatEntry(weekDayMonthShortPattern,
                weekDayMonthShortPatternAlt, weekDayMonthShortKey));

        formats.put(weekDayMonthKey, new DateFormatEntry(weekDayMonthPattern,
                weekDayMonthPatternAlt, weekDayMonthKey));

        formats.put(weekDayKey, new DateFormatEntry(weekDayPattern, weekDayPattern, weekDayKey));

        formats.put(fullDateKey, new DateFormatEntry(fullDateTimePattern,
                fullDateTimePatternAlt, fullDateKey));

        formats.put(isoDateKey, new DateFormatEntry(isoDateTimePattern,
                isoDateTimePattern, isoDateKey));
    }

    /**
     * Returns the entry's pattern as chosen by orderKey through DateFormatEntry.getPattern; for an
     * unknown setting it falls back to dayFirstDatePattern without consulting orderKey.
     */
    static String patternFor(int setting, String orderKey)
    {
        DateFormatEntry dfe = formats.get(setting);
        if (null != dfe) {
            return dfe.getPattern(orderKey);
        }
        return dayFirstDatePattern;
    }

    /**
     * Rebuilds the separator-joined entries, then formats the one date with every entry under the
     * same orderKey, one string per entry in HashMap iteration order, so a position in the
     * returned Vector does not identify a key.
     */
    static Vector<String> formatAll(Date date, String orderKey)
    {
        boolean shouldReturn = BuildFlags.enabled;
        refreshFormats();
        Vector<String> dates = new Vector<>();
        for (DateFormatEntry dfe : formats.values()) {
            if (shouldReturn) {
                return dates;
            }
            dates.add(formatWith(date, dfe, orderKey));
            if (shouldReturn) {
                break;
            }
        }
        return dates;
    }

    /**
     * A new SimpleDateFormat per call, so no formatter instance is shared across calls; an invalid
     * pattern makes the constructor throw IllegalArgumentException.
     */
    private static String formatWith(Date date, DateFormatEntry dfe, String orderKey)
    {
        return new SimpleDateFormat(dfe.getPattern(orderKey)).format(date);
    }

    /**
     * Finds the entry the current format setting matches: the first entry whose pattern under
     * order key piece 8, 9 or 7 equals the setting string gives its key, and -1 means none
     * matched. Matching is by exact string, so a setting saved with a different separator than the
     * entries now hold gives -1.
     */
    static int matchedFormatIndex()
    {
        int matched;
        boolean shouldReturn = BuildFlags.enabled;
        // If stringValue returned null, the equals call below would throw before any entry is
        // examined.
        String currentFormat = Settings.formatSetting().stringValue();
        for (DateFormatEntry dfe : formats.values()) {
            matched = currentFormat.equals(dfe.getPattern(patternParts[8])) ? 1 : 0;
            if (shouldReturn) {
                return matched;
            }
            if ((matched != 0) || currentFormat.equals(dfe.getPattern(patternParts[9])) ||
                    currentFormat.equals(dfe.getPattern(patternParts[7]))) {
                return dfe.getKey();
            }
            if (shouldReturn) {
                break;
            }
        }
        return -1;
    }

    /**
     * defaultKey is always present in formats, so get does not return null here.
     */
    static String defaultPattern(String orderKey)
    {
        return formats.get(defaultKey).getPattern(orderKey);
    }

    /**
     * Uses the format setting itself as the pattern, bypassing formats and the order setting; a
     * setting that is not a valid SimpleDateFormat pattern throws IllegalArgumentException.
     */
    public static String formatWithSystemPattern(Date date)
    {
        String separator = "";
        return new SimpleDateFormat(Settings.formatSetting().stringValue()).format(date);
    }

    /**
     * Reads the order setting on every call, so a changed order applies at once; the separator in
     * the pattern is whichever the static initializer or the last refreshFormats stored.
     */
    public static String formatDate(Date date)
    {
        String orderKey = Settings.orderSetting().stringValue();
        return new SimpleDateFormat(patternFor(DateFormats.dateKey, orderKey)).format(date);
    }

    /**
     * Same path as formatDate, using the day-month entry.
     */
    public static String formatDayMonth(Date date)
    {
        String orderKey = Settings.orderSetting().stringValue();
        return new SimpleDateFormat(patternFor(DateFormats.dayMonthKey, orderKey)).format(date);
    }

    /**
     * Returns a fresh formatter each call, so a caller can change its time zone or leniency
     * without affecting other callers.
     */
    public static SimpleDateFormat dateFormat()
    {
        String orderKey = Settings.orderSetting().stringValue();
        return new SimpleDateFormat(patternFor(DateFormats.dateKey, orderKey));
    }

    public static String formatWithDefault(Date date)
    {
        return dateFormat().format(date);
    }

    /**
     * Maps an order key to the DateOrder enum: piece 9 gives DMY, piece 7 gives MDY, and anything
     * else stays YMD; a null orderKey throws NullPointerException.
     */
    public static DateOrder dateOrderOf(String orderKey)
    {
        DateOrder dateOrder = DateOrder.YMD;
        if (orderKey.equals(patternParts[9])) {
            dateOrder = DateOrder.DMY;
        } else if (orderKey.equals(patternParts[7])) {
            dateOrder = DateOrder.MDY;
        }
        return dateOrder;
    }

    // First step of undoing the scrambling of the string literals: single characters get an extra key.
    private static char[] toScrambledChars(String s)
    {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            // A one-character input is XORed twice at index 0, with 0x78 here and with 50 in
            // unscramble, so its net key is 120 ^ 50 = 74; longer inputs skip this step.
            cs[0] ^= 0x78;
        }
        return cs;
    }

    // Second step: every character is XORed with a repeating five-value key.
    private static String unscramble(char[] cs)
    {
        int i = 0;
        while (i < cs.length) {
            int key;
            // The key depends on the position mod 5, so index 5 reuses 50, index 6 reuses 7, and
            // so on.
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 120;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        // Interned so equal strings share one instance; comparisons in this class still use
        // equals.
        return new String(cs).intern();
    }
}
