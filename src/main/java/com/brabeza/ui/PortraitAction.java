/*
 * Action that sets the Registry's orientation to portrait; the name and icon label its button
 * through AbstractAction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Portrait button of the orientation tool bar. */
@SuppressWarnings("serial")
class PortraitAction extends AbstractAction {
    PortraitAction(OrientationToolBar bar, String name, Icon icon) {
        super(name, icon);
    }

    public void actionPerformed(ActionEvent e) {
        Registry.instance().setOrientation(Orientation.PORTRAIT);
    }
}
