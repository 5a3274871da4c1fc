/*
 * Passes the combo's selected index to DataModel.selectMarker each time the field fires; an empty
 * selection passes -1, as JComboBox reports it.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The input field of the data-model view: picks the marker whose load is drawn.
 */
class MarkerBoxListener implements ActionListener {
    private final DataModel owner;

    MarkerBoxListener(DataModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.selectMarker(((JComboBox) e.getSource()).getSelectedIndex());
    }
}
