package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Portrait button of the orientation tool bar. */
@SuppressWarnings("serial")
class PortraitAction extends AbstractAction {
    final OrientationToolBar bar;

    PortraitAction(OrientationToolBar bar, String name, Icon icon) {
        super(name, icon);
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        OrientationToolBar.setOrientationOf(bar, Orientation.PORTRAIT);
        OrientationToolBar.refreshBorders(bar);
        Registry.instance().setOrientation(Orientation.PORTRAIT);
    }
}
