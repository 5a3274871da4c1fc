/*
 * A JTable over a ListReport's DataSet. The constructor wires in a DataTableModel and one shared
 * StatusCellRenderer. selectGroup swaps the visible columns for a chosen group, and copySelection
 * puts a rectangular block of cells on the system clipboard as tab-separated text. Columns are
 * built by hand, not from the model, so the columns vector records which TableColumns this table
 * added and must stay in step with the column model.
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

public class DataTable extends JTable implements MouseListener {
	
	private static final String errorMessage;
	static {
		errorMessage = decode( "" );
	}

	// XORs each character with a repeating five-value key
	private static String decode( String s ) {
		char[] chars = s.toCharArray();
		int i = 0;
		while ( i < chars.length ) {
			int key;
			switch ( i % 5 ) {
			case 0: key = 14; break;
			case 1: key = 29; break;
			case 2: key = 26; break;
			case 3: key = 70; break;
			default: key = 110; break;
			}
			chars[i] = (char) ( chars[i] ^ key );
			i++;
		}
		return new String( chars ).intern();
	}

  DataTableModel model = null;
  DataSet source = null;
  /**
   * Holds the TableColumns added by the last selectGroup call, so the next call can remove them by
   * identifier.
   */
  Vector<TableColumn> columns = null;
  ListReport owner = null;

  /**
   * One renderer instance is shared by every column that selectGroup builds.
   */
  StatusCellRenderer cr = null; 
  
  public DataTable(ListReport r) {
    owner = r;
    source = (DataSet)owner.getData();
    columns = new Vector();
    setup();
  }

  public void setup() {
    model = new DataTableModel(source);

    // Automatic column creation is off, so setModel builds no columns itself; selectGroup adds
    // them.
    this.setAutoCreateColumnsFromModel(false);
    this.setModel(model);

    this.setRowHeight( 19 );
    this.setGridColor( AppState.BACKGROUND );
    this.setBorder( BorderFactory.createLineBorder( Color.GRAY, 1 ) );
    this.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    this.setRowSelectionAllowed( true );
    this.setColumnSelectionAllowed( true );
    this.setCellSelectionEnabled( true );
    
    cr = new StatusCellRenderer( model );
    this.addMouseListener(this);
    // Replaces the table's "copy" action, so the copy keystroke runs CopyCellsAction instead of
    // the default transfer.
    this.getActionMap().put("copy", new CopyCellsAction(this));
    
  }

  /**
   * Loads group g into the model, removes the previously added columns, then builds one
   * 40-pixel-wide TableColumn per model column, using the shared renderer and the identifier from
   * ColumnInfo.
   */
  public void selectGroup(int g) {
    int state = DataSet.flowCheck;
    model.loadColumns(g);
    boolean stopped = false;
    for (int i=0; i<columns.size(); i++) {
      this.removeColumn( this.getColumn( columns.elementAt(i).getIdentifier() ) );
      if (state != 0) { stopped = true; break; }
    }
    if (!stopped) columns.removeAllElements();
    
    for (int j=0; j<model.getColumnCount(); j++) {
      ColumnInfo cd = model.getColumnInfo(j);
      TableColumn column = new TableColumn(cd.modelIndex, 40, cr, null );
      column.setIdentifier(cd.identifier);
      columns.add(column);
      this.addColumn(column);
      if (state != 0) return;
      if (state != 0) break;
    }
    // Revalidate and repaint so that the replaced columns show at once.
    this.revalidate();
    this.repaint();
  }

  public void copySelection() {
    int state = DataSet.flowCheck;
    StringBuffer sbf = new StringBuffer();
    
    int numCols = getSelectedColumnCount();
    int numRows = getSelectedRowCount();
    int[] rowsSelected = getSelectedRows();
    int[] colsSelected = getSelectedColumns();

    // Rows and columns must each form one contiguous run. For example, rows 2, 3, 4 give a count
    // of 3 and a span of 4-2=2=3-1, so they are accepted. Rows 2 and 4 give a count of 2 but a
    // span of 2, so a warning is shown and nothing is copied.
    if (rowsSelected.length == 0 || colsSelected.length == 0 || !((numRows-1 == rowsSelected[rowsSelected.length-1] - rowsSelected[0]
          && numRows == rowsSelected.length) && (numCols-1 == colsSelected[colsSelected.length-1] - colsSelected[0]
          && numCols == colsSelected.length))) {
    	Dialogs.showMessage( Dialogs.WARNING, errorMessage);
      return;
    }
      
    rows:
    for (int i=0; i<numRows; i++) {
      for (int j=0; j<numCols; j++) {  	  
        // View column indexes are mapped to model indexes because columns may have been reordered
        // on screen.
        int x = convertColumnIndexToModel(colsSelected[j]);
        Object value = model.getValueAt(rowsSelected[i], x);
        if (state == 0) {
          // Null cells become empty fields, dates use the system pattern and other values use
          // their string form; tabs separate fields and each row ends with a newline.
          if (null == value) sbf.append("");
          else
    	  if (!(value instanceof Date)) {
    		  sbf.append (value);
    	  }
    	  else sbf.append (DateFormats.formatWithSystemPattern ((Date) value));
          if (j < numCols-1) sbf.append("\t");
        }
        if (state != 0) break rows;
      }
      sbf.append("\n");
      if (state != 0) break;
    }
    
    StringSelection stsel  = new StringSelection(sbf.toString());
    // The selection object is passed as its own clipboard owner.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
  }
  
  public void mouseClicked(MouseEvent e) { }
  public void mousePressed(MouseEvent e) { }
  /**
   * Each mouse release clears the selection of the table that the owner report returns.
   */
  public void mouseReleased(MouseEvent e) { owner.getTable().clearSelection(); }
  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
  
}
