/*
 * Keeps a back reference to its FormReport. setNewSelection(false) does nothing, and true asks the
 * report to select its active items in the tables.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The page of the resources view. When it is shown for a new choice of items it selects them.
 */
public class FormPage extends JPanel {
    private final FormReport owner;

    public FormPage(FormReport owner) {
        super(new BorderLayout());
        this.owner = owner;
    }

    public void setNewSelection(boolean newSelection) {
        if (newSelection)
            owner.selectActive();
    }
}
