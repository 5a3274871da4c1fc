/*
 * Chooses a per-user storage directory for the detected operating system and tries to create it
 * during construction. On Windows Vista and 7, vendor and application folders sit under two fixed
 * segments below userDir; other Windows versions use one segment, and any other system puts them
 * directly under userDir. ensureDirectory checks the canonical path and calls mkdirs, keeping
 * success in ready and any exception message in error. The detected OS type is also kept for
 * getOsType.
 */
package com.brabeza.ui;

import java.io.File;

public class StoragePath {
    private static final String[] strings = {decode(""), decode(""), decode(""), decode("")};
    private String path;
    private Boolean ready;
    private String error;
    private OsType osType;

    // XORs every character with this class's five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public StoragePath(String appvendor, String appname) {
        boolean alternate = BuildFlags.alternate;
        OsDetector detector = new OsDetector();
        osType = detector.detect();
        String userDir = strings[2].isEmpty() ? "" : System.getProperty(strings[2]);
        String sl = File.separator;
        if (osType == OsType.WindowsVista || osType == OsType.Windows7) {
            path = userDir + sl + strings[3] + sl + strings[1] + sl + appvendor + sl + appname;
            // When alternate is true neither Windows branch returns, so every OS type ends with
            // the path directly under userDir.
            if (!alternate) {
                ready = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Windows) {
            path = userDir + sl + strings[0] + sl + appvendor + sl + appname;
            if (!alternate) {
                ready = ensureDirectory();
                return;
            }
        }

        // Default for any other OS type, and for every OS type when alternate is true.
        path = userDir + sl + appvendor + sl + appname;
        ready = ensureDirectory();

    }

    /**
     * Returns true when the directory exists or mkdirs created it; any exception gives false and
     * leaves its message in error.
     */
    private boolean ensureDirectory() {
        boolean result = true;

        try {
            PathGuard.validatePath(new File(path).getCanonicalPath());
            File dir = new File(path);
            if (!dir.exists()) {
                result = dir.mkdirs();
            }

            return result;
        } catch (Exception e) {
            result = false;
            error = e.getMessage();
            return result;
        }
    }

    /**
     * The OS type is set even when directory creation failed.
     */
    public OsType getOsType() {
        return osType;
    }

    public String getPath() {
        return path;
    }
}
