package com.brabeza;

/**
 * What a search hit points at: a Record or an Item.
 */
public interface RowItem {
}
