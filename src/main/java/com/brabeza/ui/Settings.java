/*
 * Keeps one Properties map that is loaded from a hidden file in the user's home folder when the
 * class is first used, and exposes each setting as a static ConfigEntry built from a key and a
 * typed value. read and write are the synchronized way into that map, and write saves the whole
 * map after every real change. The nested holder classes and the alias accessors give other code
 * named views on the same entries, so several names can lead to one stored key.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

/**
 * The user's settings, kept between runs in a properties file in the user's home folder:
 * window size and place, divider, last view, recent files, last folder, and the preferences pages.
 * Each accessor gives one typed entry; setting a value writes the file.
 */
public class Settings {

    /**
     * The most entries kept in the recent-files list; older ones are dropped from the end.
     */
    private static final int RECENT_FILES = 10;

    /**
     * The file name is a dot followed by the fully qualified class name, so moving or renaming
     * this class changes the file, and earlier settings are no longer found.
     */
    private static final File file = new File(System.getProperty("user.home"), "." + Settings.class.getName());
    /**
     * Shared by every entry and guarded by the class lock in load, read and write.
     */
    private static final Properties values = new Properties();
    /**
     * The object returned by both instance and getInstance; it holds no state of its own.
     */
    private static final Settings instance = new Settings();

    private static final ConfigEntry<Double> windowWidth = new ConfigEntry<Double>("windowWidth", 1000.0);
    private static final ConfigEntry<Double> windowHeight = new ConfigEntry<Double>("windowHeight", 700.0);
    private static final ConfigEntry<Double> windowX = new ConfigEntry<Double>("windowX", 50.0);
    private static final ConfigEntry<Double> windowY = new ConfigEntry<Double>("windowY", 50.0);
    private static final ConfigEntry<Integer> dividerLocation = new ConfigEntry<Integer>("dividerLocation", 0);
    private static final ConfigEntry<Integer> lastView = new ConfigEntry<Integer>("lastView", 0);
    private static final ConfigEntry<Boolean> pagedMode = new ConfigEntry<Boolean>("pagedMode", false);
    /**
     * The stored key is filterActive, not the field name, and the key is what the file holds.
     */
    private static final ConfigEntry<Boolean> filterOptions = new ConfigEntry<Boolean>("filterActive", true);
    private static final ConfigEntry<String> lastPath = new ConfigEntry<String>("lastPath", "");
    /**
     * Paths separated by newlines, newest first, kept up to date by RecentFiles.
     */
    private static final ConfigEntry<String> recentFiles = new ConfigEntry<String>("recentFiles", "");
    /**
     * Model column indices separated by commas, read by ColumnSettings.
     */
    private static final ConfigEntry<String> timelineColumns = new ConfigEntry<String>("timelineColumns", "0,1,2,3,4");

    /**
     * Entries for the preferences pages; each key is the field name without the Value suffix.
     */
    private static final ConfigEntry<String> sortModeValue = new ConfigEntry<String>("sortMode", "");
    private static final ConfigEntry<Integer> delayValue = new ConfigEntry<Integer>("delay", 1);
    private static final ConfigEntry<Integer> countValue = new ConfigEntry<Integer>("count", 1);
    private static final ConfigEntry<Integer> maxValue = new ConfigEntry<Integer>("max", 1);
    private static final ConfigEntry<String> extensionValue = new ConfigEntry<String>("extension", "");
    private static final ConfigEntry<Boolean> rememberValue = new ConfigEntry<Boolean>("remember", false);
    private static final ConfigEntry<Boolean> hiddenValue = new ConfigEntry<Boolean>("hidden", false);
    private static final ConfigEntry<String> dateChoiceValue = new ConfigEntry<String>("dateChoice", "");
    private static final ConfigEntry<Boolean> shortDatesValue = new ConfigEntry<Boolean>("shortDates", false);
    private static final ConfigEntry<Boolean> showDateValue = new ConfigEntry<Boolean>("showDate", false);
    private static final ConfigEntry<Boolean> dateEnabledValue = new ConfigEntry<Boolean>("dateEnabled", false);
    private static final ConfigEntry<String> dateFormatValue = new ConfigEntry<String>("dateFormat", "");
    private static final ConfigEntry<String> dateSeparatorValue = new ConfigEntry<String>("dateSeparator", "");
    private static final ConfigEntry<String> sortOrderValue = new ConfigEntry<String>("sortOrder", "");
    private static final ConfigEntry<String> nameValue = new ConfigEntry<String>("name", "");
    private static final ConfigEntry<String> userValue = new ConfigEntry<String>("user", "");
    private static final ConfigEntry<Integer> limitValue = new ConfigEntry<Integer>("limit", 1);
    private static final ConfigEntry<String> passwordValue = new ConfigEntry<String>("password", "");

