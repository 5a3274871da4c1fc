/*
 * Builds, once at class load, a table that maps each FormatSettings value to a KeyedText holding a
 * pattern and an alternate pattern, and exposes those pattern strings and ids as static fields.
 * Each pattern fragment is turned into text by tf, which chains toXorChars and xorToString.
 * Multi-part patterns are joined with a separator that is read from SettingsStore before any
 * pattern is built. format passes its argument to the KeyedText of a fixed default id, so the
 * whole static block has finished before format can run.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.FormatSettings;

public class Transformer {

    /**
     * Keyed by the int value of a FormatSettings constant; a repeated key would make the later put
     * replace the earlier entry.
     */
    private static HashMap<Integer, KeyedText> formats = new HashMap<Integer, KeyedText>();
    /**
     * Read at the start of the static block and inserted between the parts of the multi-part
     * patterns.
     */
    private static String separator;

    /**
     * Each id mirrors a FormatSettings value, and each Pattern and AltPattern pair is the primary
     * and alternate text stored for that id in formats.
     */
    public static final int ddMmYyHhMmId;
    public static String ddMmYyHhMmPattern;
    public static String ddMmYyHhMmAltPattern;

    public static final int ddMmYyId;
    public static String ddMmYyPattern;
    public static String ddMmYyAltPattern;

    public static final int ddMmmmmYyyyHhMmId;
    public static String ddMmmmmYyyyHhMmPattern;
    public static String ddMmmmmYyyyHhMmAltPattern;

    public static final int ddMmmmmYyyyId;
    public static String ddMmmmmYyyyPattern;
    public static String ddMmmmmYyyyAltPattern;

    public static final int ddMmmHhMmId;
    public static String ddMmmHhMmPattern;
    public static String ddMmmHhMmAltPattern;

    public static final int ddMmmYyId;
    public static String ddMmmYyPattern;
    public static String ddMmmYyAltPattern;

    public static final int ddMmmmmId;
    public static String ddMmmmmPattern;
    public static String ddMmmmmAltPattern;

    public static final int ddMmmId;
    public static String ddMmmPattern;
    public static String ddMmmAltPattern;


    public static final int eeeDdMmYyHhMmId;
    public static String eeeDdMmYyHhMmPattern;
    public static String eeeDdMmYyHhMmAltPattern;

    public static final int eeeDdMmYyId;
    public static String eeeDdMmYyPattern;
    public static String eeeDdMmYyAltPattern;

    public static final int eeeDdMmmYyId;
    public static String eeeDdMmmYyPattern;
    public static String eeeDdMmmYyAltPattern;

    /**
     * Has no alternate, so its KeyedText gets the primary pattern in both slots, as do the dd,
     * hhMm and eeeDd entries.
     */
    public static final int eeeHhMmId;
    public static String eeeHhMmPattern;

    public static final int ddMmId;
    public static String ddMmPattern;
    public static String ddMmAltPattern;

    public static final int ddId;
    public static String ddPattern;

    public static final int hhMmId;
    public static String hhMmPattern;

    public static final int eeeDdMmmId;
    public static String eeeDdMmmPattern;
    public static String eeeDdMmmAltPattern;

    public static final int eeeDdMmId;
    public static String eeeDdMmPattern;
    public static String eeeDdMmAltPattern;

    public static final int eeeDdId;
    public static String eeeDdPattern;

    public static final int ddMmYyyyId;
    public static String ddMmYyyyPattern;
    public static String ddMmYyyyAltPattern;

    public static final int yyyyMmDdId;
    public static String yyyyMmDdPattern;


    /**
     * Set to ddMmYyId during static setup; it is the only key that format reads.
     */
    private static final int defaultFormatId;

    static {
        // This line must run first, because every pattern built with append(separator) below
        // copies the value present at that moment, so later changes to the setting do not alter
        // these strings.
        separator=SettingsStore.getSetting(xorToString(toXorChars("")));

        ddMmYyHhMmId = FormatSettings.DD_MM_YY_HH_MM.getValue();
        // Three converted fragments joined by the separator give a pattern of the form part,
        // separator, part, separator, part.
        ddMmYyHhMmPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();
        ddMmYyHhMmAltPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();

        ddMmYyId = FormatSettings.DD_MM_YY.getValue();
        ddMmYyPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();
        ddMmYyAltPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();

        ddMmmmmYyyyHhMmId = FormatSettings.DD_MMMMM_YYYY_HH_MM.getValue();
        // Single-fragment patterns use no separator and are just the converted text.
        ddMmmmmYyyyHhMmPattern = tf("").toString();
        ddMmmmmYyyyHhMmAltPattern = tf("").toString();

        ddMmmmmYyyyId = FormatSettings.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyPattern = tf("").toString();
        ddMmmmmYyyyAltPattern = tf("").toString();

        ddMmmHhMmId = FormatSettings.DD_MMM_HH_MM.getValue();
        ddMmmHhMmPattern = tf("").toString();
        ddMmmHhMmAltPattern = tf("").toString();

        ddMmmYyId = FormatSettings.DD_MMM_YY.getValue();
        ddMmmYyPattern = tf("").toString();
        ddMmmYyAltPattern = tf("").toString();

        ddMmmmmId = FormatSettings.DD_MMMMM.getValue();
        ddMmmmmPattern = tf("").toString();
        ddMmmmmAltPattern = tf("").toString();

        ddMmmId = FormatSettings.DD_MMM.getValue();
        ddMmmPattern = tf("").toString();
        ddMmmAltPattern = tf("").toString();

        eeeDdMmYyHhMmId = FormatSettings.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();
        eeeDdMmYyHhMmAltPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();

        eeeDdMmYyId = FormatSettings.EEE_DD_MM_YY.getValue();
        eeeDdMmYyPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();
        eeeDdMmYyAltPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();

        eeeDdMmmYyId = FormatSettings.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyPattern = tf("").toString();
        eeeDdMmmYyAltPattern = tf("").toString();

        eeeHhMmId = FormatSettings.EEE_HH_MM.getValue();
        eeeHhMmPattern = tf("").toString();

        ddMmId = FormatSettings.DD_MM.getValue();
        // Two-part patterns use one separator between the fragments.
        ddMmPattern = tf("").append(separator)
                .append(tf("")).toString();
        ddMmAltPattern = tf("").append(separator)
                .append(tf("")).toString();

        ddId = FormatSettings.DD.getValue();
        ddPattern = tf("").toString();

        hhMmId = FormatSettings.HH_MM.getValue();
        hhMmPattern = tf("").toString();

        eeeDdMmmId = FormatSettings.EEE_DD_MMM.getValue();
        eeeDdMmmPattern = tf("").toString();
        eeeDdMmmAltPattern = tf("").toString();

        eeeDdMmId = FormatSettings.EEE_DD_MM.getValue();
        eeeDdMmPattern = tf("").append(separator)
                .append(tf("")).toString();
        eeeDdMmAltPattern = tf("").append(separator)
                .append(tf("")).toString();

        eeeDdId = FormatSettings.EEE_DD.getValue();
        eeeDdPattern = tf("").toString();

        ddMmYyyyId = FormatSettings.DD_MM_YYYY.getValue();
        ddMmYyyyPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();
        ddMmYyyyAltPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();

        yyyyMmDdId = FormatSettings.YYYY_MM_DD.getValue();
        yyyyMmDdPattern = tf("").append(separator)
                .append(tf("")).append(separator)
                .append(tf("")).toString();

        // Assigned before the puts so that the key format uses is one of the entries added here.
        defaultFormatId = ddMmYyId;
        // The map is filled only after every pattern field has its final text, because each
        // KeyedText receives the strings as they are at this point.
        formats.put(ddMmYyHhMmId, new KeyedText(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, ddMmYyHhMmId));
        formats.put(ddMmYyId, new KeyedText(ddMmYyPattern, ddMmYyAltPattern, ddMmYyId));
        formats.put(ddMmmmmYyyyHhMmId, new KeyedText(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmAltPattern, ddMmmmmYyyyHhMmId));
        formats.put(ddMmmmmYyyyId, new KeyedText(ddMmmmmYyyyPattern, ddMmmmmYyyyAltPattern, ddMmmmmYyyyId));
        formats.put(ddMmmHhMmId, new KeyedText(ddMmmHhMmPattern, ddMmmHhMmAltPattern, ddMmmHhMmId));
        formats.put(ddMmmYyId, new KeyedText(ddMmmYyPattern, ddMmmYyAltPattern, ddMmmYyId));
        formats.put(ddMmmmmId, new KeyedText(ddMmmmmPattern, ddMmmmmAltPattern, ddMmmmmId));
        formats.put(Transformer.ddMmmId, new KeyedText(ddMmmPattern, ddMmmAltPattern, Transformer.ddMmmId));
        formats.put(eeeDdMmYyHhMmId, new KeyedText(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmId));
        formats.put(eeeDdMmYyId, new KeyedText(eeeDdMmYyPattern, eeeDdMmYyAltPattern, eeeDdMmYyId));
        formats.put(eeeDdMmmYyId, new KeyedText(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern, eeeDdMmmYyId));
        formats.put(eeeHhMmId, new KeyedText(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmId));
        formats.put(Transformer.ddMmId, new KeyedText(Transformer.ddMmPattern, ddMmAltPattern, Transformer.ddMmId));
        formats.put(ddId, new KeyedText(ddPattern, ddPattern, ddId));
        formats.put(hhMmId, new KeyedText(hhMmPattern, hhMmPattern, hhMmId));
        formats.put(eeeDdMmmId, new KeyedText(eeeDdMmmPattern, eeeDdMmmAltPattern, eeeDdMmmId));
        formats.put(eeeDdMmId, new KeyedText(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmId));
        formats.put(eeeDdId, new KeyedText(eeeDdPattern, eeeDdPattern, eeeDdId));
        formats.put(ddMmYyyyId, new KeyedText(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyId));
        formats.put(yyyyMmDdId, new KeyedText(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyId));
    }

    /**
     * Returns a StringBuilder rather than a String so the callers above can chain separators and
     * further fragments onto it.
     */
    private static StringBuilder tf(String str){
        return new StringBuilder().append(xorToString(toXorChars(str)));
    }

    /**
     * Always uses the default entry, whichever format id the other fields describe; the KeyedText
     * for ddMmYyId decides how s becomes the result.
     */
    static String format(String s) {
        return formats.get(defaultFormatId).getValue(s);
    }

    /**
     * Works on the fresh array from toCharArray, so the input string itself is never changed.
     */
    private static char[] toXorChars(String str){
        char[] chars = str.toCharArray();
        char[] res=chars;
        // strings shorter than two characters get their first character flipped
        while(res.length<2){
            res=chars;
            if(res.length==0)
                break;
            // Combined with key 75 at index 0 in xorToString, a one-character input ends up XORed
            // with 64 ^ 75 = 11 in total.
            res[0]^=0b1000000;
            break;
        }
        return res;
    }

    /**
     * Changes the given array in place and returns it as an interned String, so equal resulting
     * texts share one instance.
     */
    private static String xorToString(char[] chars){
        char[] tmp=chars;
        for(int i=0;i<tmp.length;i++){
            int key;
            // The key repeats every five positions: index 0 uses 75, index 6 uses 38 and index 9
            // uses 64.
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 64;
                    break;
            }
            tmp[i]^=key;
        }
        return new String(tmp).intern();
    }

}
