/*
 * Binds a menu-bar action to its owner: every action event goes to the owner's run method together
 * with the fixed command number given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A command of the menu bar: runs the MenuActions command of its number. */
@SuppressWarnings("serial")
class MenuCommand extends AbstractAction {
    final MenuActions owner;
    final int command;

    MenuCommand(MenuActions owner, int command) {
        super("");
        this.owner = owner;
        this.command = command;
    }

    public void actionPerformed(ActionEvent e) {
        owner.run(command, e);
    }
}
