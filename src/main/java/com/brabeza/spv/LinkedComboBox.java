/*
 * A raw JComboBox that starts with an empty model and adds only the owner reference. The companion
 * argument is accepted but not used.
 */
package com.brabeza.spv;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * A combo box of the ribbon. It is made with the companion button of its place, which it does not keep.
 */
@SuppressWarnings({"serial", "rawtypes"})
class LinkedComboBox extends JComboBox {
    final RibbonItems owner;

    LinkedComboBox(RibbonItems owner, JButton companion) {
        super();
        this.owner = owner;
    }
}
