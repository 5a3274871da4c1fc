/*
 * Builds a per-user application data directory path for the detected operating system and tries to
 * create that directory during construction. The constructor chooses a path from the OS type and
 * the alternate build flag. ensureDirectory then checks the canonical form of the path through
 * PathGuard and calls mkdirs, keeping success in exists and any exception message in error.
 * Callers read the outcome through the getters after construction, and nothing recomputes the path
 * later.
 */
package com.brabeza.ui;

import java.io.File;

public class AppDataPath {
    /**
     * Index 0 is passed to System.getProperty and index 3 to System.getenv; the other entries
     * become path segments in the constructor.
     */
    private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    private String path;
    private Boolean exists;
    private String error;

    // XORs every character with this class's five-value key
    private static String decode(String encoded) {
        // The key position cycles with i % 5, so the sixth character reuses the first key; XOR is
        // its own inverse, so decoding twice returns the input, and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 66;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public AppDataPath(String appvendor, String appname) {
        boolean alternate = BuildFlags.alternate;
        OsType osType = new OsDetector().detect();
        String userDir = strings[0].isEmpty() ? "" : System.getProperty(strings[0]);
        String sl = File.separator;
        String appDataDir;
        // On these two Windows versions the environment variable's directory is used when it is
        // set; when it is unset, or when alternate is true, the path is replaced by one built
        // under userDir.
        if (osType == OsType.WindowsVista || osType == OsType.Windows7) {
            appDataDir = System.getenv(strings[3]);
            fallback:
            {
                if (appDataDir != null) {
                    path = appDataDir + sl + appvendor + sl + appname;
                    if (!alternate) {
                        break fallback;
                    }
                }

                path = userDir + sl + strings[1] + sl + strings[5] + sl + appvendor + sl + appname;
            }

            // When alternate is true no branch returns, so control reaches the final assignment
            // and every OS type ends with that default path.
            if (!alternate) {
                exists = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Windows) {
            path = userDir + sl + strings[4] + sl + appvendor + sl + appname;
            if (!alternate) {
                exists = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Mac) {
            path = userDir + sl + appvendor + sl + appname;
            if (!alternate) {
                exists = ensureDirectory();
                return;
            }
        }

        // Reached for any other OS type, and for every OS type when alternate is true; it
        // overwrites any path set above.
        path = userDir + sl + strings[2];
        exists = ensureDirectory();
    }

    /**
     * Returns true when the directory already exists or mkdirs created it, and false when mkdirs
     * fails; any exception from validatePath, getCanonicalPath or mkdirs also gives false and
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

    public String getPath() {
        return path;
    }

    public Boolean getExists() {
        return exists;
    }

    public String getError() {
        return error;
    }
}
