package com.brabeza.spv;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * A combo box of the ribbon with a companion button that opens and closes its list.
 */
@SuppressWarnings({"serial", "rawtypes"})
class LinkedComboBox extends JComboBox {
    final HomeTab owner;
    final JButton companion;

    LinkedComboBox(HomeTab owner, JButton companion) {
        super();
        this.owner = owner;
        this.companion = companion;
    }

    /** The button that opens and closes the list of this combo. */
    JButton getCompanion() {
        return companion;
    }
}
