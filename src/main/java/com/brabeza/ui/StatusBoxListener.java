/*
 * Action listener for a FilterToolBar's status combo box. On each selection it passes the STATUS
 * column, the combo itself and the default label it was given to the toolbar's shared helper.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The status combo of a FilterToolBar: the chosen item becomes the STATUS column's criteria.
 */
class StatusBoxListener implements ActionListener {
    final FilterToolBar owner;
    final String defaultLabel;

    StatusBoxListener(FilterToolBar owner, String defaultLabel) {
        this.owner = owner;
        this.defaultLabel = defaultLabel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.helper.apply(FilterColumn.STATUS, (JComboBox) e.getSource(), defaultLabel);
    }
}
