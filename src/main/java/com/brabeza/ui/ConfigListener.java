/*
 * Implementers get the loaded Entry itself and take its configuration from there.
 */
package com.brabeza.ui;

import com.brabeza.Entry;

/**
 * Told when a document has been loaded, so that it can take the document's configuration.
 */
public interface ConfigListener {

    void onConfigChanged(Entry entry);
}
