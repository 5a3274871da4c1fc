/*
 * Wraps one MenuPage so a caller can empty its table model and selection, ask whether a record is
 * among its rows, and pass a select request on to the page.
 */
package com.brabeza.ui;

import com.brabeza.Record;

/**
 * The rows of a page as SPVFrame asks about them: cleared before loading, asked whether a record is shown,
 * and told to select a record.
 */
class PageModel {
    private final MenuPage page;

    PageModel(MenuPage page) {
        this.page = page;
    }

    public void reset() {
        page.getTableModel().clearAll();
        page.getTable().clearSelection();
    }

    /**
     * Scans every row of the page's table model. A row matches when it is the same object, or when
     * both are non-null and their ids are equal, so a null record only matches a null row.
     */
    public boolean contains(Record record) {
        ResultTableModel model = page.getTableModel();
        for (int index = 0; index < model.totalRows(); index++) {
            Record row = model.rowAt(index);
            if ((row == record) || ((row != null) && (record != null) && row.getId().equals(record.getId())))
                return true;
        }
        return false;
    }

    public void selectRecord(Object key, boolean exclusive) {
        page.selectRecord(key, exclusive);
    }
}
