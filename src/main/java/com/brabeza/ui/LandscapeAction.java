/*
 * Button action that sets the shared Registry's orientation to landscape; AbstractAction keeps the
 * name and icon for the button.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Landscape button of the orientation tool bar. */
@SuppressWarnings("serial")
class LandscapeAction extends AbstractAction {
    LandscapeAction(OrientationToolBar bar, String name, Icon icon) {
        super(name, icon);
    }

    public void actionPerformed(ActionEvent e) {
        Registry.instance().setOrientation(Orientation.LANDSCAPE);
    }
}
