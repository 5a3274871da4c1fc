/*
 * Side panel beside a page, with a title label on top and a scrolling list below, filled from a
 * ViewTarget and then handed back to the owning MenuPage. showTarget always clears first, so each
 * call replaces what was shown before. The list holds either the loaded entry's records whose ids
 * the target picked out, or the target's description text.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Record;
import com.brabeza.spv.AppState;

/**
 * The side panel of a page: the target the page was opened for (its tag and the records picked out for it).
 * Showing a target also applies it to the page's filter.
 */
public class SidePanel extends JPanel {
    private final MenuPage owner;
    private final JLabel titleLabel = new JLabel("");
    private final DefaultListModel<String> listModel = new DefaultListModel<String>();
    private final JList<String> list = new JList<String>(listModel);

    public SidePanel(MenuPage owner) {
        super(new BorderLayout());
        this.owner = owner;
        titleLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        add(titleLabel, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        // The preferred width of 180 is multiplied by the application scale, so a scale of 1.5
        // asks for 270 pixels; the height of 100 is not scaled.
        setPreferredSize(new Dimension((int) (180 * AppState.getScale()), 100));
    }

    public void clear() {
        titleLabel.setText("");
        listModel.clear();
    }

    public void showTarget(ViewTarget target) {
        clear();
        titleLabel.setText(target.getTag());
        if (target.hasSelection()) {
            List<Integer> ids = target.selectedIds();
            com.brabeza.Entry entry = SPVFrame.getEntry();
            // With no entry loaded or no records, the list stays empty, but the target is still
            // applied below.
            if ((entry != null) && (entry.getRecords() != null)) {
                for (Record record : entry.getRecords()) {
                    if (ids.contains(record.getId()))
                        listModel.addElement(record.getId() + " " + record.getName());
                }
            }
        }
        else if (target.getDescription().length() > 0) {
            listModel.addElement(target.getDescription());
        }
        owner.applyTarget(target);
    }

    public void setPrintMode(boolean printing) {
        list.clearSelection();
        setBorder(printing ? BorderFactory.createEmptyBorder() : null);
    }
}
