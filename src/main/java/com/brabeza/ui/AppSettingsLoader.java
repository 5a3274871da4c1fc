package com.brabeza.ui;

/**
 * Reads a stored setting (SettingsStore) by its key name.
 */
class AppSettingsLoader {

    static String decode(String key) {
        return SettingsStore.getSetting(key);
    }
}
