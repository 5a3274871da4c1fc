/*
 * Routes entered, exited and clicked events to the matching static RibbonMenuButton forward
 * methods with the owning button; press, release and motion keep MouseAdapter's empty handlers.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Hover and click of a RibbonMenuButton. */
class ButtonMouseListener extends MouseAdapter {
    final RibbonMenuButton owner;

    ButtonMouseListener(RibbonMenuButton owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        RibbonMenuButton.forwardEnter(owner, e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        RibbonMenuButton.forwardExit(owner, e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        RibbonMenuButton.forwardClick(owner, e);
    }
}