    static {
        // Static initializers run in source order, so this load runs after file, values and every
        // entry exist; moving it above values would leave load with a null map.
        load();
    }

    /** Reads the settings file, if there is one. */
    public static synchronized void load() {
        // Cleared first, so a reload also drops keys that are gone from the file; with no file the
        // map stays empty.
        values.clear();
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            // A read error is shown to the user rather than thrown, so startup goes on with
            // whatever the map holds.
            Dialogs.error(file + " " + e.getMessage());
        }
    }

    public static void run() {
        load();
    }

    static synchronized String read(String key) {
        // Null when the key is not in the map.
        return values.getProperty(key);
    }

    static synchronized void write(String key, String value) {
        // an unchanged value is not written again (window moves set the same values often)
        if (Objects.equals(values.getProperty(key), value) && file.isFile()) {
            return;
        }
        // With no file yet, the check above does not return, so the first write creates the file
        // even for an unchanged value; a null value removes the key, and later reads give null for
        // it.
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        // The whole map is stored each time and replaces the file; on failure the user is told and
        // the in-memory value stays changed.
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            Dialogs.error(file + " " + e.getMessage());
        }
    }

    public static Settings instance() {
        return instance;
    }

    public static Settings getInstance() {
        return instance;
    }

    /** Vendor folder name of the application-data folder. */
    public static String getUserDir() {
        return SettingsStore.vendorName;
    }

    /** Application folder name of the application-data folder. */
    public static String getAppDir() {
        return SettingsStore.productName;
    }

    public String getLastPath() {
        return lastPath.getValue();
    }

    public void setLastPath(String path) {
        lastPath.setValue(path);
    }

    public String getName() {
        return nameValue.getValue();
    }

    /** True while the user's profile (name and user) is not filled in. */
    public boolean isIncomplete() {
        // True when nameValue.isDefault() holds, when the name is under 6 characters or when the
        // user is under 3; for example, an 8-character name with a 2-character user gives true.
        return nameValue.isDefault() || nameValue.getValue().length() < 6 || userValue.getValue().length() < 3;
    }

    public static ConfigEntry<Double> windowWidth() { return windowWidth; }
    public static ConfigEntry<Double> windowHeight() { return windowHeight; }
    public static ConfigEntry<Double> windowX() { return windowX; }
    public static ConfigEntry<Double> windowY() { return windowY; }
    public static ConfigEntry<Integer> dividerLocation() { return dividerLocation; }
    public static ConfigEntry<Integer> lastView() { return lastView; }
    public static ConfigEntry<Boolean> pagedMode() { return pagedMode; }
    public static ConfigEntry<Boolean> filterOptions() { return filterOptions; }

    public static ConfigEntry<String> sortModeValue() { return sortModeValue; }
    public static ConfigEntry<Integer> delayValue() { return delayValue; }
    public static ConfigEntry<Integer> countValue() { return countValue; }
    public static ConfigEntry<Integer> maxValue() { return maxValue; }
    public static ConfigEntry<String> extensionValue() { return extensionValue; }
    public static ConfigEntry<Boolean> rememberValue() { return rememberValue; }
    public static ConfigEntry<Boolean> hiddenValue() { return hiddenValue; }
    public static ConfigEntry<String> dateChoiceValue() { return dateChoiceValue; }
    public static ConfigEntry<Boolean> shortDatesValue() { return shortDatesValue; }
    public static ConfigEntry<Boolean> showDateValue() { return showDateValue; }
    public static ConfigEntry<Boolean> dateEnabledValue() { return dateEnabledValue; }
    public static ConfigEntry<String> dateFormatValue() { return dateFormatValue; }
    public static ConfigEntry<String> dateSeparatorValue() { return dateSeparatorValue; }
    public static ConfigEntry<String> sortOrderValue() { return sortOrderValue; }
    public static ConfigEntry<String> nameValue() { return nameValue; }
    public static ConfigEntry<String> userValue() { return userValue; }
    public static ConfigEntry<Integer> limitValue() { return limitValue; }
    public static ConfigEntry<String> passwordValue() { return passwordValue; }

    /** The date pattern, as the date formats read it. */
    public static ConfigEntry<String> formatSetting() { return dateFormatValue; }
    public static ConfigEntry<String> separatorSetting() { return dateSeparatorValue; }
    public static ConfigEntry<String> orderSetting() { return sortOrderValue; }
    /**
     * formatSetting, getDisplayDateFormat, getSearchDateFormat and dateFormatValue all return the
     * one dateFormat entry, so a change made through any of them shows in all of them.
     */
    public static ConfigEntry<String> getDisplayDateFormat() { return dateFormatValue; }
    public static ConfigEntry<String> getSearchDateFormat() { return dateFormatValue; }

    /**
     * Each call makes a new holder, but the holders have no fields and read the shared static
     * entries, so separate instances always agree.
     */
    public static DateOptions dateOptions() { return new DateOptions(); }
    public static FormatOptions getFormatSettings() { return new FormatOptions(); }
    public static WindowSettings getWindowSettings() { return new WindowSettings(); }
    public static ColumnSettings getColumnSettings() { return new ColumnSettings(); }
    public static RecentFiles recentFiles() { return new RecentFiles(); }

    public static class DateOptions {
        public String dateFormat() {
            return dateFormatValue.getValue();
        }
    }

    public static class FormatOptions {
        public String getDateStyle() {
            return dateChoiceValue.getValue();
        }
    }

    public static class WindowSettings {
        public double getWidth() {
            return windowWidth.getValue();
        }
    }

    /** The model columns that the timeline tables show. */
    public static class ColumnSettings {
        /**
         * Splits on commas and skips blank parts: "0,1,,3 " gives [0, 1, 3], and an empty value
         * gives an empty list; a part that is not a number throws NumberFormatException from
         * Integer.valueOf.
         */
        public List<Integer> getColumnIndices() {
            List<Integer> indices = new ArrayList<Integer>();
            for (String part : timelineColumns.getValue().split(",")) {
                if (part.trim().length() > 0) {
                    indices.add(Integer.valueOf(part.trim()));
                }
            }
            return indices;
        }
    }

    /** The most recently opened files, newest first. */
    public static class RecentFiles {
        public List<String> getFiles() {
            String stored = recentFiles.getValue();
            List<String> files = new ArrayList<String>();
            // The length check matters, because splitting an empty string would give one empty
            // path.
            if (stored.length() > 0) {
                files.addAll(Arrays.asList(stored.split("\n")));
            }
            return files;
        }

        public void add(String path) {
            if (path == null || path.length() == 0) {
                return;
            }
            List<String> files = getFiles();
            // Removing first moves a path already in the list to the front instead of listing it
            // twice: [a, b, c] plus b gives [b, a, c].
            files.remove(path);
            files.add(0, path);
            // Trims from the oldest end down to RECENT_FILES; adding a new path to a full list of
            // 10 drops the tenth.
            while (files.size() > RECENT_FILES) {
                files.remove(files.size() - 1);
            }
            recentFiles.setValue(String.join("\n", files));
        }
    }
}
