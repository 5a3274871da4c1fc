/*
 * insertRows passes a parent record with its new children and onItems the item list. onChange and
 * onReset carry no data.
 */
package com.brabeza.ui;

import java.util.List;

import com.brabeza.Item;
import com.brabeza.Record;

/**
 * Told of changes in the loaded rows that filters depend on; registered in the ListenerRegistry.
 */
public interface FilterChangeListener {

    void onChange();

    void onReset();

    void insertRows(Record parent, List<Record> children);

    void onItems(List<Item> items);
}
