package com.brabeza.ui;

import javax.swing.AbstractListModel;

/** The entries of a RibbonPanel3 list: its items, in the order they were added. */
@SuppressWarnings({"serial", "rawtypes"})
class ListItemModel extends AbstractListModel {
    final RibbonPanel3 owner;

    ListItemModel(RibbonPanel3 owner) {
        this.owner = owner;
    }

    public int getSize() {
        return (owner.items == null) ? 0 : owner.items.size();
    }

    public Object getElementAt(int index) {
        return owner.items.get(index);
    }
}
