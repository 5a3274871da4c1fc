/*
 * Draws each entry of the annotation icon combo as its picture, with the entry's text as tool tip
 * and the list's selection colours; the icon is picked by position in AnnotationDialog's icon
 * array, falling back to a lookup by name.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows the annotation icons of the AnnotationDialog's icon combo as pictures.
 */
class IconRenderer extends JLabel implements ListCellRenderer<String> {

    IconRenderer() {
        setOpaque(true);
        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends String> list, String value, int index,
            boolean isSelected, boolean cellHasFocus) {
        ImageIcon[] icons = AnnotationDialog.getIcons();
        JComboBox<String> combo = AnnotationDialog.getIconCombo();
        // Swing passes index -1 when painting the combo's closed box, so the combo's selected
        // index is used then: with item 2 selected the box shows icons[2].
        int i = index;
        if (i < 0 && combo != null)
            i = combo.getSelectedIndex();
        ImageIcon icon = null;
        // A position outside the array, or no array at all, falls back to getIcon by the entry's
        // text; a null entry clears the icon.
        if (icons != null && i >= 0 && i < icons.length)
            icon = icons[i];
        else if (value != null)
            icon = AnnotationDialog.getIcon(value);
        setIcon(icon);
        setToolTipText(value);
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
