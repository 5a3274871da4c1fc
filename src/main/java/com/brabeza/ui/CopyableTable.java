/*
 * A Swing table that shows the DataSet taken from its owning FormReport and lets the user copy a
 * rectangular block of cells to the system clipboard as tab-separated text. rebuildModel builds a
 * fresh DataTableModel and binds the copy action. reloadColumns swaps the table's columns for new
 * ones built from that model's column info, all sharing one StatusCellRenderer. The columns vector
 * remembers which columns the last reload added, so the next reload can remove exactly those. Each
 * mouse release clears the selection of the table the owner returns.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import com.brabeza.spv.AppState;

public class CopyableTable extends JTable implements MouseListener {

    // model and column renderer to use
    DataTableModel model = null;
    /**
     * Shared by every column made in reloadColumns, and recreated on each model rebuild so it is
     * tied to the current model.
     */
    StatusCellRenderer columnRenderer = null;
    DataSet dataSet = null;
    /**
     * Columns added by the last reloadColumns call, kept so the next call can remove them; empty
     * after construction.
     */
    Vector<TableColumn> columns = null;
    private FormReport owner = null;

    /**
     * Warning text shown by copySelection when the selected cells cannot be copied; built once
     * when the class loads.
     */
    private static final String errorText;

    static {
        String str = "";
        char[] chars = str.toCharArray();
        // Undoes the repeating five-key XOR mask.
        for ( int i = 0; i < chars.length; i++ ) {
            switch ( i % 5 ) {

                case 0:
                    chars[i] ^= 124;
                    break;

                case 1:
                    chars[i] ^= 95;
                    break;

                case 2:
                    chars[i] ^= 63;
                    break;

                case 3:
                    chars[i] ^= 88;
                    break;

                default:
                    chars[i] ^= 28;
                    break;
            }
        }
        errorText = new String( chars ).intern();
    }

    public CopyableTable(FormReport owner) {
        this.owner = owner;
        // The owner's data must be a DataSet, otherwise this cast throws ClassCastException.
        this.dataSet = (DataSet) owner.getData();
        this.rebuildModel();
        this.columns = new Vector();
    }

    public void rebuildModel() {
        model = new DataTableModel(this.dataSet);
        // Must be off before setModel, or JTable would build default columns from the new model
        // next to the ones reloadColumns adds.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(AppState.BACKGROUND);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        columnRenderer = new StatusCellRenderer(model);
        this.addMouseListener(this);
        // Replaces the action that the table's standard copy keystroke triggers with
        // CopyCellsAction.
        getActionMap().put("copy", new CopyCellsAction(this));
    }

    /**
     * Lets the model load its columns for the given argument, removes the previous columns, then
     * adds one TableColumn per model column and records each in columns.
     */
    public void reloadColumns(int column) {
        int flow = DataSet.flowCheck;
        model.loadColumns(column);
        for (int i = 0; i < columns.size(); i++) {
            // Columns are found by identifier, so identifiers must be unique; getColumn throws
            // IllegalArgumentException if a stored identifier is no longer present.
            removeColumn(getColumn(this.columns.elementAt(i).getIdentifier()));
            if(flow != 0) break;
            if(flow != 0) continue;
        }
        columns.removeAllElements();

        for (int i = 0; i < model.getColumnCount(); i++) {
            ColumnInfo ch = model.getColumnInfo(i);
            // Model index from the column info, preferred width 40, the shared renderer and the
            // default editor.
            TableColumn col = new TableColumn(ch.modelIndex, 40, columnRenderer, null);
            col.setIdentifier(ch.identifier);
            columns.add(col);
            addColumn(col);
      if(flow != 0) return;
      if(flow != 0) break;
        }
        this.revalidate();
        this.repaint();
    }

    /**
     * Writes the selected block row by row into one string and puts it on the system clipboard.
     */
    public void copySelection() {
      int flow = DataSet.flowCheck;
      StringBuffer buff = new StringBuffer();
      int numcols = this.getSelectedColumnCount();
      int numrows = this.getSelectedRowCount();
      int[] rowsselected = this.getSelectedRows();
      int[] colsselected = this.getSelectedColumns();
      // Only a non-empty, gap-free block can be copied. Rows {2,3,4} give numrows 3 and 4-2 = 3-1,
      // so they pass; rows {2,4} give 4-2 = 2 but numrows-1 = 1, so the warning shows. Columns are
      // checked the same way.
      if (rowsselected.length == 0 || colsselected.length == 0 ||
          !(numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
            numrows == rowsselected.length &&
            numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] &&
            numcols == colsselected.length)) {
        Dialogs.showMessage(Dialogs.WARNING, errorText);
        return;
      }
      for (int i = 0; i < numrows; i++) {
        for (int j = 0; j < numcols; j++) {
          // Selected columns are view indexes; converting them reads the right model column even
          // after the user drags columns around.
          int col = this.convertColumnIndexToModel(colsselected[j]);
          Object val = model.getValueAt(rowsselected[i], col);
          if (flow == 0) {
            // A null cell becomes an empty field, a Date uses the system date pattern, anything
            // else its toString.
            if (null == val) {
              buff.append("");
            }
            else if (!(val instanceof Date)) {
            buff.append(val);
            }
            else {
            buff.append(DateFormats.formatWithSystemPattern((Date) val));
            }
            // Tabs go between fields only; every row, the last included, ends with a newline.
            if (j < numcols - 1) {
              buff.append("\t");
            }
          }
          if (flow != 0) break;
        }
        if (flow != 0) break;
        buff.append("\n");
      }
      StringSelection str = new StringSelection(buff.toString());
      // The selection object is also passed as its own clipboard owner.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(str, str);
    }

    @Override
    public void mouseClicked(final MouseEvent e) {}

    @Override
    public void mouseEntered(final MouseEvent e) {}

    @Override
    public void mouseExited(final MouseEvent e) {}

    @Override
    public void mousePressed(final MouseEvent e) {}

    /**
     * Clears the selection on whatever table the owner returns, after every mouse release on this
     * table.
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
      this.owner.getTable().clearSelection();
    }
}
