/*
 * Table model over the dialog's item list, with five columns: a checkbox bound to the owner's
 * checked array, field 181 with the label suffix, the name indented by tree depth, and two dates
 * from fields 2 and 3. Row count is read from the dialog on each call. Only the checkbox column is
 * editable. An edit writes back into checked, fires a cell update, then has the dialog collect its
 * selections and passes them to Registry.apply with false.
 */
package com.brabeza.ui;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Record;

public class RecordTableModel extends AbstractTableModel {

    /**
     * Its checked array is indexed by row, so it must cover every row the item list reports.
     */
    final RecordChecklistDialog owner;
    /**
     * Used both as the suffix in column 1 and as the indent unit in column 2.
     */
    private static final String label;

    public RecordTableModel(RecordChecklistDialog owner) {
        this.owner = owner;
    }

    public int getRowCount() {
        return RecordChecklistDialog.getItems(owner).size();
    }

    public int getColumnCount() {
        return 5;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        int flag = Registry.mode;
        switch (columnIndex) {
            case 0:
                return owner.checked[rowIndex];
            case 1:
                // String concatenation makes this a String; a null value becomes the text null.
                return RecordChecklistDialog.getItems(owner).get(rowIndex).getValue(181) + label;
            case 2:
                Record r = RecordChecklistDialog.getItems(owner).get(rowIndex);
                Integer depthInTree = (Integer) r.getValue(8);
                // A missing depth counts as top level with no indent; a depth of 2 appends label
                // four times before the name.
                if (depthInTree == null) {
                    depthInTree = 0;
                }

                StringBuffer indentedName = new StringBuffer();
                for (int i = 0; i < depthInTree.intValue(); i++) {
                    indentedName.append(label).append(label);
                    if (flag != 0) return indentedName;
                }
                // Field 1 must be non-null here or toString throws.
                indentedName.append(r.getValue(1).toString());
                return indentedName;
            case 3:
                // Field 2 must hold a Date or null, or the cast fails.
                return DateFormats.formatWithSystemPattern((Date) RecordChecklistDialog.getItems(owner).get(rowIndex).getValue(2));
            case 4:
                return DateFormats.formatWithSystemPattern((Date) RecordChecklistDialog.getItems(owner).get(rowIndex).getValue(3));
        }
        // Columns outside 0 to 4 yield an empty string.
        return "";
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        if (columnIndex == 0) {
            // The unboxing expects a Boolean, which a JTable supplies because getColumnClass
            // reports Boolean for column 0.
            owner.checked[rowIndex] = ((Boolean) aValue).booleanValue();
            fireTableCellUpdated(rowIndex, columnIndex);

            // The update is fired before the selection is collected and applied.
            RecordChecklistDialog.collectSelectionsFor(owner, RecordChecklistDialog.getSelected(owner));
            Registry.instance().apply(RecordChecklistDialog.getSelected(owner), false);
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 0;
    }

    public Class getColumnClass(int column) {
        if (column == 0) {
            // Boolean makes a JTable render and edit this column as a checkbox; other columns get
            // the AbstractTableModel default.
            return Boolean.class;
        }
        return super.getColumnClass(column);
    }

    // Decodes the indentation label.
    static {
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // Same scheme as elsewhere: each character is XORed with a key chosen by index modulo
            // 5 from 41, 114, 97, 57 and 125.
            switch (index % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        label = new String(chars).intern();
    }
}
