/*
 * Represents a date-format key (0..19) together with a date order and a separator. The twenty
 * constants carry only their key, with DMY order and "/". The method of builds a new instance from
 * a project's properties. The key indexes NAMES, which toString prints and which of matches
 * against the MPXJ format's enum name, so NAMES must list the constants in key order.
 */
package com.brabeza;

import net.sf.mpxj.DateOrder;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectProperties;

/**
 * Date-format settings. The constants are the 20 date-format keys (getValue() = 0..19, in this order);
 * Entry.getFormatSettings() gives the document's own settings: its format key, its date order and separator.
 */
public final class FormatSettings {

    public static final FormatSettings DD_MM_YY_HH_MM = new FormatSettings(0);
    public static final FormatSettings DD_MM_YY = new FormatSettings(1);
    public static final FormatSettings DD_MMMMM_YYYY_HH_MM = new FormatSettings(2);
    public static final FormatSettings DD_MMMMM_YYYY = new FormatSettings(3);
    public static final FormatSettings DD_MMM_HH_MM = new FormatSettings(4);
    public static final FormatSettings DD_MMM_YY = new FormatSettings(5);
    public static final FormatSettings DD_MMMMM = new FormatSettings(6);
    public static final FormatSettings DD_MMM = new FormatSettings(7);
    public static final FormatSettings EEE_DD_MM_YY_HH_MM = new FormatSettings(8);
    public static final FormatSettings EEE_DD_MM_YY = new FormatSettings(9);
    public static final FormatSettings EEE_DD_MMM_YY = new FormatSettings(10);
    public static final FormatSettings EEE_HH_MM = new FormatSettings(11);
    public static final FormatSettings DD_MM = new FormatSettings(12);
    public static final FormatSettings DD = new FormatSettings(13);
    public static final FormatSettings HH_MM = new FormatSettings(14);
    public static final FormatSettings EEE_DD_MMM = new FormatSettings(15);
    public static final FormatSettings EEE_DD_MM = new FormatSettings(16);
    public static final FormatSettings EEE_DD = new FormatSettings(17);
    public static final FormatSettings DD_MM_YYYY = new FormatSettings(18);
    public static final FormatSettings YYYY_MM_DD = new FormatSettings(19);

    /**
     * Must follow the keys of the constants above: NAMES[i] is the text of the constant built with
     * i, and of maps a matched name back to that i.
     */
    private static final String[] NAMES = {"DD_MM_YY_HH_MM", "DD_MM_YY", "DD_MMMMM_YYYY_HH_MM", "DD_MMMMM_YYYY",
            "DD_MMM_HH_MM", "DD_MMM_YY", "DD_MMMMM", "DD_MMM", "EEE_DD_MM_YY_HH_MM", "EEE_DD_MM_YY", "EEE_DD_MMM_YY",
            "EEE_HH_MM", "DD_MM", "DD", "HH_MM", "EEE_DD_MMM", "EEE_DD_MM", "EEE_DD", "DD_MM_YYYY", "YYYY_MM_DD"};

    private final int value;
    private final DateOrder order;
    private final String separator;

    /**
     * Used only by the constants, so every constant has DMY order and "/" as its separator
     * whatever a file says.
     */
    private FormatSettings(int value) {
        this(value, DateOrder.DMY, "/");
    }

    private FormatSettings(int value, DateOrder order, String separator) {
        this.value = value;
        this.order = order;
        this.separator = separator;
    }

    /** The settings a project file carries (its date format, order and separator). */
    static FormatSettings of(ProjectProperties props) {
        ProjectDateFormat format = props.getDateFormat();
        // Falls back to key 1 (DD_MM_YY) when the file has no date format or its format name is
        // not in NAMES.
        int value = DD_MM_YY.value;
        if (null != format) {
            // Linear search over all names; the names are distinct, so at most one matches.
            // Example: a format named YYYY_MM_DD gives key 19.
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].equals(format.name()))
                    value = i;
            }
        }
        // A missing date order becomes DMY, the same as the constants use.
        DateOrder order = (null == props.getDateOrder()) ? DateOrder.DMY : props.getDateOrder();
        // Always a new instance, so compare results by getValue rather than against the constants
        // with ==.
        return new FormatSettings(value, order, String.valueOf(props.getDateSeparator()));
    }

    /** The format key, 0..19. */
    public int getValue() {
        return value;
    }

    /** Which part of a date comes first. */
    public DateOrder getFormatFirst() {
        return order;
    }

    public String getDateSeparator() {
        return separator;
    }

    @Override
    public String toString() {
        // Prints only the key's name, so two settings with the same key but different order or
        // separator print alike.
        return NAMES[value];
    }
}
