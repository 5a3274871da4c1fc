/*
 * Converts criterion lists to bracketed text and back, so a filter can be kept as a single string.
 * describe writes each criterion as its field number, its condition name and two type-tagged
 * operands. parse reads that form with one regular expression whose matches must cover the whole
 * text, and turns any other non-blank text into a single preset criterion. encode and decode are
 * matching halves for operands, so a value written by describe reads back with the same type.
 */
package com.brabeza;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns criteria into text and back. The text is a list of "[field CONDITION operand operand]" joined by
 * " AND " or " OR " (what Entry.describe writes). Other text is a filter choice: a whole number picks the
 * records up to that outline level, anything else the records assigned to the item of that name.
 */
public final class CriteriaParser {

    /**
     * Each match is one criterion, optionally preceded by its AND/OR joiner; operands are single
     * tokens, which is why encode never writes spaces.
     */
    private static final Pattern CRITERION =
            Pattern.compile("(?:\\s+(AND|OR)\\s+)?\\[(\\d+) ([A-Z_]+) (\\S+) (\\S+)\\]");
    /**
     * Dates are kept to the second, so milliseconds are lost on a round trip.
     */
    private static final String DATE_PATTERN = "yyyyMMddHHmmss";

    private CriteriaParser() {
    }

    /** The criteria of a text; an empty list for blank text (any value); null for broken criteria text. */
    public static LinkedList<Criterion> parse(String text) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        if (null == text || text.trim().isEmpty())
            return criteria;
        String trimmed = text.trim();
        if (trimmed.startsWith("["))
            return parseCriteria(trimmed);
        // For example, "3" becomes field 8 at most 3, while "Design" becomes field 6 including
        // "Design".
        if (trimmed.matches("\\d+")) {
            criteria.add(new Criterion(8, Condition.LESS_THAN_OR_EQUALS, Integer.valueOf(trimmed), null, true));
            return criteria;
        }
        criteria.add(new Criterion(6, Condition.INCLUDES, trimmed, null, true));
        return criteria;
    }

    private static LinkedList<Criterion> parseCriteria(String text) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        Matcher matcher = CRITERION.matcher(text);
        int end = 0;
        while (matcher.find()) {
            // A gap between matches means text the pattern did not cover, and that makes the whole
            // text invalid rather than being skipped.
            if (matcher.start() != end)
                return null;
            end = matcher.end();
            Condition condition;
            try {
                condition = Condition.valueOf(matcher.group(3));
            } catch (IllegalArgumentException e) {
                return null;
            }
            // A missing joiner counts as AND, so the first criterion always reads back as AND.
            boolean and = !"OR".equals(matcher.group(1));
            criteria.add(new Criterion(Integer.parseInt(matcher.group(2)), condition,
                    decode(matcher.group(4)), decode(matcher.group(5)), and));
        }
        // Trailing text after the last match, or no match at all, also gives null.
        if (end != text.length() || criteria.isEmpty())
            return null;
        return criteria;
    }

    /** The text of a list of criteria. */
    public static String describe(LinkedList<Criterion> criteria) {
        StringBuilder text = new StringBuilder();
        if (null == criteria)
            return "";
        for (Criterion criterion : criteria) {
            if (text.length() > 0)
                text.append(criterion.isAnd() ? " AND " : " OR ");
            text.append('[').append(criterion.getField()).append(' ').append(criterion.getCondition().name())
                    .append(' ').append(encode(criterion.getValue())).append(' ').append(encode(criterion.getRangeEnd()))
                    .append(']');
        }
        return text.toString();
    }

    private static String encode(Object value) {
        // For example, Integer 100 is written "i100", Long 3 is written "n3.0", and the text "a b"
        // is written "sa+b". URL-encoding removes spaces and brackets, so the operand stays one
        // token.
        if (null == value)
            return "-";
        if (value instanceof Date)
            return "d" + new SimpleDateFormat(DATE_PATTERN).format((Date) value);
        if (value instanceof Integer)
            return "i" + value;
        if (value instanceof Number)
            return "n" + ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return "b" + value;
        try {
            return "s" + URLEncoder.encode(value.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object decode(String text) {
        if ("-".equals(text))
            return null;
        // The first character is the type tag that encode wrote; an unknown tag is read as
        // URL-encoded text.
        String body = text.substring(1);
        try {
            switch (text.charAt(0)) {
                case 'd':
                    return new SimpleDateFormat(DATE_PATTERN).parse(body);
                case 'i':
                    return Integer.valueOf(body);
                case 'n':
                    return Double.valueOf(body);
                case 'b':
                    return Boolean.valueOf(body);
                default:
                    return URLDecoder.decode(body, "UTF-8");
            }
        } catch (ParseException | NumberFormatException | UnsupportedEncodingException e) {
            // An unparsable body comes back as its raw text, for example "iabc" gives "abc", so a
            // bad operand does not reject the criterion.
            return body;
        }
    }
}
