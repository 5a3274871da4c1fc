/*
 * Coarse host kinds produced by OsDetector.detect, with Vista and version 6.1 or later split out
 * from other Windows.
 */
package com.brabeza.ui;

/**
 * The host system, as far as the choice of an application-data folder needs it.
 */
public enum OsType {
    WindowsVista, Windows7, Windows, Mac, Other
}
