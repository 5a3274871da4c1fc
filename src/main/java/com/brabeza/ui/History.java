/*
 * Keeps one shared list of up to 50 records, latest first, created on first use by getInstance;
 * both methods are synchronized, so all threads see the same list.
 */
package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.Record;

/**
 * The records whose rows were last expanded or collapsed, latest first.
 */
public class History {
    private static final int SIZE = 50;
    private static History instance = null;
    private final LinkedList<Record> records = new LinkedList<Record>();

    public static synchronized History getInstance() {
        if (instance == null) {
            instance = new History();
        }
        return instance;
    }

    public synchronized void add(Record record) {
        // Removing first moves a repeated record to the front instead of listing it twice; with 50
        // distinct records kept, adding a 51st drops the oldest one at the end.
        records.remove(record);
        records.addFirst(record);
        if (records.size() > SIZE) {
            records.removeLast();
        }
    }
}
