/*
 * Implementers rebuild their rows from the entry, and any exception may escape.
 */
package com.brabeza.ui;

import com.brabeza.Entry;

/**
 * Told when a document has been loaded.
 */
public interface EntryListener {

    void entryLoaded(Entry entry) throws Exception;
}
