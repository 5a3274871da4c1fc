/*
 * Action listener for a FilterToolBar's type combo box. On each selection it passes the TYPE
 * column, the combo itself and the default label it was given to the toolbar's shared helper.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The type combo of a FilterToolBar: the chosen item becomes the TYPE column's criteria.
 */
class TypeBoxListener implements ActionListener {
    final FilterToolBar owner;
    final String defaultLabel;

    TypeBoxListener(FilterToolBar owner, String defaultLabel) {
        this.owner = owner;
        this.defaultLabel = defaultLabel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.helper.apply(FilterColumn.TYPE, (JComboBox) e.getSource(), defaultLabel);
    }
}
