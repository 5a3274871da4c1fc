/*
 * Positions the band's groups left to right at full inner height and folds trailing groups into
 * their menu buttons when preferred widths do not fit. The groups are read from the parent's tab
 * slots on every call, so the parent must be a RibbonItems. layoutContainer both sets bounds and
 * changes the child list, swapping each collapsed group for its menu button.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;

import com.brabeza.ui.BasePanel;
import com.brabeza.ui.RibbonMenuButton;

/**
 * Lays out the groups of the ribbon band (the tabs of the RibbonItems it is set on) side by side.
 * When the band is too narrow, groups are collapsed from the last one on: a collapsed group
 * gives its place to its menu button, which opens the group in a popup.
 */
class RibbonLayout implements LayoutManager {
    /**
     * Added after every group, including the last, both in the size sums and during layout.
     */
    private static final int GAP = 2;

    RibbonLayout() {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    private static ArrayList<BasePanel> groups(Container parent) {
        ArrayList<BasePanel> groups = new ArrayList<BasePanel>();
        // Only slots 0 to 5 are scanned; a slot holding anything but a BasePanel, null included,
        // is skipped, and slot order decides which groups collapse first.
        for (int i = 0; i < 6; i++) {
            Component tab = ((RibbonItems) parent).getTab(i);
            if (tab instanceof BasePanel)
                groups.add((BasePanel) tab);
        }
        return groups;
    }

    /**
     * A group with no menu button cannot shrink, so its full preferred width counts.
     */
    private static int collapsedWidth(BasePanel group) {
        RibbonMenuButton menu = group.getMenu();
        return (menu == null) ? group.getPreferredSize().width : menu.getPreferredSize().width;
    }

    private static Dimension size(Container parent, boolean collapsed) {
        Dimension size = new Dimension(0, 0);
        for (BasePanel group : groups(parent)) {
            Dimension d = group.getPreferredSize();
            size.width += (collapsed ? collapsedWidth(group) : d.width) + GAP;
            // Height always comes from the groups' own preferred heights, even in the collapsed
            // sum, since menu heights are not read.
            size.height = Math.max(size.height, d.height);
        }
        Insets insets = parent.getInsets();
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return size(parent, false);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return size(parent, true);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int width = parent.getWidth() - insets.left - insets.right;
            int height = parent.getHeight() - insets.top - insets.bottom;
            ArrayList<BasePanel> groups = groups(parent);
            int total = 0;
            for (BasePanel group : groups)
                total += group.getPreferredSize().width + GAP;
            int collapsed = 0;
            // Collapse from the end until the total fits or all are collapsed; groups 100, 80, 60
            // with 30-wide menus at width 200 give 246, then 216, then 166, so two collapse.
            while ((total > width) && (collapsed < groups.size())) {
                BasePanel group = groups.get(groups.size() - 1 - collapsed);
                // A group without a menu subtracts nothing here but still counts as collapsed, and
                // the loop below lays it out at full width.
                total -= group.getPreferredSize().width - collapsedWidth(group);
                collapsed++;
            }
            int x = insets.left;
            for (int i = 0; i < groups.size(); i++) {
                BasePanel group = groups.get(i);
                RibbonMenuButton menu = group.getMenu();
                // Groups before the collapsed tail, and any group lacking a menu, are shown in
                // their own slots.
                if ((i < groups.size() - collapsed) || (menu == null)) {
                    // The menu leaves and the group returns, so this method keeps just one of each
                    // pair in the band; bounds are set directly, so child order does not matter.
                    if (menu != null && menu.getParent() == parent)
                        parent.remove(menu);
                    if (group.getParent() != parent)
                        parent.add(group);
                    int w = group.getPreferredSize().width;
                    group.setBounds(x, insets.top, w, height);
                    x += w + GAP;
                } else {
                    // The group is taken out of the band and its menu button is put in its slot at
                    // the button's preferred width.
                    if (group.getParent() == parent)
                        parent.remove(group);
                    if (menu.getParent() != parent)
                        parent.add(menu);
                    int w = menu.getPreferredSize().width;
                    menu.setBounds(x, insets.top, w, height);
                    x += w + GAP;
                }
            }
        }
    }
}
