/*
 * Static handlers for cell clicks in a result table. toggleRow works only on model column 1. It
 * opens a record's details when they are not yet open, otherwise flips the record's checked state,
 * and then adds the record to History. handleCellAction looks up an action code from the column's
 * kind and then does one of four things: it hands the record to an ActionSink, shows a record
 * view, shows a one-day date filter, or opens a location built from two record fields.
 */
package com.brabeza.ui;

import java.util.Date;

import com.brabeza.FieldTable;
import com.brabeza.Record;
import com.brabeza.spv.AppState;

public class RowActions {
    private static final String strings = decode("");

    // XORs every character with this class's five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Returns false, changing nothing, when the click is not on model column 1 or the record's
     * field 7 equals the message text; otherwise it returns true after acting.
     */
    public static boolean toggleRow(ResultTableModel model, ResultTable resTbl, int visRow, int col) {
        // The view row is mapped to the model's row index before any lookup.
        int row = model.visibleToRow(visRow);
        if (1 != resTbl.convertColumnIndexToModel(col)) {
            return false;
        }

        Record record = model.rowAt(row);
        // Field 7 must not be null, because equals is called on it.
        Object actionType = record.get(7);
        if (actionType.equals(Messages.getText(strings))) {
            return false;
        }

        // A record that has details and is not open yet gets opened and marked checked; any other
        // record has its checked state flipped.
        if (record.hasDetails() && !SPVFrame.isOpen(record)) {
            SPVFrame.instance.openRecord(record);
            model.setChecked(record.getId(), true);
            if (Flags.mode != 0) {
                model.toggle(record.getId());
            }
        } else {
            model.toggle(record.getId());
        }

        History.getInstance().add(record);
        return true;
    }

    public static void handleCellAction(ResultTableModel model, int row, int col, ActionSink dataSource, String name) {
        int mode = Flags.mode;
        Record record = model.rowAt(row);
        location:
        {
            date:
            {
                // Code 1 hands the record to dataSource; 2 shows view 2 if field 6 is non-empty; 3
                // shows view 6 filtered to the cell's day; 4 opens a location; any other code does
                // nothing.
                switch (ActionMap.actionTypes[FieldTable.forColumn(col).kind().ordinal()]) {
                    case 1:
                        dataSource.handle(record);
                        if (mode != 0) {
                            break;
                        }
                        return;
                    case 2:
                        break;
                    case 3:
                        break date;
                    case 4:
                        break location;
                    default:
                        return;
                }

                // Field 6 is cast to String and must not be null; an empty value means there is
                // nothing to show.
                if (((String) record.get(6)).length() <= 0) {
                    return;
                }

                SPVFrame.showView(2, record);
                if (mode == 0) {
                    return;
                }
            }

            // The cell value must be a Date or null; null leaves nothing to filter on.
            Date cellDate = (Date) model.cellValue(row, col);
            if (null == cellDate) {
                return;
            }

            SPVFrame.showView(6, new DateFilter(cellDate, DateUnit.DAY));
            if (mode == 0) {
                return;
            }
        }

        // Fields 186 and 187 are joined without a separator when the second is non-empty, so "a"
        // and "b" give "ab".
        String pathInfo = (String) record.get(186);
        String suffix = (String) record.get(187);
        if (null != suffix && suffix.length() > 0) {
            pathInfo = pathInfo + "" + suffix;
        }

        AppState.openLocation(pathInfo, name);
    }
}
