/*
 * List model over the owning PageListPanel's items, read live on each call, so it always reflects
 * the current list; a null item list reads as size 0.
 */
package com.brabeza.ui;

import javax.swing.AbstractListModel;

/** The entries of a PageListPanel list: its items, in the order they were added. */
@SuppressWarnings({"serial", "rawtypes"})
class ListItemModel extends AbstractListModel {
    final PageListPanel owner;

    ListItemModel(PageListPanel owner) {
        this.owner = owner;
    }

    public int getSize() {
        return (owner.items == null) ? 0 : owner.items.size();
    }

    public Object getElementAt(int index) {
        return owner.items.get(index);
    }
}
