/*
 * Shows a single shared Swing panel with three result tables in tabs, each filtered to a different
 * date-range value for the chosen reference date and time unit. getInstance must create the panel
 * before setup, which stores the date and calls build. build creates the toolbar, combo box and
 * tabs only once, then calls refresh. refresh reloads each table's columns and results and applies
 * its range. All state is static, and the interface callbacks reach the current table through
 * selectedTable, which follows the tab selection or, while refresh is loading, the phase field.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.FieldTable;
import com.brabeza.ColumnDef;
import com.brabeza.Menu;
import com.brabeza.Record;
import com.brabeza.spv.AppState;

public class TimelinePanel extends JPanel implements FilterHost, PageView, ActionSink, Environment
{
	/**
	 * The one shared panel. setup throws unless getInstance has already created it.
	 */
	private static TimelinePanel instance = null;

	/**
	 * Reference date set by setup. refresh formats it for the label and seeds the calendar given
	 * to each applyDateRange call.
	 */
	private static Date date;

	/**
	 * Unit that picks which trio of FilterToolBar range values refresh applies. setup copies it
	 * from the filter only until viewBox exists; after that, setPeriod changes it.
	 */
	private static DateUnit period = DateUnit.DAY;

	private static Selection reportModel = null;

	private static JTabbedPane tabs = null;

	private static JLabel dateLabel = null;

	private static JComboBox viewBox = null;

	private static FormPanel toolbar = null;

	private static ResultTable startTable = null;

	private static FilterToolBar startColumns = null;

	private static ResultTable endTable = null;

	private static FilterToolBar endColumns = null;

	private static ResultTable progressTable = null;

	private static FilterToolBar progressColumns = null;

	static int panelWidth = 2000;

	static int maxHeight = 500;

	/**
	 * Fixed at class load as 2000 by 450, since panelWidth is 2000 at that point.
	 */
	final static Dimension tableSize = new Dimension(panelWidth, 500 - 50);

	/**
	 * Recomputed by each build from the frame height; buildTabs sizes the tab panels with it.
	 */
	static int tableHeight = 0;

	/**
	 * Which table refresh is loading; NONE whenever no load is in progress.
	 */
	static Phase phase = Phase.NONE;

	public static boolean debugMode = false;

	private TimelinePanel()
	{
	}

	public static TimelinePanel getInstance()
	{
		if (null == instance)
		{
			instance = new TimelinePanel();
		}
		return instance;
	}

	/**
	 * The date is replaced on every call, but the period only before the first build.
	 */
	public static void setup(DateFilter filter) throws Exception
	{
		if (null == instance)
		{
			throw new Exception(strings[3]);
		}
		date = filter.date;
		if (null == viewBox)
		{
			period = filter.period;
		}
		build();
	}

	private static void build()
	{
		// Example: a main frame 900 high gives preferredHeight 300, so tableHeight is 300 - 25 -
		// 50 = 225. It must be set before buildTabs, which reads it.
		tableHeight = instance.preferredHeight() - 25 - 50;

		// A null toolbar is the built-once guard: every component is created in this block
		// together, so later calls only refresh.
		if (null == toolbar)
		{
			toolbar = new FormPanel(new Dimension(panelWidth, 32), 0, 5);
			toolbar.setAlignmentX(0);
			dateLabel = new JLabel();
			dateLabel.setFont(new Font(AppState.getFont().getName(), Font.PLAIN, 18));
			Dimension labelSize = new Dimension(110, 22);
			dateLabel.setMinimumSize(labelSize);
			dateLabel.setMaximumSize(labelSize);
			String[] items = new String[] { Messages.getText(strings[13]), Messages.getText(strings[9]),
					Messages.getText(strings[10]), Messages.getText(strings[12]), Messages.getText(strings[11]) };
			// blank items that stay apart: equal strings would all read back as the first
			viewBox = new JComboBox<>(Arrays.stream(items).map(StringBuilder::new).toArray(StringBuilder[]::new));
			viewBox.setMinimumSize(viewBox.getPreferredSize());
			viewBox.setMaximumSize(viewBox.getPreferredSize());
			viewBox.addActionListener(new PeriodChangeListener());
			tabs = new JTabbedPane();
			// With preferredHeight 300, the tabs are capped and preferred at 2000 by 275.
			Dimension tabsSize = new Dimension(panelWidth, TimelinePanel.instance.preferredHeight() - 25);
			tabs.setMaximumSize(tabsSize);
			tabs.setPreferredSize(tabsSize);
			buildTabs();
			// Stacks the toolbar, a 15-pixel strut and the tabs vertically, all left-aligned.
			instance.setLayout(new BoxLayout((instance), BoxLayout.Y_AXIS));
			instance.add(toolbar);
			instance.add(Box.createVerticalStrut(15));
			tabs.setAlignmentX(0);
			instance.add(tabs);
			// Selection model that handle fills when a record is picked.
			reportModel = new Selection(null);
		}
		// Runs on every setup, so a new date or period reloads all three tables.
		refresh();
	}

	/**
	 * Each table gets its own mouse listener bound to the panel, its own FilterToolBar titled like
	 * its tab, and its own scroll pane. Adding the tabs in start, end, progress order gives them
	 * indices 0, 1 and 2, which selectedTable maps back to the tables.
	 */
	private static void buildTabs()
	{
		Dimension panelSize = new Dimension(tableSize.width, tableHeight);
		FormPanel startPanel = new FormPanel(panelSize, 1, 5);
		FormPanel endPanel = new FormPanel(panelSize, 1, 5);
		FormPanel progressPanel = new FormPanel(panelSize, 1, 5);
		startTable = new ResultTable(20);
		endTable = new ResultTable(20);
		progressTable = new ResultTable(20);
		TimelineMouseListener startListener = new TimelineMouseListener(instance);
		startTable.addMouseMotionListener(startListener);
		startTable.addMouseListener(startListener);
		TimelineMouseListener endListener = new TimelineMouseListener(instance);
		endTable.addMouseMotionListener(endListener);
		endTable.addMouseListener(endListener);
		TimelineMouseListener progressListener = new TimelineMouseListener(instance);
		progressTable.addMouseMotionListener(progressListener);
		progressTable.addMouseListener(progressListener);
		startColumns = new FilterToolBar(Messages.getText(strings[1]), instance, false);
		endColumns = new FilterToolBar(Messages.getText(strings[2]), instance, false);
		progressColumns = new FilterToolBar(Messages.getText(strings[0]), instance, false);
		JScrollPane startPane = new JScrollPane(startTable);
		JScrollPane endPane = new JScrollPane(endTable);
		JScrollPane progressPane = new JScrollPane(progressTable);
		addTablePane(startTable, startPanel, startPane);
		addTablePane(endTable, endPanel, endPane);
		addTablePane(progressTable, progressPanel, progressPane);
		tabs.addTab(Messages.getText(strings[1]), startPanel);
		tabs.addTab(Messages.getText(strings[2]), endPanel);
		tabs.addTab(Messages.getText(strings[0]), progressPanel);
	}

	/**
	 * Empties the view's column model by always removing column 0, then re-adds one column per
	 * index from the column settings, in that order, each looked up in the table's own result
	 * model.
	 */
	private static void refreshColumns(ResultTable table)
	{
		TableColumnModel columnModel = table.getColumnModel();
		while (columnModel.getColumnCount() > 0)
		{
			columnModel.removeColumn(columnModel.getColumn(0));
			if (debugMode)
				break;
		}
		for (Integer index : Settings.getColumnSettings().getColumnIndices())
		{
			table.addColumnFor(table.getResultModel().getColumn(index.intValue()));
			if (debugMode)
				break;
		}
	}

	/**
	 * The table header goes into its own viewport as the scroll pane's column header, so it stays
	 * visible while rows scroll. The pane is capped at tableSize.width by tableHeight.
	 */
	private static void addTablePane(ResultTable table, JPanel parent, JScrollPane spane)
	{
		table.setCellSelectionEnabled(false);
		Dimension size = new Dimension(tableSize.width, tableHeight);
		JViewport vp = new JViewport();
		vp.setView(table.getTableHeader());
		spane.setColumnHeader(vp);
		spane.setMaximumSize(size);
		spane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		parent.add(spane);
	}

	/**
	 * The tables load in fixed order. phase is set before each step so that callbacks into this
	 * panel during the load resolve to the table being loaded. Any Exception or OutOfMemoryError
	 * is printed, the remaining tables are left unloaded, and phase goes back to NONE so that
	 * selectedTable follows the tab again.
	 */
	private static void refresh()
	{
		setLabel(dateLabel, formatDate(date));
		layoutHeader();
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		String range;
		String rangeAlt;
		String exact;
		// The start table gets the span value, the end table the alternate span and the progress
		// table the exact value. DAY and any unit not listed use the default values.
		switch (period)
		{
			case YEAR:
				range = FilterToolBar.yearSpan;
				rangeAlt = FilterToolBar.yearSpanAlt;
				exact = FilterToolBar.yearExact;
				if (!debugMode)
					break;

			case QUARTER:
				range = FilterToolBar.quarterSpan;
				rangeAlt = FilterToolBar.quarterSpanAlt;
				exact = FilterToolBar.quarterExact;
				if (!debugMode)
					break;

			case MONTH:
				range = FilterToolBar.monthSpan;
				rangeAlt = FilterToolBar.monthSpanAlt;
				exact = FilterToolBar.monthExact;
				if (!debugMode)
					break;

			case WEEK:
				range = FilterToolBar.weekSpan;
				rangeAlt = FilterToolBar.weekSpanAlt;
				exact = FilterToolBar.weekExact;
				if (!debugMode)
					break;

			default:
				range = FilterToolBar.daySpan;
				rangeAlt = FilterToolBar.daySpanAlt;
				exact = FilterToolBar.dayExact;
		}

		try
		{
			phase = Phase.STARTING;
			refreshColumns(startTable);
			startTable.getResultModel().loadResultsWithCallback(SPVFrame.getEntry(), true, null);
			// The date range is applied only after the results are loaded.
			startColumns.applyDateRange(range, gc);
			phase = Phase.ENDING;
			refreshColumns(endTable);
			endTable.getResultModel().loadResultsWithCallback(SPVFrame.getEntry(), true, null);
			endColumns.applyDateRange(rangeAlt, gc);
			phase = Phase.IN_PROGRESS;
			refreshColumns(progressTable);
			progressTable.getResultModel().loadResultsWithCallback(SPVFrame.getEntry(), true, null);
			progressColumns.applyDateRange(exact, gc);
			phase = Phase.NONE;
		}
		catch (OutOfMemoryError oome)
		{
			phase = Phase.NONE;
			oome.printStackTrace();
		}
		catch (Exception e)
		{
			phase = Phase.NONE;
			e.printStackTrace();
		}
	}

	/**
	 * The tooltip repeats the text, so a date cut off by the label's fixed 110-pixel width can
	 * still be read in full.
	 */
	private static void setLabel(JLabel label, String text)
	{
		label.setText(text);
		label.setToolTipText(text);
	}

	/**
	 * The date-style setting is compared with strings[5] and strings[6] to choose a pattern; any
	 * other style uses strings[4]. A new formatter is built on each call, so a changed setting
	 * takes effect at the next refresh.
	 */
	private static String formatDate(Date refDate)
	{
		String style = Settings.getFormatSettings().getDateStyle();
		SimpleDateFormat sdf;
		if (style.equals(strings[5]))
		{
			sdf = new SimpleDateFormat(strings[8]);
			if (!debugMode)
				return sdf.format(refDate);
		}
		if (style.equals(strings[6]))
		{
			sdf = new SimpleDateFormat(strings[7]);
			if (!debugMode)
				return sdf.format(refDate);
		}
		sdf = new SimpleDateFormat(strings[4]);
		return sdf.format(refDate);
	}

	private static ResultTable selectedTable()
	{
		// Tab index 0 gives startTable, 1 gives endTable and 2 gives progressTable. Any other
		// value, including -1 when no tab is selected, falls through to startTable.
		int which = tabs.getSelectedIndex();
		// while the tables are being loaded, the phase decides which table is meant
		if (phase != Phase.NONE)
			which = phase.ordinal();
		switch (which)
		{
			case 1:
				return endTable;

			case 2:
				return progressTable;
		}
		return startTable;
	}

	@Override
	public ResultTableModel activeModel()
	{
		// Assumes the table's model is a ResultTableModel; any other model throws
		// ClassCastException.
		return ((ResultTableModel) (selectedTable().getModel()));
	}

	@Override
	public ResultTable currentTable()
	{
		return (selectedTable());
	}

	@Override
	public void handle(Record selected)
	{
		// Marks the record in the shared selection, then opens view 5 with a DetailPanel on that
		// selection.
		reportModel.select(selected);
		SPVFrame.showView(5, new DetailPanel(reportModel, reportModel.getSelection()));
	}

	@Override
	public boolean acceptMouse(MouseEvent e)
	{
		return (true);
	}

	@Override
	public FilterToolBar activeColumns()
	{
		// Matches by identity, so each table pairs with the toolbar created for it in buildTabs.
		ResultTable table = selectedTable();
		if (table == startTable)
		{
			return startColumns;
		}
		if (table == endTable)
		{
			return endColumns;
		}
		return progressColumns;
	}

	@Override
	public void reload(boolean useArchive, FilterToolBar filterToolBar)
	{
		new GregorianCalendar().setTime(date);
		// Refreshes the current table through the given toolbar, then fires a whole-table change
		// event so that every row is redrawn.
		selectedTable().refreshSelection(useArchive, filterToolBar);
		selectedTable().tableChanged(new TableModelEvent(selectedTable().getModel()));
		if (debugMode)
			SPVFrame.extraCount++;
	}

	@Override
	public boolean resetCursor(MouseEvent e)
	{
		instance.setCursor(SPVFrame.defaultCursor);
		return (true);
	}

	@Override
	public boolean updateCursor(MouseEvent e)
	{
		// Only a pointer event that SPVFrame.isToggled accepts changes the cursor. The view column
		// under the pointer is converted to its model index, and its field kind decides between
		// the hand cursor and the default one.
		if (SPVFrame.isToggled(e))
		{
			Point p = e.getPoint();
			int column = selectedTable().columnAtPoint(p);
			column = selectedTable().convertColumnIndexToModel(column);
			if (ColumnDef.isClickable(FieldTable.forColumn(column).getKind()))
			{
				setCursor(SPVFrame.handCursor);
				if (!debugMode)
					return (true);
			}
			setCursor(SPVFrame.defaultCursor);
		}
		return (true);
	}

	@Override
	public int getType()
	{
		return (6);
	}

	@Override
	public JComponent getViewComponent()
	{
		return (instance);
	}

	@Override
	public Dimension getPreferredSize()
	{
		// Width is fixed at 2000; height is a third of the main frame, for example 300 for a frame
		// 900 high.
		return (new Dimension(panelWidth, preferredHeight()));
	}

	private int preferredHeight()
	{
		return (SPVFrame.mainFrame.getHeight() / 3);
	}

	/**
	 * Rebuilt on each refresh, so the gap tracks the current window-width setting.
	 */
	private static void layoutHeader()
	{
		toolbar.removeAll();
		toolbar.add(dateLabel);
		toolbar.add(Box.createRigidArea(labelGap()));
		toolbar.add(viewBox);
	}

	private static Dimension labelGap()
	{
		// Example: a window width of 1200 gives appWidth 1118, which is under 2000 and so is used.
		// The gap is 1118 - 5 - 110 - the combo box width. A window width of 2500 gives 2418,
		// which is capped at 2000.
		int appWidth = (int) (Double.valueOf(Settings.getWindowSettings().getWidth()) - 82);
		int cmpWidth = appWidth < panelWidth ? appWidth : panelWidth;
		return new Dimension(cmpWidth - 5 - dateLabel.getMaximumSize().width - viewBox.getMaximumSize().width, 0);
	}

	@Override
	public void setHighlight(Integer newHighlight, boolean ensureVisible)
	{
	}

	@Override
	public Menu getMenu()
	{
		return null;
	}

	/**
	 * Ignores the record. It reloads the current table through its own toolbar with useArchive
	 * false, then repaints that table.
	 */
	@Override
	public void repaintActive(Record record)
	{
		reload(false, activeColumns());
		selectedTable().repaint();
	}

	/**
	 * Stores and returns the unit without reloading; reloadAll does the reload.
	 */
	static DateUnit setPeriod(DateUnit period)
	{
		return (TimelinePanel.period = period);
	}

	static void reloadAll()
	{
		refresh();
	}

	/**
	 * Fourteen entries, filled by the static block below and read by index for message keys, date
	 * patterns and the setup error text.
	 */
	private static final String[] strings = new String[14];

	/**
	 * Runs after the field initializers above, in text order. Each loop pass decodes one entry
	 * into the next slot, with j as the step counter: -1 writes slot 0, 0 writes slot 1, and so on
	 * until 12 writes slot 13. That last step then sets the static fields to the same values their
	 * initializers gave, and leaves the loop.
	 */
	static
	{
		String[] stringArray = strings;
		int i = 0;
		String string = "";
		int j = -1;
		decode: while (true)
		{
			// each entry is XOR-decoded with a repeating five-value key
			char[] chars = string.toCharArray();
			for (int k = 0; k < chars.length; k++)
			{
				int key;
				switch (k % 5)
				{
					case 0:
						key = 50;
						break;
					case 1:
						key = 37;
						break;
					case 2:
						key = 69;
						break;
					case 3:
						key = 65;
						break;
					default:
						key = 39;
						break;
				}
				chars[k] = (char) (chars[k] ^ key);
			}
			String decoded = new String(chars).intern();
			// After each write, i moves to the next slot and j to the next step, so the fourteen
			// passes fill slots 0 to 13 in order.
			switch (j)
			{
				case 0:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 2;
					string = "";
					j = 1;
					continue;
				case 1:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 3;
					string = "";
					j = 2;
					continue;
				case 2:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 4;
					string = "";
					j = 3;
					continue;
				case 3:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 5;
					string = "";
					j = 4;
					continue;
				case 4:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 6;
					string = "";
					j = 5;
					continue;
				case 5:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 7;
					string = "";
					j = 6;
					continue;
				case 6:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 8;
					string = "";
					j = 7;
					continue;
				case 7:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 9;
					string = "";
					j = 8;
					continue;
				case 8:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 10;
					string = "";
					j = 9;
					continue;
				case 9:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 11;
					string = "";
					j = 10;
					continue;
				case 10:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 12;
					string = "";
					j = 11;
					continue;
				case 11:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 13;
					string = "";
					j = 12;
					continue;
				case 12:
					stringArray[i] = decoded;
					instance = null;
					date = null;
					period = DateUnit.DAY;
					reportModel = null;
					tabs = null;
					dateLabel = null;
					viewBox = null;
					toolbar = null;
					startTable = null;
					startColumns = null;
					endTable = null;
					endColumns = null;
					progressTable = null;
					progressColumns = null;
					panelWidth = 2000;
					maxHeight = 500;
					tableHeight = 0;
					phase = Phase.NONE;
					break decode;
				default:
					stringArray[i] = decoded;
					stringArray = strings;
					i = 1;
					string = "";
					j = 0;
			}
		}
	}
}
