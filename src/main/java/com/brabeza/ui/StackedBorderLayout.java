package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

/**
 * A BorderLayout that also takes blank region names. The ribbon panels place their parts with
 * region names from the string table, which are blank; BorderLayout refuses a blank name.
 * Parts with a blank name are placed in the order they were added: a part set to be much
 * taller than wide stands at the left edge; the others are stacked from top to bottom, each as
 * tall as it likes to be, or side by side when they are too tall for the height but fit the
 * width; the biggest of them takes the room left over. A part added right after a part was
 * taken out takes the place of that part (a replacement keeps its place). Other names, and
 * no name, are handled by BorderLayout itself.
 */
@SuppressWarnings("serial")
public class StackedBorderLayout extends BorderLayout {
    private final ArrayList<Component> stacked = new ArrayList<Component>();
    private int freedSlot = -1;

    public StackedBorderLayout() {
        super();
    }

    private static boolean isBlank(Object constraints) {
        return (constraints instanceof String) && ((String) constraints).isEmpty();
    }

    private void stack(Component comp) {
        synchronized (comp.getTreeLock()) {
            stacked.remove(comp);
            if ((freedSlot >= 0) && (freedSlot <= stacked.size()))
                stacked.add(freedSlot, comp);
            else
                stacked.add(comp);
            freedSlot = -1;
        }
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        if (isBlank(constraints))
            stack(comp);
        else
            super.addLayoutComponent(comp, constraints);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        if (isBlank(name))
            stack(comp);
        else
            super.addLayoutComponent(name, comp);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        int slot = stacked.indexOf(comp);
        if (slot >= 0) {
            stacked.remove(slot);
            freedSlot = slot;
        }
        super.removeLayoutComponent(comp);
    }

    private ArrayList<Component> visibleParts(Container target) {
        ArrayList<Component> parts = new ArrayList<Component>();
        for (Component c : stacked) {
            if (c.getParent() == target && c.isVisible())
                parts.add(c);
        }
        return parts;
    }

    /** A part set to be much taller than wide (a side bar) stands at the left edge instead of in the stack. */
    private static boolean isSideBar(Component c) {
        Dimension d = c.getPreferredSize();
        return c.isPreferredSizeSet() && (d.width > 0) && (d.height >= 4 * d.width);
    }

    private Dimension stackSize(Container target, boolean preferred) {
        Dimension size = new Dimension(0, 0);
        int bars = 0;
        for (Component c : visibleParts(target)) {
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            if (isSideBar(c)) {
                bars += d.width;
                continue;
            }
            size.width = Math.max(size.width, d.width);
            size.height += d.height;
        }
        Insets insets = target.getInsets();
        size.width += bars + insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
            if (stacked.isEmpty())
                return super.preferredLayoutSize(target);
            return stackSize(target, true);
        }
    }

    @Override
    public Dimension minimumLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
            if (stacked.isEmpty())
                return super.minimumLayoutSize(target);
            return stackSize(target, false);
        }
    }

    /**
     * Side bars first, at the left; then the other parts from top to bottom, or from left to
     * right when they are too tall for the height but fit the width side by side.
     */
    @Override
    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            super.layoutContainer(target);
            if (stacked.isEmpty())
                return;
            Insets insets = target.getInsets();
            int x = insets.left;
            int y = insets.top;
            int width = target.getWidth() - insets.left - insets.right;
            int height = target.getHeight() - insets.top - insets.bottom;
            ArrayList<Component> parts = new ArrayList<Component>();
            for (Component c : visibleParts(target)) {
                Dimension d = c.getPreferredSize();
                if (isSideBar(c)) {
                    c.setBounds(x, y, d.width, height);
                    x += d.width;
                    width -= d.width;
                } else {
                    parts.add(c);
                }
            }
            int totalHeight = 0;
            int totalWidth = 0;
            for (Component c : parts) {
                totalHeight += c.getPreferredSize().height;
                totalWidth += c.getPreferredSize().width;
            }
            boolean across = (totalHeight > height) && (totalWidth <= width);
            Component filler = null;
            for (Component c : parts) {
                Dimension d = c.getPreferredSize();
                if ((filler == null) || (across ? d.width > filler.getPreferredSize().width : d.height > filler.getPreferredSize().height))
                    filler = c;
            }
            int left = across ? width - totalWidth : height - totalHeight;
            for (Component c : parts) {
                Dimension d = c.getPreferredSize();
                int size = across ? d.width : d.height;
                if (c == filler)
                    size = Math.max(0, size + left);
                if (across) {
                    c.setBounds(x, y, size, height);
                    x += size;
                } else {
                    c.setBounds(x, y, width, size);
                    y += size;
                }
            }
        }
    }
}
