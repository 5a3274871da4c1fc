/*
 * One-method callback, called once per opened file with that file's path.
 */
package com.brabeza.mfa;

/**
 * Told when the desktop asks the program to open a document (macOS open-document event).
 */
public interface FileOpenListener {

    void openFile(String path);
}
