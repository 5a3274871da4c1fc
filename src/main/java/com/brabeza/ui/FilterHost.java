/*
 * FilterToolBarHelper calls reload with useArchive false and its own toolbar.
 */
package com.brabeza.ui;

/**
 * A view whose rows are filtered through a FilterToolBar: the toolbar calls it back to apply a changed filter.
 */
public interface FilterHost {

    FilterToolBar activeColumns();

    void reload(boolean useArchive, FilterToolBar filters);
}
