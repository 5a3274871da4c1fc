/*
 * Carries a message and optionally the underlying cause, as a checked exception that callers must
 * catch or declare.
 */
package com.brabeza;

/**
 * A project file could not be read or written. The message always names the cause
 * (SPVFrame.loadDocument sorts its error dialogs by it).
 */
public class ReadException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReadException(String message) {
        super(message);
    }

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
