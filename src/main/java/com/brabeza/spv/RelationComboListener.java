/*
 * Forwards each event of the relation type combo to RibbonItems.forwardPredecessor, together with
 * the owning RibbonItems.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relation type combo of the ribbon. */
class RelationComboListener implements ActionListener {
    final RibbonItems owner;

    RelationComboListener(RibbonItems owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonItems.forwardPredecessor(owner, e);
    }
}
