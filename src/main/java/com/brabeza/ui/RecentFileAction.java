/*
 * Menu action labelled with a file path; choosing it passes that same path to the owner's
 * openRecent.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A recent file of the File menu: opens that file again. */
@SuppressWarnings("serial")
class RecentFileAction extends AbstractAction {
    final MenuActions owner;
    final String path;

    RecentFileAction(MenuActions owner, String path) {
        super(path);
        this.owner = owner;
        this.path = path;
    }

    public void actionPerformed(ActionEvent e) {
        owner.openRecent(path);
    }
}
