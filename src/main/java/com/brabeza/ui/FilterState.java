package com.brabeza.ui;

/**
 * A filter state a FilterToolBar holds back until it is applied; cleared when the filters are reset.
 */
class FilterState {
}
