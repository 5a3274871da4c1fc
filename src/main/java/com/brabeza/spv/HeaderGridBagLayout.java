/*
 * A plain GridBagLayout that also holds a reference to its RibbonPanel; it changes nothing in how
 * components are placed.
 */
package com.brabeza.spv;

import java.awt.GridBagLayout;

/** Layout of the title group of the ribbon header (logo, help icon and document title). */
@SuppressWarnings("serial")
class HeaderGridBagLayout extends GridBagLayout {
    final RibbonPanel owner;

    HeaderGridBagLayout(RibbonPanel owner) {
        super();
        this.owner = owner;
    }
}
