/*
 * A centred table renderer that keeps the default look and only switches the font to bold for rows
 * the dialog marks as checked.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the ID and date cells of the record checklist, in bold for the checked records.
 */
class SelectionRenderer extends DefaultTableCellRenderer {
    final RecordChecklistDialog dialog;

    SelectionRenderer(RecordChecklistDialog dialog) {
        this.dialog = dialog;
        setHorizontalAlignment(JLabel.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The table's row index is used directly against the dialog's checked array; a null array,
        // a row past its end or a null or false entry all give plain. For example, checked =
        // {true, null} makes row 0 bold and rows 1 and 2 plain.
        boolean checked = dialog.checked != null && row < dialog.checked.length
                && Boolean.TRUE.equals(dialog.checked[row]);
        c.setFont(table.getFont().deriveFont(checked ? Font.BOLD : Font.PLAIN));
        return c;
    }
}
