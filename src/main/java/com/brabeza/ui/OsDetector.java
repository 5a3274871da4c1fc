/*
 * Reads os.name, os.version and os.arch once per instance and lowercases the name and arch. detect
 * classifies them into an OsType, and platform into a system-and-processor pair. Missing
 * properties default to "" and so fall through to Other and LINUX_X64.
 */
package com.brabeza.ui;

/**
 * Tells which system the program runs on.
 */
public class OsDetector {

    /**
     * System and processor, as far as the path checks need them.
     */
    public enum Platform {
        WINDOWS_X64, WINDOWS_X86, LINUX_X64, MACOS_X64, MACOS_ARM
    }

    private final String name = System.getProperty("os.name", "").toLowerCase();
    private final String version = System.getProperty("os.version", "");
    private final String arch = System.getProperty("os.arch", "").toLowerCase();

    public OsType detect() {
        if (name.startsWith("windows")) {
            // Vista is matched by name, before any version test.
            if (name.contains("vista")) {
                return OsType.WindowsVista;
            }
            // Example: "6.1.7601" gives 6.1 and so Windows7; "10.0" also gives Windows7; "5.1"
            // gives Windows.
            return versionNumber() >= 6.1 ? OsType.Windows7 : OsType.Windows;
        }
        if (name.startsWith("mac")) {
            return OsType.Mac;
        }
        return OsType.Other;
    }

    public Platform platform() {
        if (name.startsWith("windows")) {
            return arch.contains("64") ? Platform.WINDOWS_X64 : Platform.WINDOWS_X86;
        }
        if (name.startsWith("mac")) {
            return arch.contains("aarch64") || arch.contains("arm") ? Platform.MACOS_ARM : Platform.MACOS_X64;
        }
        // Any system that is neither Windows nor Mac, whatever its processor, is reported as
        // LINUX_X64.
        return Platform.LINUX_X64;
    }

    private double versionNumber() {
        String[] parts = version.split("\\.");
        try {
            // Only the first two dotted parts count. An empty or non-numeric version gives 0, so
            // Windows then reports plain Windows.
            return parts.length > 1 ? Double.parseDouble(parts[0] + "." + parts[1]) : Double.parseDouble(parts[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
