/*
 * Each constant's ordinal indexes the toolbar's selected-indices list, as FilterToolBarHelper uses
 * it.
 */
package com.brabeza.ui;

/**
 * The filter columns of a FilterToolBar, in the order of its combos.
 */
enum FilterColumn {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
