/*
 * Renders the header cells of one task grid with that grid's header colours and font, centred text
 * and the look and feel's header cell border; it returns itself for every cell, so one component
 * is reconfigured each time.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Default header renderer of a task grid: header colours and font of its table, centred text.
 */
class HeaderRenderer extends DefaultTableCellRenderer {
    final JTable table;

    HeaderRenderer(JTable table) {
        this.table = table;
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Colours come from the table given at construction, not from the t argument; when that
        // table has no header, the previous colours and font stay.
        JTableHeader header = table.getTableHeader();
        if (header != null) {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }
        setText(value == null ? "" : value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
