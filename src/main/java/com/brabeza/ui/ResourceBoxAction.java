/*
 * Each time the combo fires, passes that combo and FilterToolBar.resourceDefault to the toolbar's
 * helper as the criteria for the RESOURCE filter column.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource combo of a FilterToolBar: the chosen resource becomes the RESOURCE column's criteria.
 */
class ResourceBoxAction extends AbstractAction {
    final FilterToolBar owner;

    ResourceBoxAction(FilterToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.helper.apply(FilterColumn.RESOURCE, (JComboBox) e.getSource(), FilterToolBar.resourceDefault);
    }
}
