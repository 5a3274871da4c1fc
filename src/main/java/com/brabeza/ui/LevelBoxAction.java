/*
 * Applies the level picked in a FilterToolBar combo as the LEVEL column's filter through the bar's
 * helper, with the bar's levelDefault passed along.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The level combo of a FilterToolBar: the chosen outline level becomes the LEVEL column's criteria.
 */
class LevelBoxAction extends AbstractAction {
    final FilterToolBar owner;

    LevelBoxAction(FilterToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.helper.apply(FilterColumn.LEVEL, (JComboBox) e.getSource(), FilterToolBar.levelDefault);
    }
}
