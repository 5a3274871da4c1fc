/*
 * Locale constants the program compares against, all plain JDK locales; DEFAULT_LOCALE and PRIMARY
 * are the same Locale.ENGLISH, and LEGACY_LOCALE is the same object as FONT_GROUP_FOUR_ALT, so
 * either may be used in a comparison.
 */
package com.brabeza.ui;

import java.util.Locale;

/**
 * The locales the program tells apart: its interface languages and the language groups that need their own fonts.
 */
public class Locales {

    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    public static final Locale PRIMARY = Locale.ENGLISH;
    /**
     * Locale.US and Locale.UK add a country to English, just as SIMPLIFIED_CHINESE and
     * TRADITIONAL_CHINESE below are zh_CN and zh_TW.
     */
    public static final Locale PRIMARY_ALT = Locale.US;
    public static final Locale PRIMARY_REGION = Locale.UK;

    public static final Locale SECONDARY = Locale.GERMAN;
    public static final Locale SECONDARY_ALT = Locale.GERMANY;

    public static final Locale TERTIARY = Locale.FRENCH;

    /** The neutral locale: the texts as they stand in the base bundle. */
    public static final Locale EXTRA = Locale.ROOT;

    public static final Locale FONT_GROUP_ONE = Locale.JAPANESE;
    public static final Locale FONT_GROUP_ONE_ALT = Locale.JAPAN;

    public static final Locale FONT_GROUP_TWO = Locale.CHINESE;
    public static final Locale FONT_GROUP_TWO_ALT = Locale.SIMPLIFIED_CHINESE;
    public static final Locale FONT_GROUP_TWO_REGION = Locale.TRADITIONAL_CHINESE;

    public static final Locale FONT_GROUP_THREE = Locale.KOREAN;
    public static final Locale FONT_GROUP_THREE_ALT = Locale.KOREA;

    /**
     * The JDK has no ready constant for Russian, so it is built from the "ru" language code, and
     * with the "RU" country below.
     */
    public static final Locale FONT_GROUP_FOUR = new Locale("ru");
    public static final Locale FONT_GROUP_FOUR_ALT = new Locale("ru", "RU");

    /** Texts of this locale are re-encoded after they are read from the bundle. */
    public static final Locale LEGACY_LOCALE = FONT_GROUP_FOUR_ALT;
}
