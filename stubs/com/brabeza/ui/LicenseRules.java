package com.brabeza.ui;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.brabeza.spv.AppState;

/**
 * STAND-IN for the program's licence-key rules, which are not part of this source.
 * It reads and stores the licence file as its callers ask, but it finds NO key valid:
 * every key is refused, so the licence gate (AppState.validateLicense, DialogFlow, InputDialog) never lets anything pass.
 */
public class LicenseRules {

    /** Whether a licence file stands at this path. */
    public static boolean exists(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    /** The licence text stored in the file at this path. */
    public static String load(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
    }

    public static boolean hasKey(String path) {
        return exists(path);
    }

    public static String readKey(String path) {
        try {
            return load(path);
        } catch (IOException e) {
            return "";
        }
    }

    /** No key is valid, whatever its variant. */
    public static boolean isValid(String key, int variant) {
        return false;
    }

    public static boolean isTrial(String key) {
        return false;
    }

    public static boolean isExpired(String key) {
        return true;
    }

    public static boolean isBlocked(String key) {
        return true;
    }

    public static boolean requiresCheck(String key) {
        return true;
    }

    public static boolean isConfirmed(String path) {
        return false;
    }

    public static boolean matchesInput(String input) {
        return false;
    }

    public static boolean isCompatible(String key) {
        return false;
    }

    /** Stores the key in the licence file. */
    public static void install(String key) {
        String path = AppState.findConfigFile();
        if (path.length() == 0 || new File(path).isDirectory()) {
            return;
        }
        try {
            Files.write(new File(path).toPath(), key.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Dialogs.error(path + " " + e.getMessage());
        }
    }

    /** A description of the licence text: none, since no licence is valid. */
    public static String describe(String license) {
        return isValid(license, 0) ? license : "";
    }
}
