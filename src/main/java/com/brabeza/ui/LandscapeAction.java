package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Landscape button of the orientation tool bar. */
@SuppressWarnings("serial")
class LandscapeAction extends AbstractAction {
    final OrientationToolBar bar;

    LandscapeAction(OrientationToolBar bar, String name, Icon icon) {
        super(name, icon);
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        OrientationToolBar.setOrientationOf(bar, Orientation.LANDSCAPE);
        OrientationToolBar.refreshBorders(bar);
        Registry.instance().setOrientation(Orientation.LANDSCAPE);
    }
}
