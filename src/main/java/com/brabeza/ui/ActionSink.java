/*
 * A single abstract method, so a lambda or method reference can implement it.
 */
package com.brabeza.ui;

import com.brabeza.Record;

/**
 * Receives a record whose cell was clicked to show its detail.
 */
public interface ActionSink {

    void handle(Record record);
}
