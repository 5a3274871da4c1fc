/*
 * Each add method appends a control after the previous ones along the axis and returns it for the
 * caller to wire up. The given size becomes both the preferred and the maximum size, so an
 * enclosing BoxLayout will not stretch the panel past it.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel of form controls laid out along one axis (a BoxLayout axis: 0 a row, 1 a column; any
 * other number gives a column), with a fixed size and a gap that addGap() puts between controls.
 */
public class FormPanel extends JPanel {

    private final int axis;
    private final int gap;

    public FormPanel(Dimension size, int axis, int gap) {
        // Values 0 to 3 are kept. 2 (LINE_AXIS) runs like a row in a left-to-right layout and 3
        // (PAGE_AXIS) like a column, while a value such as 5 becomes Y_AXIS.
        this.axis = (axis >= BoxLayout.X_AXIS && axis <= BoxLayout.PAGE_AXIS) ? axis : BoxLayout.Y_AXIS;
        this.gap = gap;
        setLayout(new BoxLayout(this, this.axis));
        setAlignmentX(LEFT_ALIGNMENT);
        // A null size leaves the layout's own sizes in place.
        if (size != null) {
            setPreferredSize(size);
            setMaximumSize(size);
        }
    }

    public FormPanel(Dimension size, int axis) {
        this(size, axis, 5);
    }

    public void addGap() {
        addGap(gap);
    }

    public void addGap(float size) {
        // Rounded to whole pixels: 2.5f gives 3 and 2.4f gives 2.
        int length = Math.round(size);
        // The two horizontal axes get a gap of that width, and every other axis a gap of that
        // height.
        if (axis == BoxLayout.X_AXIS || axis == BoxLayout.LINE_AXIS)
            add(Box.createRigidArea(new Dimension(length, 0)));
        else
            add(Box.createRigidArea(new Dimension(0, length)));
    }

    public JLabel addLabel(String text) {
        JLabel label = new JLabel(text);
        add(label);
        return label;
    }

    public LabelRow addLabel(LabelRow label) {
        add(label);
        return label;
    }

    public JLabel addIconLabel(String text, Icon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        add(label);
        return label;
    }

    public void addComponent(Component c) {
        add(c);
    }

    public void addComponents(Component[] components) {
        for (Component c : components) {
            if (c != null)
                add(c);
        }
    }

    /** A radio button whose action command is its label. */
    public JRadioButton addRadio(String label, boolean selected) {
        JRadioButton button = new JRadioButton(label, selected);
        button.setActionCommand(label);
        add(button);
        return button;
    }

    public JCheckBox addCheck(String label, boolean selected) {
        JCheckBox check = new JCheckBox(label, selected);
        check.setActionCommand(label);
        add(check);
        return check;
    }

    /** A number field that accepts whole numbers from min to max. */
    public AmountField addSpinner(String text, int min, int max, int columns) {
        AmountField field = new AmountField(text, min, max, columns);
        // The maximum size is pinned to the preferred size so the BoxLayout does not stretch the
        // field.
        field.setMaximumSize(field.getPreferredSize());
        add(field);
        return field;
    }

    public JComboBox addCombo(Vector items, Object selected) {
        // The combo gets a copy of the items, so later changes to the caller's Vector do not reach
        // it.
        JComboBox combo = new JComboBox(new Vector(items));
        // With null the combo keeps its default, which is the first item when there is one.
        if (selected != null)
            combo.setSelectedItem(selected);
        combo.setMaximumSize(combo.getPreferredSize());
        add(combo);
        return combo;
    }
}
