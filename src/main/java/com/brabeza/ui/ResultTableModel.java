/*
 * Supplies a Swing table model over a list of records that shows only rows whose checked state is
 * set, and formats each cell according to its column id. loadResultsWithCallback fills rows from
 * an entry, creates a RowStates over them and starts with every row visible. insertRows splices
 * child records in after their parent. Mutators that change checks, flags or colors go through the
 * RowStates and set the dirty flag; getRowCount, getValueAt and visibleToRow then rebuild the
 * visible-index array lazily before reading it. rowIndexById maps record ids to positions in rows
 * and is rebuilt after each load or insertion, while currentRow drives the SelectionModel
 * navigation over visible rows.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Alignment;
import com.brabeza.FieldTable;
import com.brabeza.ChildList;
import com.brabeza.ChildRef;
import com.brabeza.ColumnDef;
import com.brabeza.ColumnType;
import com.brabeza.Duration;
import com.brabeza.Entry;
import com.brabeza.GeneratedFlag;
import com.brabeza.Item;
import com.brabeza.Record;
import com.brabeza.RecordType;
import com.brabeza.SystemFlag;
import com.brabeza.spv.AppState;

public class ResultTableModel
  extends AbstractTableModel
  implements TableColumnModelListener, SelectionModel, FilterChangeListener
{
  /**
   * Texts returned for boolean columns in formatValue; both are looked up through Messages in the
   * static initializer.
   */
  static final String yesText ;
  static final String noText ;
  /**
   * Per-row check, flag, color and fold state; it stays null until the first load, so methods that
   * dereference it without a null check need a prior load.
   */
  private RowStates selection = null;
  /**
   * All loaded records in display order, group rows included; a position here is a table row,
   * distinct from a visible row number.
   */
  private Vector<Record> rows = null;
  private int visibleCount = 0;
  /**
   * Set when RowStates changed and visibleIndex may be stale; readers call rebuildVisibleRows
   * while it is set.
   */
  private boolean dirty = false;
  /**
   * checked and colors are the arrays last taken from selection, indexed by position in rows.
   */
  private boolean[] checked;
  private Color[] colors;
  /**
   * Positions in rows of the checked rows, ascending, so an index into this array is a visible row
   * number; for example, checked {true, false, true} gives {0, 2}, and visible row 1 is table row
   * 2.
   */
  private int[] visibleIndex;
  /**
   * Record id to position in rows; positions shift when rows are inserted, so it is rebuilt after
   * every change to rows.
   */
  private HashMap<Integer, Integer> rowIndexById;
  private Vector<ColumnDef> columns = null;
  /**
   * Position in rows of the selected record, or -1 for none; setSelectedIndex ignores negative
   * values, so that method never moves it back to -1.
   */
  private int currentRow = -1;
  /**
   * Largest outline level (value 8) seen in the last load or insertion; a missing level counts as
   * 0.
   */
  private int maxDepth = 0;
  /**
   * Twenty-one texts built by the static initializer, used as message keys and as prefixes for
   * error dialogs.
   */
  private static final String[] strings;


  /**
   * Columns are built before the model registers itself; selection remains null until a load.
   */
  public ResultTableModel()
  {
    rows = new Vector();
    rowIndexById = new HashMap();
    initColumns();
    ModelRegistry.getInstance().register(this);
  }

  /**
   * Builds the column definitions with their default widths and alignments.
   */
  public void initColumns()
  {
    // One ColumnDef per FieldTable entry, with an id equal to its position; the default is 60 wide
    // and right aligned, and the switch overrides this, so that id 1 becomes 280 wide and left
    // aligned.
    columns = new Vector(FieldTable.COUNT);
    int index = 0;
    do
    {
      int width = 60;
      Alignment alignment = Alignment.RIGHT;

      switch (index)
      {
        case 0:
        {
          width = 25;
          break;
        }
        case 150:
        case 151:
        case 152:
        case 153:
        case 154:
        case 155:
        case 156:
        case 157:
        case 158:
        case 159:
        case 160:
        case 161:
        case 162:
        case 163:
        case 164:
        case 165:
        case 166:
        case 167:
        case 168:
        case 169:
        case 170:
        case 171:
        case 172:
        case 173:
        case 174:
        case 175:
        case 176:
        case 177:
        case 178:
        case 179:
        {
          width = 150;
          alignment = Alignment.LEFT;
          break;
        }
        case 6:
        {
          width = 210;
          alignment = Alignment.LEFT;
          break;
        }

        case 1:
        {
          width = 280;
          alignment = Alignment.LEFT;
          break;
        }

        case 184:
        {
          width = 150;
          alignment = Alignment.LEFT;
          break;
        }
        default:
        {
          // default values are set
        }
      }

      // In platform mode 1 each width is passed through AppState.scaled before it is stored.
      if (AppState.platformMode() == 1)
        width = (int) AppState.scaled(width);

      columns.add(new ColumnDef(index, alignment, width));
    } while (++index < FieldTable.COUNT);
  }

  /**
   * Rebuilds the array of visible row indices.
   */
  public void rebuildVisibleRows()
  {
    // Needs selection to be set; collects the positions whose checked flag is true, then trims
    // them to an exact-length array and clears dirty.
    checked = selection.getChecked();
    colors = selection.getColors();
    final int[] v = new int[checked.length];
    int count = 0;
    int index = 0;

    while (index < checked.length)
    {
      if (checked[index])
        v[count++] = index;
      index++;
    }

    visibleCount = count;

    visibleIndex = new int[visibleCount];
    System.arraycopy(v, 0, visibleIndex, 0, visibleCount);
    dirty = false;
  }

  @Override
  public int getRowCount()
  {
    // A pending change is applied before the count is reported, so the count matches visibleIndex.
    if (dirty)
      rebuildVisibleRows();
    return visibleCount;
  }

  @Override
  public int getColumnCount()
  {
    return columns.size();
  }

  @Override
  public String getColumnName(int index)
  {
    return getColumn(index).getName();
  }


  public ColumnDef getColumn(int index)
  {
    return columns.elementAt(index);
  }

  @Override
  public boolean isCellEditable(int row, int col)
  {
    return false;
  }

  @Override
  public Object getValueAt(int row, int col)
  {
    Object value = null;
    try
    {
      if (dirty)
        rebuildVisibleRows();
      // Out-of-range coordinates yield an empty string rather than null.
      if (row < 0 || row >= visibleIndex.length || col < 0 || col >= columns.size())
        return "";
      // The visible row is mapped to a table row and the column position to its column id, so the
      // value read depends on the ColumnDef id and not on the position.
      value = cellValue(visibleIndex[row], getColumn(col).getId());
    } catch (Exception ex)
    {
      ex.getMessage();
    }
    return value;
  }


  /**
   * Takes a table row and a column id; a row out of range gives "", and a group row shows only
   * columns 0 and 181, giving null for all others.
   */
  public Object cellValue(int row, int col)
  {
    if (row >= 0 && row < rows.size())
    {
      Object value = null;
      if (rows.elementAt(row).isGroup())
      {
        // group rows only show columns 0 and 181
        if (col == 0 || col == 181)
          return formatValue(col, rows.elementAt(row));

        return null;
      }

      else
        return formatValue(col, rows.elementAt(row));
    } else
      return "";
  }

  private Object formatValue(int col, Record row)
  {
    // Ids past FieldTable.COUNT show an error dialog and render as empty.
    if (col >= FieldTable.COUNT)
    {
      Dialogs.showError(Messages.getText(strings[18]));
      return "";
    }
    if (FieldTable.get(col).getType() == ColumnType.DURATION)
    {
      // A precomputed duration text wins when it is non-empty; otherwise the raw Duration is
      // wrapped for display.
      String value = row.getDurationText();
      if (value != null && !value.isEmpty())
        return value;

      return new com.brabeza.ui.Duration((Duration) row.getValue(col));
    } else
    {
      switch (col)
      {
        case 1:
        case 6:
        {
          Object value = row.getValue(col);
          // Columns 1 and 6 are cast to String, and null or empty values are shown as "".
          if (value == null || ((String) value).isEmpty())
            value = "";

          return value;
        }
        case 3:
        {
          // Finish and start columns prefer the record's preformatted text and fall back to the
          // raw value.
          String value = row.getFinishText();
          if (null != value && !value.isEmpty())
            return value;

          return row.getValue(col);
        }
        case 2:
        {
          String value = row.getStartText();
          if (null != value && !value.isEmpty())
            return value;

          return row.getValue(col);
        }
        case 7:
        case 11:
        case 60:
        case 61:
        case 74:
        case 75:
        case 76:
        case 77:
        case 78:
        case 79:
        case 80:
        case 81:
        case 82:
        case 83:
        case 84:
        case 85:
        case 86:
        case 87:
        case 88:
        case 89:
        case 90:
        case 91:
        case 92:
        case 93:
        case 94:
        case 95:
        case 96:
        case 139:
        case 189:
        case 191:
        {
          // Each of these ids holds a Boolean that is rendered with the yes or no text.
          return ((Boolean) row.getValue(col))
            ? yesText
            : noText;
        }
        case 9:
        {
          // Joins value 0 of each child record, then removes the final character when the result
          // is longer than one character.
          ChildList childList = (ChildList) row.getValue(9);
          String childNames = "";
          if (null != childList)
          {
            for (ChildRef child : childList.getRefs())
            {
              childNames += (child.getRecord().getValue(0) + "");
            }
          }
          if (childNames.length() > 1)
            childNames = childNames.substring(0, childNames.length() - 1);
          return childNames;
        }
        case 25:
        {
          // A null or unlisted record type renders as ""; each listed type maps to its own label
          // through Messages.
          RecordType recType = (RecordType) row.getValue(col);
          if (null == recType)
            return "";

          switch (recType)
          {
            case ROOT:
              return Messages.getText(strings[17]);

            case CONTENT_TYPE:
              return Messages.getText(strings[7]);

            case PAGE:
              return Messages.getText(strings[15]);

            case PARAGRAPH:
              return Messages.getText(strings[16]);

            case SVRS:
              return Messages.getText(strings[19]);

            case ORGANIZATIONAL_UNIT:
              return Messages.getText(strings[10]);

            case FIELD:
              return Messages.getText(strings[8]);

            case PROCESS:
              return Messages.getText(strings[12]);
          }

          return "";
        }
        case 180:
        {
          // YES and YES_CATALOG have their own labels, and any other flag gets a third label.
          SystemFlag systemValue = (SystemFlag) row.getValue(col);
          switch (systemValue)
          {
            case YES:
            {
              return Messages.getText(strings[14]);

            }
            case YES_CATALOG:
            {
              return Messages.getText(strings[11]);
            }
            default:
              return Messages.getText(strings[6]);
          }
        }
        case 182:
        {
          // An empty column 182 falls back to the value of column 10.
          String strValue = (String) row.getValue(col);
          if (null == strValue)
            strValue = (String) row.getValue(10);

          return strValue;
        }
        case 185:
        {
          // A value equal to strings[9] shows nothing; otherwise a leading strings[9] is removed
          // before the last character is dropped.
          String strValue = (String) row.getValue(col);
          if (null != strValue && strValue.length() > 0)
          {
            if (strValue.equals(strings[9]))
              return null;

            StringBuffer buffer = new StringBuffer(strValue);
            int index = buffer.indexOf(strings[9]);
            if (index == 0)
              buffer.delete(index, strings[9].length());

            if (strValue.endsWith(""))
              buffer.deleteCharAt(buffer.length() - 1);
            strValue = buffer.toString();
          }

          return strValue;
        }
        case 186:
        {
          // When column 186 is empty or equals strings[9], the raw column 185 is used, and null is
          // returned if that is also empty or equal.
          String strValue = (String) row.getValue(col);
          if (null == strValue || strValue.length() < 1 || strValue.equals(strings[9]))
          {
            strValue = (String) valueOf(row, 185);
            if (null == strValue || strValue.length() < 1 || strValue.equals(strings[9]))
              return null;
          }

          return strValue;
        }
        // The annotation column never shows a value in this model.
        case MenuPage.ANNOTATION_FIELD:
          return null;
        case 188:
        {
          // Filter ids are resolved to records through SPVFrame, and ids with no record are
          // skipped; their value 0 texts are concatenated and the final character is removed.
          LinkedList<Integer> buildFilters = row.getFilterIds();
          if (null != buildFilters && buildFilters.size() != 0)
          {
            String buildNames = "";
            for (Integer buildId : buildFilters)
            {
              Record filter = SPVFrame.getInstance().findRecord(buildId);
              if (null != filter)
              {
                buildNames += (filter.getValue(0) + "");
              }
            }
            if (buildNames.length() > 1)
              buildNames = buildNames.substring(0, buildNames.length() - 1);
            return buildNames;
          }
          return "";
        }
        case 226:
        {
          // Only YES gets its own label; every other flag value shares one label.
          GeneratedFlag genType = (GeneratedFlag) row.getValue(col);
          switch (genType)
          {
            case YES:
              return Messages.getText(strings[20]);

            default:
              return Messages.getText(strings[13]);
          }
        }
        default:
          return row.getValue(col);

      }
    }
  }

  /**
   * Takes a table row and a column id, not a visible row; a non-String cell shows an error dialog,
   * and the result is true only when Messages.isAffirmative accepts the text.
   */
  public boolean hasText(int row, int col)
  {
    String value = null;
    Object raw = null;
    try
    {
      raw = cellValue(row, col);
      if (raw != null)
        value = (String) raw;
    } catch (ClassCastException ex)
    {
      Dialogs.showError(strings[5] + raw);
    }
    return null != value && Messages.isAffirmative(value);
  }

  public void loadResults(Entry document) throws OutOfMemoryError, Exception
  {
    // Synchronous load with no listener, so no depth is reported.
    loadResultsWithCallback(document, false, null);
  }

  /**
   * Loads the records of the entry; the listener gets the maximum depth unless async is set.
   */
  public void loadResultsWithCallback(
    Entry document, boolean async, FilterListener filterListener)
    throws OutOfMemoryError, Exception
  {
    // Reset first, so an early return or a failure leaves the depth at 0.
    maxDepth = 0;
    try
    {
      java.util.LinkedList<Record> dataLoaded = document.getRecords();
      if (0 == dataLoaded.size() && rows.isEmpty()) // nothing to load, nothing shown: an empty entry still clears an earlier one
        return;

      // Records whose value 0 is 0 are dropped; a null value 0 fails the unboxing and ends in the
      // catch below.
      rows = new Vector(dataLoaded.size());
      int high = 0;
      for (Record each : dataLoaded)
      {
        int rowNumber = (Integer) each.getValue(0);
        if (rowNumber != 0)
        {
          rows.add(each);
        }
      }

      // The old state is kept so that keepFolds can carry fold state into the new RowStates built
      // over the new rows.
      RowStates previous = selection;
      selection = new RowStates(this, rows);
      checked = new boolean[rows.size()];
      visibleIndex = new int[rows.size()];
      colors = new Color[rows.size()];
      visibleCount = 0;

      for (Record e : rows)
      {
        if (!e.isGroup()) // Not a group.
        {
          // Non-group rows are added with their linked flag, and group rows are only included;
          // only non-group rows count toward maxDepth.
          selection.add(e, e.isLinked());
          high = Math.max(high, (Integer) e.getValue(0));

          Integer outlineLevel = (Integer) e.getValue(8);
          if (outlineLevel == null)
            outlineLevel = 0;
          maxDepth = Math.max(maxDepth, outlineLevel);
        } else
        {
          selection.include(e);
        }

        // Every row starts checked and visible in order; with 3 rows, visibleIndex becomes {0, 1,
        // 2} and all colors are null.
        checked[visibleCount] = true;
        visibleIndex[visibleCount] = visibleCount;
        colors[visibleCount] = null;
        visibleCount++;
      }
      if (previous != null)
        selection.keepFolds(previous);
      // The arrays were built directly, so no lazy rebuild is needed.
      dirty = false;

      // map row ids to their positions
      rebuildRowIndex();
    } catch (Exception ex)
    {
      // A failure shows the error and returns without notifying the listener; fields set before
      // the failure keep their new values.
      Dialogs.showError(strings[1] + ex.getMessage());
      ex.printStackTrace();
      return;
    }

    // Only a synchronous load reports the depth to the listener.
    if (!async && filterListener != null)
      filterListener.setMaxDepth(maxDepth);
  }

  /**
   * With duplicate ids, the later position wins because each put overwrites.
   */
  private void rebuildRowIndex()
  {
    int index = 0;
    rowIndexById.clear();

    for (Record e : rows)
    {
      rowIndexById.put(e.getId(), index++);
    }
  }

  public void setFlag(Integer rowId, boolean state, boolean flag)
  {
    // Flag, color and toggle changes only mark the model dirty; the visible rows are rebuilt on
    // the next read.
    selection.setFlag(rowId, state, flag);
    markDirty();
  }

  public void setColor(Integer rowId, Color color)
  {
    selection.setColor(rowId, color);
    markDirty();
  }

  /**
   * Reads the checked array from the last rebuild; an unknown id (-1) or a position past the array
   * gives false.
   */
  public boolean isChecked(Integer rowId)
  {
    int idx = indexOfId(rowId);
    return idx > -1 && idx < checked.length && checked[idx];
  }


  /**
   * Returns the first non-group record whose name equals the argument, or null; a null argument
   * throws.
   */
  public Record findByName(String projectName)
  {
    for (Record each : rows)
    {
      if (each.isGroup())
        continue;

      // exact match, case sensitive
      if (projectName.equals(each.getName()))
        return each;
    }
    return null;
  }

  public int indexOfId(Integer rowId)
  {
    return rowIndexById.getOrDefault(rowId, -1);
  }

  /**
   * Maps a visible row to its index in rows
   * via `visibleIndex[row]`
   **/
  public int visibleToRow(int row)
  {
    // Negative rows are clamped to 0; a row past the end forces a rebuild, and if it is still out
    // of range the catch returns table row 0.
    if (row < 0)
      row = 0;
    if (row >= visibleIndex.length)
      dirty = true;

    if (dirty)
      rebuildVisibleRows();

    try
    {
      return visibleIndex[row];
    } catch (Exception e)
    {
      return 0;
    }
  }

  /**
   * Indexes the colors array directly with the given number; any out-of-range index gives null.
   */
  public Color colorAt(int row)
  {
    try
    {
      return colors[row];
    } catch (Exception ce)
    {
      return null;
    }
  }

  /**
   * Takes a table row; an out-of-range index shows an error dialog with the row and the size, then
   * returns null.
   */
  public Record rowAt(int row)
  {
    try
    {
      Record elementAt = rows.elementAt(row);
      if (elementAt != null)
      {
        return elementAt;
      }
    } catch (IndexOutOfBoundsException ex)
    {
      Dialogs.showError(strings[4] + row + strings[3] + rows.size());
      ex.printStackTrace();
    }

    return null;
  }

  public Record rowAtVisible(int row)
  {
    // Returns null when the visible row is outside visibleIndex, even though visibleToRow clamps
    // it.
    int tableRow = visibleToRow(row);
    if (row >= 0 && row < visibleIndex.length && rows.size() > tableRow)
      return rows.elementAt(tableRow);
    return null;
  }

  private void markDirty()
  {
    dirty = true;
  }

  public void clearAll()
  {
    // clearAll and selectAll do nothing before the first load.
    if (selection != null)
    {
      selection.clear();
      markDirty();
    }
  }

  public void selectAll()
  {
    if (null != selection)
    {
      selection.selectAll();
      markDirty();
    }
  }

  public void toggle(Integer rowId)
  {
    // The model is marked dirty even for a null id; a non-null id needs selection to exist.
    if (null != rowId)
      selection.toggle(rowId);
    markDirty();
  }

  public void setChecked(Integer rowId, boolean state)
  {
    if (null != rowId)
    {
      selection.setChecked(rowId, state);
    }
    // Unlike the other mutators, this one rebuilds at once, so checked and visibleIndex are
    // current when it returns.
    markDirty();
    rebuildVisibleRows();
  }

  public boolean isEnabledAt(int row)
  {
    // Takes a table row, and a missing record counts as disabled.
    Record rowAt = rowAt(row);
    if (rowAt == null)
      return false;
    return !selection.isDisabled(rowAt.getId());
  }

  public boolean isEnabled(Record row)
  {
    // An id not in the index gives -1, which makes rowAt show its error dialog, and the result is
    // false.
    return isEnabledAt(indexOfId(row.getId()));
  }

  public boolean isFlagged(int row)
  {
    // Takes a table row; a missing record makes the getId call fail.
    return selection.isFlagged(rowAt(row).getId());
  }

  public int totalRows()
  {
    return rows.size();
  }

  // ================ START [Table events] ================
  @Override
  public void columnMoved(TableColumnModelEvent tcme)
  {
  }

  @Override
  public void columnAdded(TableColumnModelEvent tcme)
  {
  }

  @Override
  public void columnRemoved(TableColumnModelEvent tcme)
  {
  }

  @Override
  public void columnMarginChanged(ChangeEvent ce)
  {
  }

  @Override
  public void columnSelectionChanged(ListSelectionEvent lse)
  {
  }
  // ================ END ================

  public ChildList getChildren(int row)
  {
    // Takes a table row; out-of-range indexes throw instead of returning null.
    Record record = rows.elementAt(row);
    if (null != record)
      return (ChildList) record.getValue(9);
    return null;
  }

  @Override
  public void selectRow(Object selectedObject)
  {
    if (selectedObject instanceof Record)
    {
      Record selected = (Record) selectedObject;
      // Looks the record up by equals in rows; if it is not found, currentRow is left unchanged
      // and a message is shown.
      int index = rows.indexOf(selected);
      if (index > -1)
      {
        currentRow = index;
      } else
      {
        Dialogs.showMessage(strings[2]);
      }
    }
  }

  @Override
  public void setSelectedIndex(int index)
  {
    // Negative indexes are ignored, keeping the current selection.
    if (index > -1)
      currentRow = index;
  }

  @Override
  public int getSelectedIndex()
  {
    return currentRow;
  }

  @Override
  public Record getSelectedRow()
  {
    // Returns null while nothing is selected.
    if (currentRow > -1)
      return rows.elementAt(currentRow);

    return null;
  }

  /**
   * Moves the selection to the next visible row and returns it.
   */
  @Override
  public Record nextRow()
  {
    // With visibleIndex {0, 2, 5} and currentRow 2, the visible row goes from 1 to 2 and table row
    // 5 is selected; on the last visible row the selection stays and the same record is returned.
    int visibleRow = visibleIndexOf(currentRow);
    if (visibleRow != -1)
    {
      if (++visibleRow < visibleIndex.length)
      {
        setSelectedIndex(visibleToRow(visibleRow));
      } else // out-of-range index case
        --visibleRow; // stay on the last visible row
      return rows.elementAt(visibleIndex[visibleRow]);
    } else
    {
      // current row is not visible: the next row, or stay on the last
      setSelectedIndex(Math.min(currentRow + 1, rows.size() - 1));
      return rows.elementAt(currentRow);
    }
  }

  @Override
  public Record previousRow()
  {
    // Mirrors nextRow; with no selection (currentRow -1) the row is not visible, so the selection
    // becomes table row max(-2, 0) = 0.
    int visibleRow = visibleIndexOf(currentRow);
    if (visibleRow != -1)
    {
      if (--visibleRow > -1)
      {
        setSelectedIndex(visibleToRow(visibleRow));
      } else // out-of-range index underflow case
        ++visibleRow; // boundary back to 0
      return rows.elementAt(visibleIndex[visibleRow]);
    } else
    {
      // current row is not visible (or none is selected): the previous row, or stay on the first
      setSelectedIndex(Math.max(currentRow - 1, 0));
      return rows.elementAt(currentRow);
    }

  }

  @Override
  public boolean canNavigate()
  {
    // Navigation is always offered, whatever the selection.
    return true;
  }

  /**
   * Find the visible index (not db rowid) of the specified table row.
   */
  public int visibleIndexOf(int tableRow)
  {
    // A linear scan over the visible rows; a hidden row gives -1.
    for (int i = 0; i < visibleIndex.length; i++)
    {
      if (tableRow == visibleIndex[i])
      {
        return i;
      }
    }

    return -1; // can't find it
  }

  public int selectedVisibleIndex()
  {
    // The same scan as visibleIndexOf, applied to currentRow.
    for (int i = 0; i < visibleIndex.length; i++)
    {
      if (currentRow == visibleIndex[i])
      {
        return i;
      }
    }
    return -1; // can't find it
  }

  public Object valueOf(Record candidate, int column)
  {
    return candidate.getValue(column);
  }

  public boolean isExpandable(int row)
  {
    // A row is expandable when it is linked or has a child list, even an empty one.
    Record current = rowAt(row);
    if (current != null)
      return current.isLinked()
        || current.getChildren() != null;
    return false;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    Object cloned = super.clone();
    ResultTableModel copy = null;
    if (cloned instanceof ResultTableModel)
      copy = (ResultTableModel) cloned;
    return copy;
  }

  /**
   * Filter notifications are accepted but change nothing in this model.
   */
  @Override
  public void onChange()
  {

  }

  @Override
  public void onReset()
  {

  }

  @Override
  public void onItems(List<Item> items)
  {
  }

  private void accumulateRow(Record row)
  {
    // Every row reached is included in selection; only non-group rows add their level to maxDepth
    // and recurse into their children.
    selection.include(row);

    // groups are only registered, not descended into
    if (!row.isGroup())
    {
      Integer rowLevel = (Integer) row.getValue(8);

      if (rowLevel == null)
        rowLevel = 0;

      maxDepth = Math.max(maxDepth, rowLevel);

      if (row.getChildren() != null)
      {
        for (Record record : row.getChildren())
          accumulateRow(record);
      }
    }
  }

  @Override
  public void insertRows(Record parent, List<Record> children)
  {
    // The depth is recomputed only over the parent's subtree, and nothing changes before the first
    // load.
    maxDepth = 0;
    if (selection != null)
    {
      accumulateRow(parent);
      if (null != children && children.size() > 0)
      {
        Record firstChild = children.get(0);
        // Children go right after the parent unless the first child is already present, so
        // repeated calls with the same children insert nothing; a parent not in rows gives index
        // -1 and inserts at 0.
        if (null != firstChild && !rows.contains(firstChild))
          rows.addAll((rows.indexOf(parent) + 1), children);
      }

      // Keep row index up to date
      rebuildRowIndex();
      // Rebuilt at once so the new rows are reflected in visibleIndex by RowStates.
      rebuildVisibleRows();
    }
  }

  public int getMaxDepth()
  {
    return maxDepth;
  }

  public String describe()
  {
    // Needs a prior load, since selection is dereferenced directly.
    return selection.toString();
  }

  public RowStates getCheckState()
  {
    return selection;
  }

  public String summary()
  {
    final StringBuilder builder = new StringBuilder();
    // Prefixes the RowStates description with strings[0].
    builder
      .append(strings[0])
      .append(describe());
    return builder.toString();
  }

  // restores the string table and the yes/no texts
  static
  {
    // Each of the 21 entries and both Messages keys go through toU16 and then fromArray.
    final String[] q = new String[21];
    for (int X = 0; X < q.length; X++)
      q[X] = fromArray(toU16(""));
    strings = q;
    yesText = Messages.getText(fromArray(toU16("")));
    noText = Messages.getText(fromArray(toU16("")));
  }

  private static char[] toU16(String s)
  {
    char[] q = s.toCharArray();
    int X = q.length;
    // Arrays of two or more characters pass through unchanged; a single character is XORed with
    // 0x13, and an empty array is returned as is.
    if (X >= 2) return q;
    char[] somethingElse = q;
    if (X != 0) q[0] ^= 0x13;
    return somethingElse;
  }

  private static String fromArray(char[] q)
  {
    for (int B = 0; B < q.length; B++)
    {
      // Each character is XORed, in place, with one of five keys chosen by its position modulo 5;
      // for example, position 7 gives 7 % 5 = 2 and key 29.
      final int W = q[B] ^ (B % 5 == 0 ? 24 : B % 5 == 1 ? 76 : B % 5 == 2 ? 29 : B % 5 == 3 ? 71 : 19);
      q[B] = (char) W;
    }
    // Interning makes equal results share a single String instance.
    return new String(q).intern();
  }
}
