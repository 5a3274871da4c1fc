/*
 * Typed view of one key in Settings. Every getValue reads Settings again and parses by the runtime
 * type of the default, so nothing is cached. A missing or unparsable stored string gives the
 * default: stored "abc" under an Integer default returns the default. setValue stores
 * String.valueOf of the value, while a null value or reset() writes null for the key.
 */
package com.brabeza.ui;

/**
 * One typed user setting (text, whole number, number or switch) with its default value.
 * Settings keeps its value in the settings file; a change is written at once.
 */
public class ConfigEntry<T> {

    private final String key;
    private final T defaultValue;

    ConfigEntry(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public T getValue() {
        String stored = Settings.read(key);
        if (stored == null) {
            return defaultValue;
        }
        try {
            return parse(stored);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public void setValue(T value) {
        Settings.write(key, value == null ? null : String.valueOf(value));
    }

    public void reset() {
        Settings.write(key, null);
    }

    public boolean isDefault() {
        // Compares the current value, so a stored value equal to the default also counts as
        // default.
        return defaultValue.equals(getValue());
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public String stringValue() {
        return String.valueOf(getValue());
    }

    /** For a switch: whether it is on. */
    public boolean isEnabled() {
        // False for entries that are not Boolean and for any stored value other than true.
        return Boolean.TRUE.equals(getValue());
    }

    @SuppressWarnings("unchecked")
    private T parse(String stored) {
        Object value;
        if (defaultValue instanceof Double) {
            value = Double.valueOf(stored);
        } else if (defaultValue instanceof Integer) {
            value = Integer.valueOf(stored);
        } else if (defaultValue instanceof Boolean) {
            // Boolean.valueOf never throws: any text other than true, in any case, reads as false,
            // not as the default.
            value = Boolean.valueOf(stored);
        } else {
            value = stored;
        }
        return (T) value;
    }
}
