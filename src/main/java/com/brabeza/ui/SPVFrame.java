/*
 * Main application window, kept as a single instance whose views, pages and controls sit mostly in
 * static fields so that other classes reach them through static helpers. The constructor builds a
 * split pane with a column of tab buttons, creates every report view and the menu bar, and then
 * opens a startup document or schedules a prompt. showView picks a view by numeric code and builds
 * a ViewState; applyState installs it in the split pane, enables the controls that apply to it and
 * records it in the back/forward history. Document loading goes from loadFile to a background
 * thread, then loadDocument opens an Entry and finishLoading rebuilds pages, tabs and listeners
 * before showing the first page. Static helpers dereference instance, actions and splitPane, which
 * stay null until the constructor has run.
 */
package com.brabeza.ui;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.AppState;
import com.brabeza.spv.RibbonItems;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * One frame is assumed: the constructor stores itself in both instance and mainFrame. isRibbon
 * tells the JFrameRibbonTest subclass apart from the plain window at run time by the type of that
 * stored instance.
 */
public class SPVFrame extends JFrame {

	protected static JFileChooser fileChooser;
	/**
	 * Set by the static block only when AppState.isOsMatch() holds and construction succeeds; the
	 * constructor then reads a requested file name from it.
	 */
	protected static MacFileAssociation fileAssociation;
		
	/**
	 * Chooses LegacyPathChecker over StandardPathChecker in the constructor and is passed to every
	 * Entry.open(path, legacyMode). main or setLegacyMode must set it before the frame is built.
	 */
	protected static boolean legacyMode;

	/**
	 * Added to the entry listeners by rebuildListeners, so it is told about each document that
	 * finishLoading reads.
	 */
	protected DataListener dataListener = null;
	/**
	 * The view state on screen; applyState replaces it, and most static helpers read its view
	 * without a null check once the constructor has set the first one.
	 */
	public static ViewState currentState;

	/**
	 * Holds the status label, the split pane and the tab button column; setRibbonState adds the
	 * toolbars of a ToolBarView page to its north region and clearView removes them again.
	 */
	static JPanel contentPanel;
	static JSplitPane splitPane;
	static JLabel statusLabel;
	/**
	 * Receives the side panel of a PanelView page while that page is shown; clearView takes the
	 * panel out when the view changes.
	 */
	static JPanel ribbonHolder;
	
	/**
	 * Menu bar, toolbar buttons and menu items; created in the constructor after every view, and
	 * read by nearly every static helper below.
	 */
	protected static MenuActions actions;
	
	/**
	 * Menu pages in display order. Index 0 is the fallback page for showView code 0, currentPage
	 * and firstPage; finishLoading clears and rebuilds the list for each document.
	 */
	static LinkedList<MenuPage> pages;
	static MenuPage editPage;
	static MenuPage filePage;

	/**
	 * Single instances of the report views, created once in the constructor and registered as
	 * entry listeners by rebuildListeners, so each is told about every document loaded.
	 */
	static ImageReport imageReport;
	static GridReport gridReport;
	static FormReport formReport;
	static ListReport listReport;
	static TablePanel tablePanel;
	static TimelinePanel timelinePanel;
	static RelationPanel relationPanel;
	static DataModel dataModel;
	static ChartReport chartReport;
	static SearchView extraView;

	/**
	 * Created as a vertical box by the static block; buildTabs empties and refills it each time
	 * the tabs are rebuilt.
	 */
	protected static Box buttonBox;

	/**
	 * Wraps buttonBox; buildButtons turns off its horizontal scroll bar, so the tab column only
	 * scrolls vertically.
	 */
	protected static JScrollPane buttonScroll;

	public static boolean isRibbon() {
		return SPVFrame.instance instanceof JFrameRibbonTest;
	}
	
	public static boolean isParsed() { return SPVFrame.instance.parsed; }
	public static boolean isRefreshing() { return SPVFrame.instance.refreshing; }
	public static void setParsed(boolean parsed) { SPVFrame.instance.parsed = parsed; }
	
	public static boolean hasLaunchArgs() { return SPVFrame.instance.launchArgs != null; }
	public static String[] getLaunchArgs() { return SPVFrame.instance.launchArgs; }
	
	/**
	 * firstTabButton is the tab that showView code 0 selects when no page matches its target.
	 * tabButtons maps menu names to their tab buttons and is filled only by buildTabs(true).
	 */
	protected JButton firstTabButton = null;
	protected HashMap<String, JButton> tabButtons = null;
	
	/**
	 * extraButton carries fourthAction (the search tab). buildTabs(true) leaves it null, since
	 * only the startup build creates it.
	 */
	protected JButton extraButton = null;
	protected JButton imageReportButton = null;
	protected JButton chartReportButton = null;
	protected JButton gridReportButton = null;
	protected JButton formReportButton = null;
	protected JButton listReportButton = null;
	protected JButton dataModelButton = null;
	protected JButton documentsButton = null;
	
	/**
	 * The tab whose text carries the selected marker; selectTab swaps the marker from this button
	 * to the next one.
	 */
	protected JButton activeButton = null;

    /**
     * Built by buildButtons and wrapped in tab buttons by buildTabs; all nine must exist before
     * buildTabs runs.
     */
    protected AbstractAction firstAction = null;
    protected AbstractAction secondAction = null;
    protected AbstractAction thirdAction = null;
    protected AbstractAction fourthAction = null;
    protected AbstractAction fifthAction = null;
    protected AbstractAction sixthAction = null;
    protected AbstractAction seventhAction = null;
    protected AbstractAction eighthAction = null;
    protected AbstractAction ninthAction = null;

	Point lastPoint = null;

	public static SPVFrame instance;
	protected static com.brabeza.Entry entry;
	protected static String filePath;
	/**
	 * Path of the document last read completely, set by finishLoading; backupPath and parentPath
	 * build fallback locations from it.
	 */
	protected static String lastPath;
	/**
	 * Handoff from the file chooser for a linked file: loadDocument sets it to null and polls it,
	 * where null means no answer yet, an empty string means nothing chosen, and any other text is
	 * the path to load.
	 */
	protected static String asyncPath;

	public static PageLayout pageLayout;
	public static SPVFrame mainFrame;
	public static PrintPreviewFrame printPreview;
	
	protected String documentTitle = null;
	protected boolean loaded = false;

	/**
	 * One Timer created by the static block and shared by the open prompt and the large file
	 * notice, so scheduled tasks run one at a time on its thread.
	 */
	protected static Timer timer;
	/**
	 * Nesting depth of beginWait calls; the wait cursor is on while it is above zero, and
	 * stopWait(true) forces it back to zero.
	 */
	protected static int busyCount;

	/**
	 * False while a document loads; updateTitle sets it after re-enabling busyComponents,
	 * applyEntry sets it after a merge, and applyState reads it to decide how the side panel is
	 * shown.
	 */
	protected static boolean viewReady;

	protected static com.brabeza.Searcher searcher;

	public static Cursor handCursor;
	public static Cursor defaultCursor;
	/**
	 * Controls that are disabled either until a document is ready (the startup tabs) or because
	 * they do not apply to the view shown (setRibbonState). Whoever fills it later enables every
	 * entry and clears the list.
	 */
	protected static ArrayList<Component> busyComponents;

	/**
	 * Told about view changes by broadcast; applyState clears it for each new view, and showDetail
	 * adds relationPanel.
	 */
	protected static Vector<ViewChangeListener> viewChangeListeners;

	protected static boolean started;

	protected static boolean debugMode;

	/**
	 * Starts empty; main fills it from ConfigLoader on platform mode 0 or from the argument that
	 * follows the strings[63] flag, but only while it is still empty.
	 */
	protected static String pendingPath;
	
	public static String appName;

	protected static LookAndFeel lookAndFeel;
	protected static Font defaultFont;

	protected PathChecker pathChecker;
	
	protected static boolean skipSplash;

	/**
	 * AppState is added in the constructor and is told of each new entry first, before any page or
	 * report is rebuilt.
	 */
	protected LinkedList<ConfigListener> configListeners = new LinkedList<ConfigListener>();
	protected LinkedList<EntryListener> listeners;

	protected static Logger logger;

	/**
	 * Records merged into the shown document; finishLoading and setFilePath clear it, since a
	 * fresh document replaces whatever was merged.
	 */
	protected static ArrayList<com.brabeza.Record> openRecords;
	/**
	 * Holds the record that openRecord is about to merge until registerRecord, applyEntry or
	 * onLoadError clears it.
	 */
	protected RecordLoader recordHelper = new RecordLoader(this);

	JMenuBar menuBar;

	/**
	 * One permit; loadFile returns without loading while no permit is available.
	 */
	protected Semaphore loadLock = null;

	String[] launchArgs = null;
	boolean parsed = false;
	boolean refreshing = false;

	public static JDialog messageDialog;
	public static int extraCount;

	public SPVFrame() {
		super(strings[14]);
		// The lock and both static references are set first, because later steps in this
		// constructor call static helpers that go through instance.
		loadLock = new Semaphore(1);
		instance = this;
		mainFrame = this;
		// The JFrameRibbonTest subclass draws its own frame, except where AppState.isOsMatch()
		// holds.
		if (isRibbon() && !AppState.isOsMatch())
            setUndecorated(true);
		AppState.applyFonts(this);
		// legacyMode must already be set here; the checker chosen decides which paths resolveFile
		// later accepts.
		pathChecker = SPVFrame.legacyMode ? new LegacyPathChecker() : new StandardPathChecker();
		configListeners.add(new AppState());
		SPVFrame.pageLayout = new PageLayout();
        // buildContentPane creates splitPane and contentPanel, which the following lines and every
        // static view helper rely on.
        setContentPane(buildContentPane());
        restoreBounds();
        UIManager.put(strings[15], new LineBorder(Color.black, 0));
		dataListener = new DataListener();
		ribbonHolder = new JPanel();
		ribbonHolder.setLayout(new BorderLayout());
		// The default page must be the first page added, since pages.get(0) becomes the initial
		// view and the fallback page everywhere else.
		pages = new LinkedList<MenuPage>();
		addDefaultPage();
		addEditPage();
		addFilePage();
		MenuPage first = pages.get(0);
		String firstTag = pages.get(0).getTag();
		// The first page goes on top of the split pane with no detail view below, and its state
		// becomes currentState before any showView call.
		splitPane.setTopComponent(first.getViewComponent());
		SPVFrame.currentState = new ViewState(first, null, firstTag);
		first.getViewComponent().requestFocusInWindow();
		// Each report view is created and initialized once here, before the menu bar, so that
		// later code can refer to all of them.
		chartReport = new ChartReport();
		chartReport.initialize();
		gridReport = new GridReport();
		gridReport.initialize();
		formReport = new FormReport();
		formReport.initialize();
		listReport = new ListReport();
		listReport.initialize();
		dataModel = new DataModel();
		dataModel.initialize();
		tablePanel = new TablePanel();
		tablePanel.initialize();
		extraView = new SearchView();
		extraView.initialize();
		SPVFrame.timelinePanel = TimelinePanel.getInstance();
		relationPanel = RelationPanel.getInstance();
		imageReport = new ImageReport();
		imageReport.initialize();
		actions = new MenuActions();
		// The menu bar is always built and installed; the JFrameRibbonTest subclass gets it with a
		// zero preferred size so it takes no room.
		menuBar = actions.buildMenuBar(this);
		if (!isRibbon())
		    setJMenuBar(menuBar);
		if (isRibbon()) {
		    menuBar.setPreferredSize(new Dimension(0, 0));
		    setJMenuBar(menuBar);
		}

		// The key dispatcher sees key events for the whole application before they reach the
		// focused component, not only events aimed at this frame.
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		manager.addKeyEventDispatcher(new FrameKeyDispatcher(this, manager));
		this.addKeyListener(
			new FrameKeyListener(this)
		);
		this.addComponentListener(
			new FrameComponentListener(this)
		);
		this.addWindowListener(
			new FrameWindowListener()
		);
		instance.setIconImage(AppState.getIcon());
       // Only the plain window opens a startup document here; the sources are tried in order:
       // launch file, then the path from main or the file association, then an open prompt.
       if (!isRibbon()) {
    	    // loadLaunchFile returns true only when its file has a non-blank last line; in that
    	    // case no other source is tried.
    	    if (loadLaunchFile()) {
    	        loaded = true;
    		    started = true;
    	        return;
    	    }
            /**
             * Support for MacOS document-open.
             */
    		if (AppState.isOsMatch() && null != fileAssociation)
    		    filePath = fileAssociation.getFileName();

    		// filePath may come from main's arguments or from the file association; resolveFile
    		// can replace it with a target name or reject it, yet loaded is set either way.
    		if ((filePath != null) && (filePath.length() > 0)) {
    		    filePath = resolveFile(filePath);
    		    if (filePath != null)
    		        loadFile();
    		    loaded = true;
                if (!Messages.fastPath) {
        		    started = true;
        		    return;
                }
    		}
            // Nothing was opened: after 100 ms the shared timer shows the open prompt.
            filePath = null;
            timer.schedule(new OpenPromptTask(this), 100);
            started = true;
        }
	}

	public static PageLayout getPageLayout() { return pageLayout; }

	/**
	 * Works in three steps: re-enable and forget every control listed in busyComponents, collect
	 * the controls that do not apply to the page, then disable all collected ones. Print is
	 * collected for types 7 and 9, filter, expand and column controls when the page lacks those
	 * interfaces, and panel controls when it is no PanelView. For example, a type 9 page that is a
	 * PanelView but no ColumnView loses print and the three column controls and keeps its panel
	 * controls. Toolbars and side panel of the page are attached here too.
	 */
	protected static void setRibbonState(PageView page) {
		enable: {
			for (Component component : busyComponents) {
				component.setEnabled(true);
				if (Messages.fastPath)
				    break enable;
			}
			// Clearing the list also drops the startup tab buttons that buildTabs(false) added, so
			// they stay enabled after the first call.
			busyComponents.clear();
		}
		
		int type = page.getType();
		if ((type == 7) || (type == 9)) {
			busyComponents.add(actions.printItem);
			busyComponents.add(actions.printButton);
		}
		if (!(page instanceof FilterableView)) {
			busyComponents.add(actions.filterItem);
			busyComponents.add(actions.filterButton);
		}
		if (!(page instanceof ExpandableView))
			busyComponents.add(actions.expandItem);
		// Any exception while checking the column controls is ignored, so the toolbar and panel
		// steps still run.
		try {
    		if (!(page instanceof ColumnView)) {
    			busyComponents.add(actions.columnsItem);
    			busyComponents.add(actions.columnsButton);
    			busyComponents.add(actions.columnsResetButton);
    		}
    		// The page whose menu name equals the text under strings[34], the name addEditPage
    		// gives its page, also loses its column controls even when it is a ColumnView.
    		if ((page instanceof ColumnView || Messages.fastPath) && page.getMenu().getName().equals(Messages.getText(strings[34]))) {
    			busyComponents.add(actions.columnsItem);
    			busyComponents.add(actions.columnsButton);
    			busyComponents.add(actions.columnsResetButton);
    		}
		}
		catch (Exception e) {
			// quietly
		}
		panels: {
			toolBars: {
				if (page instanceof ToolBarView) {
					ToolBarView toolBarPage = (ToolBarView) page;
					JToolBar[] childToolBars = toolBarPage.getToolBars();
					if ((null != childToolBars) && (childToolBars.length > 0)) {
						for (JToolBar comp : childToolBars) {
							contentPanel.add(comp, BorderLayout.NORTH);
							if (Messages.fastPath)
							    break toolBars;
						}
					}
				}
				// A PanelView page puts its panel into ribbonHolder and skips the panel controls
				// below; any other page has panelItem, panelToggleItem, panelButton and
				// panelOptionsButton disabled.
				if (page instanceof PanelView) {
					PanelView panelPage = (PanelView) page;
					ribbonHolder.add(panelPage.getPanel());
					if (!Messages.fastPath)
						break panels;
				}
				busyComponents.add(actions.panelItem);
				busyComponents.add(actions.panelToggleItem);
				busyComponents.add(actions.panelButton);
			}
			busyComponents.add(actions.panelOptionsButton);
		}
		// In the JFrameRibbonTest subclass the ribbon collects its items for the page before the
		// collected controls are disabled.
		if (isRibbon())
		    JFrameRibbonTest.collectRibbonItems(page);
		for (Component component : busyComponents) {
			component.setEnabled(false);
			if (Messages.fastPath)
			    break;
		}
	}

	public Container buildContentPane() {
		// The three constraint names passed to BlankRegionLayout are the regions the status label,
		// split pane and button column are added under, through strings[53], [51] and [52].
		contentPanel = new JPanel(new BlankRegionLayout(BorderLayout.SOUTH, BorderLayout.CENTER, BorderLayout.WEST));
		contentPanel.setOpaque(true);
		contentPanel.setBackground(Color.GRAY);
		statusLabel = new JLabel("");
		contentPanel.add(statusLabel, strings[53]);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// Weight 1 gives every extra pixel of height to the top view, so a detail view below keeps
		// its size when the window grows.
		splitPane.setResizeWeight(1);
		splitPane.setOneTouchExpandable(false);
   contentPanel.add(splitPane, strings[51]);
   // The plain window gets an etched border around the split pane, the JFrameRibbonTest subclass
   // an empty one.
   if (!isRibbon()) {
       splitPane.setBorder(BorderFactory.createEtchedBorder());
       if (Messages.fastPath) {
           splitPane.setBorder(BorderFactory.createEmptyBorder());
       }
   }
   else {
       splitPane.setBorder(BorderFactory.createEmptyBorder());
   }
		contentPanel.add(buildButtons(), strings[52]);

		return contentPanel;
	}

	protected Component buildButtons() {
		// Icon paths are the icon directory joined to a file name from the strings table, so
		// AppState.iconDir() is expected to end with its separator.
		String path = AppState.iconDir();

        firstAction = new HomeAction(this, Messages.getText(strings[104]), new ImageIcon(path + strings[96]));
        secondAction = new ImageReportAction(this, Messages.getText(strings[91]), new ImageIcon(path + strings[92]));
	    thirdAction = new ChartReportAction(this, Messages.getText(strings[102]), new ImageIcon(path + strings[94]));
	    fourthAction = new SearchTabAction(this, Messages.getText(strings[103]), new ImageIcon(path + strings[96]));
	    fifthAction = new GridReportAction(this, Messages.getText(strings[100]), new ImageIcon(path + strings[98]));
	    sixthAction = new FormReportAction(this, Messages.getText(strings[97]), new ImageIcon(path + strings[95]));
	    seventhAction = new ListReportAction(this, Messages.getText(strings[93]), new ImageIcon(path + strings[89]));
	    eighthAction = new DataModelAction(this, Messages.getText(strings[105]), new ImageIcon(path + strings[101]));
	    ninthAction = new DocumentsAction(this, Messages.getText(strings[99]), new ImageIcon(path + strings[90]));

		buttonBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonScroll = new ButtonScrollPane(this, buttonBox);
		buttonScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// Startup build: home and search tabs plus the fixed report tabs, all added to
		// busyComponents so they stay disabled until a document is ready.
		buildTabs(false);

		return buttonScroll;
	}

	/**
	 * Rebuilds the tab column. With reset false it adds home and search tabs; with reset true it
	 * adds one tab per visible menu of the current entry. Both cases then add the seven report
	 * tabs and, in the JFrameRibbonTest subclass, the file and edit ribbon pages. Only the startup
	 * build puts the tabs in busyComponents.
	 */
	protected void buildTabs(boolean reset) {
		buttonBox.removeAll();
		buttonScroll.revalidate();
		buttonScroll.repaint();
		try {
			// The ribbon's pages button is turned off until at least one ribbon page has been
			// added below.
			if (isRibbon())
			    ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).pagesButton.setEnabled(false);
		}
		catch (Exception re) {
			// Quietly
		}
		// addCount stays 1 until the ribbon's page list has been cleared once in this call, so
		// older pages are removed only when new ones arrive; added counts the ribbon pages added.
		int addCount = 1;
		int added = 0;
		boolean addRibbonTabs;
		tabs: {
			defaults: {
				// reset is true only when called from finishLoading, after a document has provided
				// its menus.
				if (reset) {
					if (tabButtons == null) {
						tabButtons = new HashMap<String, JButton>();
						if (Messages.fastPath)
						    tabButtons.clear();
					}
					else {
						tabButtons.clear();
					}
					firstTabButton = null;
					extraButton = null;
					for (com.brabeza.Menu menu : entry.getMenus()) {
						addRibbonTabs = menu.isVisible();
						if (Messages.fastPath)
							break tabs;
						if (addRibbonTabs) {
							TabAction action = new TabAction(this, menu.getName(), new ImageIcon(AppState.iconDir() + strings[96]), menu);
							JButton button = createTabButton(action, menu.getName());
							String tag = button.getText();
							// Menu names are shortened for the tab: past 15 characters only the
							// first 12 remain, followed by strings[109]. A 20 character name thus
							// shows 12 characters plus that suffix, and the tooltip keeps the full
							// text.
							String shortTag = tag.startsWith(strings[12]) ? tag.substring(strings[12].length()) : tag;
							if (shortTag.length() > 15)
								shortTag = shortTag.substring(0, 12) + strings[109];
							// The strings[12] prefix is the unselected marker that selectTab later
							// swaps for strings[13].
							button.setText(strings[12] + shortTag);
							button.setToolTipText(tag);
							if (firstTabButton == null)
								firstTabButton = button;
							tabButtons.put(menu.getName(), button);
							buttonBox.add(button);
							try {
								if (isRibbon()) {
		    						// The menu named after strings[18], the default page, gets a
		    						// tab but no ribbon page.
		    						if (!menu.getName().equals(Messages.getText(strings[18]))) {
		    							if (addCount == 1) {
		    								((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).clearPages();
		    								addCount = 0;
		    							}
		    							((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).addPage(menu.getName(), action);
		    							added++;
		    						}
								}
							}
							catch (Exception re) {
								// Quietly
							}
						}
						if (Messages.fastPath)
						    break;
					}
					// After the menu tabs the home and search tabs are skipped, so a reset build
					// has no extraButton and firstTabButton is the first visible menu.
					if (!Messages.fastPath)
						break defaults;
				}
				firstTabButton = createTabButton(firstAction, Messages.getText(strings[104]));
				buttonBox.add(firstTabButton);
				extraButton = createTabButton(fourthAction, Messages.getText(strings[103]));
				buttonBox.add(extraButton);
			}
			addRibbonTabs = isRibbon();
		}
		// addRibbonTabs equals isRibbon() on both paths here, so the ribbon always gets file and
		// edit pages after any menu pages.
		if (addRibbonTabs) {
		try {
			if (addCount == 1) {
                ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).clearPages();
                addCount = 0;
			}
			String fileName = Messages.getText(strings[32]);
			FileTab fileAction = new FileTab(this, fileName, new ImageIcon(AppState.iconDir() + strings[96]), fileName);
			((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).addPage(fileName, fileAction);
			String editName = Messages.getText(strings[34]);
			FileTab editAction = new FileTab(this, editName, new ImageIcon(AppState.iconDir() + strings[96]), editName);
			((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).addPage(editName, editAction);
            added += 2;
		}
		catch (Exception re) {
			// Quietly
		}
		}
		try {
			if ((added > 0) && isRibbon())
		        ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).pagesButton.setEnabled(true);
		}
		catch (Exception re) {
			// Quietly
		}
		// The report tabs are recreated on every call, so the button fields always point at the
		// newest buttons.
		imageReportButton = createTabButton(secondAction, Messages.getText(strings[2]));
		buttonBox.add(imageReportButton);
		chartReportButton = createTabButton(thirdAction, Messages.getText(strings[102]));
		buttonBox.add(chartReportButton);
		gridReportButton = createTabButton(fifthAction, Messages.getText(strings[100]));
		buttonBox.add(gridReportButton);
		formReportButton = createTabButton(sixthAction, Messages.getText(strings[97]));
		buttonBox.add(formReportButton);
		listReportButton = createTabButton(seventhAction, Messages.getText(strings[93]));
		buttonBox.add(listReportButton);
		dataModelButton = createTabButton(eighthAction, Messages.getText(strings[105]));
		buttonBox.add(dataModelButton);
		documentsButton = createTabButton(ninthAction, Messages.getText(strings[99]));
		buttonBox.add(documentsButton);
		// Only the startup build marks tabs as busy; after a reset they stay enabled.
		if (!reset) {
		    busyComponents.add(firstTabButton);
		    busyComponents.add(imageReportButton);
		    busyComponents.add(chartReportButton);
		    busyComponents.add(gridReportButton);
		    busyComponents.add(formReportButton);
		    busyComponents.add(listReportButton);
		    busyComponents.add(extraButton);
		    busyComponents.add(dataModelButton);
		    busyComponents.add(documentsButton);
		    try {
		    		if (isRibbon()) {
			        busyComponents.add(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).homeButton);
			        busyComponents.add(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).imageReportButton);
			        busyComponents.add(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).formatButton);
			        busyComponents.add(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).gridReportButton);
			        busyComponents.add(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).formReportButton);
			        busyComponents.add(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).listReportButton);
			        busyComponents.add(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).dataModelButton);
			        busyComponents.add(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).homeButton);
			        busyComponents.add(((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).documentsButton);
			    }
		    }
		    catch (Exception re) {
		        // Quietly.
		    }
		}
        buttonBox.setBorder(BorderFactory.createEtchedBorder());
	}

	/**
	 * Switches the main view by code: 0 a menu page, 1 grid, 2 form, 3 list, 4 documents table, 5
	 * relation detail, 6 timeline detail, 7 search results, 9 data model, 10 chart, 11 image
	 * report; any other code is an error. Codes 5, 6 and sometimes 2 keep the current view on top
	 * and add a detail view below. Every exit calls stopWait(true), which ends any outer wait as
	 * well.
	 */
	public static void showView(int which, Object object) {
    	beginWait();
    	ViewState oldState = ViewHistory.getCurrent();
    	actions.setViewMenusEnabled(true);
		String oldTag = "";
		// Without history only code 0 may be shown; a state for it is made from a ViewTarget's
		// tag, or an empty tag otherwise.
		if (null == oldState) {
			if (which != 0) {
				Dialogs.error(strings[3]);
				stopWait(true);
				return;
			}
			if ((object != null) && (object instanceof ViewTarget))
				oldTag = ((ViewTarget) object).getTag();
			oldState = new ViewState(0, object, oldTag);
			if (Messages.fastPath) {
    			Dialogs.error(strings[3]);
    			stopWait(true);
    			return;
			}
		}
		else {
			oldTag = oldState.getTag();
		}
		// The current menu page is refreshed before it is replaced, except in paged mode.
		refreshActive();
		ViewState theState = null;
		// The ribbon's quick access bar is shown for code 11 and hidden otherwise; applyState
		// repeats this by view type.
		if (isRibbon()) {
    		if (which == 11) {
    			try {
    				JFrameRibbonTest.ribbon.showQuickAccess();
    			}
    			catch (Exception re) {
    				if (Messages.fastPath) {
        				try {
        					JFrameRibbonTest.ribbon.hideQuickAccess();
        				}
        				catch (Exception ree) {
        					// Quiet now.
        				}
    				}
    			}
    		}
    		else {
    			try {
    				JFrameRibbonTest.ribbon.hideQuickAccess();
    			}
    			catch (Exception re) {
    				// Quiet now.
    			}
    		}
		}
		switch(which) {
			case 1:{
				String tag = Messages.getText(strings[10]);
				selectTab(SPVFrame.instance.gridReportButton);
				theState = new ViewState(SPVFrame.gridReport, object, tag);
			}
			break;
			case 2:{
				FormPage formPage = SPVFrame.formReport.getPage();
				// A form with an object, opened from another view, becomes a detail below that
				// view; otherwise the form report itself goes on top.
				if ((oldState.getView() != SPVFrame.formReport) && (null != object)) {
					theState = new ViewState(oldState.getView(), oldState.getObject(), SPVFrame.formReport, object, oldTag);
					formPage.setNewSelection(false);
				}
				else {
					String tag = Messages.getText(strings[7]);
					theState = new ViewState(SPVFrame.formReport, object, tag);
					items: {
						// An Item becomes a one element vector of its id, a Vector is used as
						// given, null clears the items, and any other object is an error that
						// leaves the view as it was.
						if (null != object) {
							if (object instanceof com.brabeza.Item) {
								Vector items = new Vector();
								items.add(((com.brabeza.Item) object).getId());
								SPVFrame.formReport.setItems(items);
								if (!Messages.fastPath)
									break items;
							}
							if (!(object instanceof Vector)) {
								Dialogs.error(strings[9]);
								stopWait(true);
								return;
							}
							SPVFrame.formReport.setItems((Vector) object);
							if (Messages.fastPath) {
								Dialogs.error(strings[9]);
								stopWait(true);
								return;
							}
						}
						else {
							SPVFrame.formReport.clearItems();
						}
					}
					formPage.setNewSelection(true);
				}
				selectTab(SPVFrame.instance.formReportButton);
			}
			break;
			case 3:{
				String tag = Messages.getText(strings[0]);
				selectTab(SPVFrame.instance.listReportButton);
				SPVFrame.listReport.refresh();
				theState = new ViewState(SPVFrame.listReport, object, tag);
			}
			break;
			case 4:{
				String tag = Messages.getText(strings[8]);
				selectTab(SPVFrame.instance.documentsButton);
				tablePanel.refresh();
				theState = new ViewState(SPVFrame.tablePanel, object, tag);
			}
			break;
			case 5:{
				// The relation view accepts only null or a DetailPanel and is always added under
				// the current view.
				if ((null == object) || (object instanceof DetailPanel)) {
					theState = new ViewState(oldState.getView(), oldState.getObject(), SPVFrame.relationPanel, object, oldTag);
					break;
				}
				Dialogs.error(strings[4]);
				stopWait(true);
				return;
			}
			case 6:{
				theState = new ViewState(oldState.getView(), oldState.getObject(), SPVFrame.timelinePanel, object, oldTag);
			}
			break;
			case 7: {
				if ((null != searcher) && (null != object)) {
					theState = new ViewState(SPVFrame.extraView, object, Messages.getText(strings[1]));
					actions.setViewMenusEnabled(false);
				}
				else { // no search to show: the view shown stays
					stopWait(true);
					return;
				}
			}
			break;
			case 9:{
				String tag = Messages.getText(strings[6]);
				selectTab(SPVFrame.instance.dataModelButton);
				dataModel.reset();
				theState = new ViewState(SPVFrame.dataModel, object, tag);
			}
			break;
			case 10:{
				String tag = Messages.getText(strings[11]);
				selectTab(SPVFrame.instance.chartReportButton);
				theState = new ViewState(SPVFrame.chartReport, object, tag);
			}
			break;
			case 11:{
				String tag = Messages.getText(strings[2]);
				selectTab(SPVFrame.instance.imageReportButton);
				theState = new ViewState(SPVFrame.imageReport, object, tag);
			}
			break;
			case 0:{
				boolean pageFound = false;
				// A ViewTarget whose tag names a page opens that page and its tab; with no match,
				// for example the tag of a menu the new document lacks, the first page and
				// firstTabButton are used.
				if (object != null && object instanceof ViewTarget) {
					String targetTag = ((ViewTarget) object).getTag();
					for (MenuPage page : pages)
						if (page.getTag().equals(targetTag)) {
							theState = new ViewState(page, object, targetTag);
							selectTab(SPVFrame.instance.tabButtons.get(targetTag));
							pageFound = true;
							break;
						}
				}
				if (!pageFound) {
					String targetTag = pages.get(0).getTag();
					theState = new ViewState(pages.get(0), object, targetTag);
					selectTab(SPVFrame.instance.firstTabButton);
				}
			}
			break;
			default:{
				stopWait(true);
				Dialogs.error(strings[5]);
				return;
			}
		}
		// The state is installed before the menus are updated, so selectView sees the new view in
		// place.
		SPVFrame.applyState(theState);
		actions.selectView(which);
		stopWait(true);
	}

	/**
	 * Installs a state: tear down the old view, activate the new one, enable the controls that
	 * apply, put its component on top and its detail view below, record history and show the side
	 * panel. The navigating flag is raised for the whole span so that isHistoryEnabled reports
	 * false while views change; each early exit lowers it first.
	 */
	static void applyState(ViewState state) {
    		ViewHistory.setNavigating(true);
    	// The old detail and view change listeners go before clearView, so the old detail hears
    	// nothing about the teardown.
    	splitPane.setBottomComponent(null);
    		clearViewChangeListeners();
    		clearView();
		SPVFrame.currentState = state;
		SPVFrame.currentState.activate();
		if (isRibbon())
		    try {
		        JFrameRibbonTest.ribbon.setName(state.getTag());
		    }
		    catch (Exception ree) {
		        
		    }
		if (isRibbon()) { // the print bar shows exactly while view 11 shows, however it was reached
			if (state.getView().getType() == 11)
				JFrameRibbonTest.ribbon.showQuickAccess();
			else
				JFrameRibbonTest.ribbon.hideQuickAccess();
		}
		// A menu page gets paging when paged mode is on and selects the record passed in unless it
		// is already selected, then takes the focus.
		if (SPVFrame.currentState.getView() instanceof MenuPage) {
			MenuPage page = (MenuPage) SPVFrame.currentState.getView();
			if (Settings.pagedMode().isEnabled()) {
				page.applyPaging();
			}
			Object object = state.getObject();
			if (object instanceof com.brabeza.Record) {
				com.brabeza.Record record = (com.brabeza.Record) object;
				if (!record.isSelected()) {
					page.selectRecord(record.getKey(), true);
				}
			}
			page.getFocusTarget().requestFocus();
		}
		// Controls are set after activation, so setRibbonState sees the page's toolbars and panel
		// as they now stand.
		setRibbonState(SPVFrame.currentState.getView());

		splitPane.setTopComponent(SPVFrame.currentState.getView().getViewComponent());
		PageView page = state.getDetailView();
		if (null != page) {
			Object object = state.getDetailObject();
			// The detail view decides the object type: the timeline takes a DateFilter, the
			// relation view a DetailPanel, and the form report a Record, an Item or a Vector of
			// item ids. Any other detail view or object raises an error and stops here.
			detail: {
				if (page instanceof TimelinePanel) {
					showDateFilter((DateFilter) object);
					if (!Messages.fastPath)
						break detail;
				}
				if (page instanceof RelationPanel) {
					showDetail((DetailPanel) object);
					if (!Messages.fastPath)
						break detail;
				}
				if (!(page instanceof FormReport)) {
					Dialogs.error(strings[72]);
					stopWait(true);
    				ViewHistory.setNavigating(false);
					return;
				}
				if (object instanceof com.brabeza.Record) {
					showRecordItems((com.brabeza.Record) object);
					if (!Messages.fastPath)
						break detail;
				}
				if (object instanceof com.brabeza.Item) {
					showItem((com.brabeza.Item) object);
					if (!Messages.fastPath)
						break detail;
				}
				if (!(object instanceof Vector)) {
					Dialogs.error(strings[71]);
					stopWait(true);
    				ViewHistory.setNavigating(false);
					return;
				}
				showItems((Vector) object);
				if (Messages.fastPath) {
					Dialogs.error(strings[71]);
					stopWait(true);
    				ViewHistory.setNavigating(false);
					return;
				}
			}
			if (Messages.fastPath)
				splitPane.setBottomComponent(null);
		}
		else {
			splitPane.setBottomComponent(null);
		}
		// The flag is lowered just around updateActions, so the history push and the last view
		// setting happen outside the navigating span.
		ViewHistory.setNavigating(false);
		updateActions(state);
		ViewHistory.setNavigating(true);
		// The search view's object must be SearchResults; the cast fails for anything else.
		if (extraView == SPVFrame.currentState.getView())
			extraView.display((SearchResults) state.getObject());
		splitPane.validate();
		contentPanel.validate();
		if (SPVFrame.currentState.getView() instanceof PanelView) {
			PanelView paneledPage = (PanelView) SPVFrame.currentState.getView();
			SidePanel panel = paneledPage.getPanel();
			if (null != state.getObject()) {
				try {
					Object object = state.getObject();
					target: {
						// A Record clears the side panel and a ViewTarget moves it to that target;
						// any other object leaves it as it is.
						if (object instanceof com.brabeza.Record) {
							panel.clear();
							if (!Messages.fastPath)
								break target;
						}
						if (object instanceof ViewTarget)
							panel.showTarget((ViewTarget) object);
					}
				}
				catch (ClassCastException cce) {
					Dialogs.error(strings[73]);
					stopWait(true);
    					ViewHistory.setNavigating(false);
					return;
				}
			}
			else
				panel.clear();
			// Once viewReady is set the panel is passed false, before that true.
			if (viewReady) {
				paneledPage.showPanel(false, panel);
				if (Messages.fastPath)
					paneledPage.showPanel(true, panel);
			}
			else
				paneledPage.showPanel(true, panel);
		}
		ViewHistory.setNavigating(false);
	}

	public static void updateActions(ViewState state) {
		// The state joins the history, and the view type is stored so it can be found again
		// through Settings.lastView.
		pushHistory(state);
    		Settings.lastView().setValue(SPVFrame.currentState.getView().getType());
	}

	/**
	 * Markers are swapped in the button texts: the old active tab goes from strings[13] back to
	 * strings[12], the new one the other way. replaceAll treats both as regular expressions. A
	 * null button only clears the old marker.
	 */
	protected static void selectTab(JButton button) {
	    SPVFrame instance = SPVFrame.instance;
		if (instance.activeButton != null) {
			String tag = instance.activeButton.getText();
			tag = tag.replaceAll(strings[13], strings[12]);
			instance.activeButton.setText(tag);
		}
		if (button != null) {
			String tag = button.getText();
			tag = tag.replaceAll(strings[12], strings[13]);
			button.setText(tag);
		}
		instance.activeButton = button;
	}

	/**
	 * Deactivates the current view and removes its panel and toolbars from the frame, empties the
	 * top of the split pane and turns off the close detail controls.
	 */
	protected static void clearView() {
		clear: {
			if (currentState != null) {
				currentState.deactivate();
				if (currentState.getView() instanceof PanelView) {
					ribbonHolder.remove(((PanelView) currentState.getView()).getPanel());
				}
				if (currentState.getView() instanceof ToolBarView) {
	                JToolBar[] childToolBars = ((ToolBarView) currentState.getView()).getToolBars();
					if ((null != childToolBars) && (childToolBars.length > 0)) {
						for (JToolBar comp : childToolBars) {
							contentPanel.remove(comp);
							if (Messages.fastPath)
								break clear;
						}
					}
				}
			}
			splitPane.setTopComponent(null);
			actions.closeDetailItem.setEnabled(false);
		}
		if (isRibbon())
		    ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).closeDetailButton.setEnabled(false);
	}

	/**
	 * A flat button with the icon above the text; the text carries the unselected marker and the
	 * tooltip replaces every strings[60] in the type with a space.
	 */
	protected JButton createTabButton(AbstractAction action, String type) {
		JButton button = new JButton(action);
		button.setFocusPainted(false);
		button.setBorderPainted(false);
		button.setText(strings[12] + type);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setAlignmentX(Component.CENTER_ALIGNMENT);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setToolTipText(type.replace(strings[60], " "));
		button.setContentAreaFilled(false);
		return button;
	}

	/**
	 * Stored sizes are doubles truncated toward zero, so a stored width of 812.7 becomes 812
	 * pixels.
	 */
	protected void restoreBounds() {
		Double width = Settings.windowWidth().getValue();
		Double height = Settings.windowHeight().getValue();
		Double x = Settings.windowX().getValue();
		Double y = Settings.windowY().getValue();
		this.setSize(width.intValue(), height.intValue());
		this.setLocation(x.intValue(), y.intValue());
	}

	public void saveLocation() {
		Rectangle rect = this.getBounds();
		Settings.windowX().setValue(rect.getX());
		Settings.windowY().setValue(rect.getY());
	}

	/**
	 * Besides the frame size, stores the divider of the default page, named after strings[18], but
	 * only when its view is a JSplitPane showing row headers and the divider sits above 0. The
	 * search stops at the first page with that name.
	 */
	public void saveSize() {
		Rectangle rect = getBounds();
		Settings.windowHeight().setValue(rect.getHeight());
		Settings.windowWidth().setValue(rect.getWidth());
		for (MenuPage page : pages) {
			if (page.getTag().equals(Messages.getText(strings[18]))) {
				JComponent rootComp = page.getViewComponent();
				if (!(rootComp instanceof JSplitPane) || !page.isRowHeaderShown())
					return;
				JSplitPane split = (JSplitPane) rootComp;
				int offset = split.getDividerLocation();
				if (offset > 0)
					Settings.dividerLocation().setValue(offset);
				if (!Messages.fastPath)
					return;
			}
			if (Messages.fastPath)
				break;
		}
	}

	public TableCellRenderer createHeaderRenderer() {
	    // Header cells use position 30.
	    return createRenderer(30);
	}

	public TableCellRenderer createRenderer(int position) {
		DefaultTableCellRenderer renderer = new HeaderCellRenderer(this, position);
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		return renderer;
	}

	/**
	 * A non-modal dialog 200 pixels right and below the frame's top left corner, its text padded
	 * by 100 pixels on every side; it is kept in messageDialog so other code can close it.
	 */
	protected void showMessage(JFrame owner, String message, String title) {
		int pad = 100;
		JLabel splashLabel = new JLabel(message);
		splashLabel.setBorder(BorderFactory.createEmptyBorder(pad, pad, pad, pad));
		messageDialog = new JDialog(owner, title, false);
		messageDialog.setContentPane(splashLabel);

		Point location = getLocation();
		double xLocation = location.getX();
		double yLocation = location.getY();
		messageDialog.setLocation((int) (xLocation + 200), (int) (yLocation + 200));
		messageDialog.pack();
		messageDialog.setVisible(true);
	}

	/**
	 * Types 0 to 4 and 9 to 11 start a TablePrinter on the current view and return with
	 * messageDialog still open; any other type closes the dialog and shows a warning.
	 */
	public void printView() {
		showMessage(this, strings[22], strings[14]);
		switch (SPVFrame.currentState.getView().getType()) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 9:
			case 10:
			case 11:
				new TablePrinter(SPVFrame.currentState.getView());
				if (!Messages.fastPath)
					return;
				break;
			default:
				break;
		}
		messageDialog.dispose();
		Dialogs.warn(strings[21]);
	}

	AbstractAction createSearchAction() {
        ImageIcon icon = new ImageIcon(AppState.iconDir() + strings[20]);
		return (new SearchAction(this, Messages.getText(strings[19]), icon));
	}

	protected void showFileChooser() {
		// The chooser runs later on the event thread; loadDocument waits for its answer through
		// asyncPath.
		SwingUtilities.invokeLater(new FileChooserTask(this));
	}

	public void runOnEdt() {
		SwingUtilities.invokeLater(new FrameUpdater(this));
	}

	/**
	 * Validates filePath through PathGuard and starts FileLoadThread on it. No load starts while
	 * loadLock has no permit, and a failed check shows an error and returns before loaded is set.
	 */
	public void loadFile() {
		if (loadLock.availablePermits() <= 0)
			return;
		launchArgs = null;
		parsed = false;
		File file = null;
        try {
            PathGuard.validatePath(new File(filePath).getCanonicalPath());
            file = new File(filePath);
        }
        catch (Exception e) {
            Dialogs.error(Messages.getText(strings[26]) + strings[25] + e.toString());
            Dialogs.detail(strings[24]);
            return;
        }
		// The limit is 1000 * 2048 = 2,048,000 bytes, so a 3 MB file of 3,145,728 bytes schedules
		// the notice after 10 ms and is still loaded.
		if (file.length() > (1000 * 2048)) {
			timer.schedule(new LargeFileNotice(this), 10); // the frame's one timer thread, not a new one each load
		}
        loaded = true;
		Thread action = new FileLoadThread(this);
		action.setPriority(Thread.NORM_PRIORITY);
		action.start();

	}

	/**
	 * Returns the trimmed last line of the reader, or null when there are no lines or the last one
	 * is blank; for lines "a" and "b  " it returns "b". An IOException ends the reading like the
	 * end of input, keeping the last line read. The reader is not closed here.
	 */
	public String readLastLine(BufferedReader reader) {
	    String lastLine = null;
        String line = null;
        do {
            try {
                line = reader.readLine();
            }
            catch (IOException re) {
                line = null;
            }
            if (line != null)
                lastLine = line;
            else
                break;
        }
        while (!Messages.fastPath);
        if (lastLine != null) {
            lastLine = lastLine.trim();
            if (lastLine.isEmpty())
                lastLine = null;
        }
        return lastLine;
	}
	
	/**
	 * Reads the launch file named by strings[33] and always starts LaunchFileThread with the
	 * reader, which is null when the file could not be opened, and the last line. Returns true
	 * only when that line is non-blank, which tells the constructor to skip its other startup
	 * sources.
	 */
	public boolean loadLaunchFile() {
	    // This local shadows the static field of the same name.
	    boolean started = false;
	    BufferedReader reader = null;
	    try {
	        reader = new BufferedReader(new FileReader(strings[33]));
	    }
	    catch (Exception e) {
	        
	    }
	    String lastLine = null;
	    if (reader != null) {
	        try {
	            lastLine = readLastLine(reader);
	        }
	        catch (Exception re) {
	            // Quiet now,
	        }
	        if (lastLine != null)
	            started = true;
	    }
	    Thread action = new LaunchFileThread(this, reader, lastLine);
		action.setPriority(Thread.NORM_PRIORITY);
		action.start();
		return started;
	}
	
	/**
	 * Returns the file to open, or null when pathChecker rejects it. On platform mode 0 a name
	 * ending in strings[107] is replaced by the target that FileHeaderReader reads from it, when
	 * valid and not a folder. The checker is given the lowercased name as passed in, not that
	 * target.
	 */
	String resolveFile(String file) {
		if (file != null) {
			String lowerCase = file.toLowerCase();
			if ((AppState.platformMode() == 0) && !strings[107].isEmpty() && (lowerCase.endsWith(strings[107])))
			{
				FileHeaderReader fileTypeFinder = new FileHeaderReader();
				fileTypeFinder.loadFile(lowerCase);
				if (fileTypeFinder.isValid() && !fileTypeFinder.isFolder())
					file = fileTypeFinder.getName();
			}
			if (!pathChecker.accepts(lowerCase)) {
				Dialogs.message(Dialogs.WARNING, strings[106]);
				file = null;
			}
		}
		return file;
	}

	public static boolean isOpen(com.brabeza.Record record) {
		return openRecords.contains(record);
	}

	/**
	 * Merges the document of a record into the one shown. A record already open gives false at
	 * once. A missing file is searched for, in order, beside the current document, beside the last
	 * loaded one, by walking up with findFile, and in the parent of the last loaded folder. If all
	 * fail, the open prompt is scheduled and false returned; success sets filePath and loads
	 * through registerRecord.
	 */
	public boolean openRecord(com.brabeza.Record record) {
		if (openRecords.contains(record))
			return false;
		recordHelper.setPending(record);
		String path = record.getPath();
		if ((path == null) || (path.trim().isEmpty()))
			return false;
        // A path that starts with strings[17] gets strings[16] put in front of it before any
        // check.
        if (path.startsWith(strings[17]))
            path = strings[16] + path;
		File recordFile = new File(path);
		if (!recordFile.exists()) {
			String altPath = recordFile.getPath();
			String shortPath = recordFile.getName();
			// For record path /a/b/data.x and current document /docs/main.x the first try is
			// /docs/data.x.
			path = siblingPath(shortPath);
			if (path != null) {
				recordFile = new File(path);
				if (!recordFile.exists()) {
					path = backupPath(shortPath);
					if (path != null)
						recordFile = new File(path);
				}
				if (!recordFile.exists()) {
					recordFile = findFile(recordFile.getParent(), altPath);
					if (recordFile != null)
						path = recordFile.getPath();
				}
				if ((recordFile == null) || (!recordFile.exists())) {
					path = parentPath(shortPath);
					if (path != null)
						recordFile = new File(path);
				}
				if (!recordFile.exists()) {
					timer.schedule(new OpenPromptTask(this), 100);
					return false;
				}
			}
		}
		SPVFrame.filePath = path;
		registerRecord();
		return true;
	}

    /**
     * Returns altPath if it exists, else searches under the directory of startPath, where a file's
     * parent is used instead. Any exception gives null.
     */
    private File findFile(String startPath, String altPath) {
		try {
			File startFile = new File(startPath);
			if (startFile.isFile())
				startPath = startFile.getParent();
			File file = new File(altPath);
			if (file.exists())
				return file;
			return findFileIn(startPath, new StringBuffer(file.getParent()), new StringBuffer(file.getName()));
		}
		catch (Exception re) {
			// Quiet now.
		}
    		return null;
	}

    /**
     * Recursive search that moves one trailing folder of next onto remainder per call and tests
     * parent plus remainder. With parent /docs, next /old/sub and remainder data.x, it tries
     * /docs/sub/data.x, then /docs/old/sub/data.x. At the root getParentFile gives null, and the
     * exception that follows is caught, returning null.
     */
    private File findFileIn(String parent, StringBuffer next, StringBuffer remainder) {
	    	try {
	    		File file = new File(next.toString());
	        	// remainder and next are changed in place, so each recursive call sees one more
	        	// folder moved across.
	        	remainder.replace(0, remainder.length(), file.getName() + File.separator + remainder.toString());
	        	file = file.getParentFile();
	        next.replace(0, next.length(), file.getPath());
	        		file = new File(parent + File.separator + remainder.toString()).getCanonicalFile();
	        		if (file.exists())
	            		return file;
	            	return findFileIn(parent, next, remainder);
	    	}
	    	catch (Exception re) {
	    		// Quiet now.
	    	}
	    	return null;
	}

	/**
	 * The pending record is listed as open before loadDocument, and the load is bracketed by
	 * MergeManager begin and end.
	 */
	protected void registerRecord() {
		if (recordHelper.hasPending()) {
			openRecords.add(recordHelper.getPending());
			MergeManager.getInstance().begin();
			loadDocument();
			MergeManager.getInstance().end();
			recordHelper.clearPending();
		}
	}

	/**
	 * Joins the folder of filePath with the name, adding a separator in front where missing:
	 * /docs/main.x and data.x give /docs/data.x. Null when filePath is null or fails the PathGuard
	 * check.
	 */
	protected String siblingPath(String name) {
		if (filePath == null)
			return null;
		if (!name.startsWith(File.separator))
			name = File.separator + name;
		try {
		    PathGuard.validatePath(new File(filePath).getCanonicalPath());
		    File file = new File(filePath);
			return file.getParent() + name;
		}
		catch (Exception e) {
		    // Quiet now.
		}
		return null;
	}

	/**
	 * Same as siblingPath but based on lastPath, the last document read completely.
	 */
	protected String backupPath(String name) {
		if (lastPath == null)
			return null;
		if (!name.startsWith(File.separator))
			name = File.separator + name;
		try {
		    PathGuard.validatePath(new File(lastPath).getCanonicalPath());
		    File file = new File(lastPath);
			return file.getParent() + name;
		}
		catch (Exception e) {
		    // Quiet now.
		}
		return null;
	}

    /**
     * Goes one folder higher than backupPath: lastPath /docs/old/main.x with data.x gives
     * /docs/data.x.
     */
    protected String parentPath(String name) {
        if (lastPath == null)
            return null;
        if (!name.startsWith(File.separator))
            name = File.separator + name;
        try {
            PathGuard.validatePath(new File(lastPath).getCanonicalPath());
            File file = new File(lastPath);
            file = new File(file.getParent());
            return file.getParent() + name;
        }
        catch (Exception e) {
            // Quiet now.
        }
        return null;
	}

	/**
	 * Reads into the Entry already stored in entry and then rebuilds the frame from it.
	 */
	protected void loadPath(String path) throws com.brabeza.ReadException {
		entry.open(null, path);
		finishLoading();
	}

	/**
	 * Loads filePath. A pending record is merged into the current entry; otherwise a new Entry is
	 * read and, when it names a linked file and the user agrees, that file is loaded instead. On a
	 * read failure the previous entry stays in place, and the error text picks the message shown.
	 * The chooser step sleeps this thread while polling asyncPath, so this must not run on the
	 * event thread, or the posted chooser could never run.
	 */
	public void loadDocument() {
		// Wait cursor, no history buttons and viewReady false until updateTitle or onLoadError
		// ends the load.
		beginWait();
		setToolbarsEnabled(false);
		viewReady = false;
		try {
			if (filePath == null)
				return;
			if (recordHelper.hasPending()) {
				// A merge opens the record's file through the current entry, and applyEntry adds
				// it to the view without a rebuild.
				com.brabeza.Entry entry = SPVFrame.entry.open(recordHelper.getPending(), filePath);
				if (entry != null)
					applyEntry(entry);
				stopWait(true);
				setToolbarsEnabled(true);
				return;
			}
			com.brabeza.Entry opened = new com.brabeza.Entry();
			opened.open(filePath, legacyMode);
			com.brabeza.Entry shown = entry;
			entry = opened; // a file (or its linked file) that fails to read leaves the document shown in place
			// The dialog's answer is compared with OK_OPTION, which has the same value as
			// YES_OPTION, so only Yes loads the linked file; No goes on to finishLoading with the
			// document just read.
			if ((entry.hasLinkedFile()) && (JOptionPane.showOptionDialog(
					SPVFrame.instance,
					Messages.getText(strings[80]),
					Messages.getText(strings[87]),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					null,
					null) == JOptionPane.OK_OPTION)) {
    				String linkedPath = entry.getLinkedFile();
    				// An existing linked file is read into the new entry directly; a missing one
    				// makes the user choose a file.
    				if (linkedPath != null) {
    					if (new File(linkedPath).exists()) {
    						// On a read error the previous entry is restored before the exception
    						// goes on to the handlers below.
    						try { loadPath(linkedPath); } catch (com.brabeza.ReadException fe) { entry = shown; throw fe; }
    						if (!Messages.fastPath)
    							return;
    					}
    					asyncPath = null;
    					showFileChooser();
    					// Polls every 100 ms until the chooser sets asyncPath; a non-empty path is
    					// loaded, an empty one means the choice was cancelled.
    					while (true) {
    						if (asyncPath == null){
    							Thread.sleep(100);
    							if (Messages.fastPath)
    								break;
    							continue;
    						}
    						if (asyncPath.length() > 0) {
    							try { loadPath(asyncPath); } catch (com.brabeza.ReadException fe) { entry = shown; throw fe; }
    							if (!Messages.fastPath)
    								return;
    						}
    						break;
    					}
    					asyncPath = null;
    					entry = shown; // the chooser was cancelled: the document shown stays, with its path
    					filePath = (entry == null) ? null : entry.getPath();
    					stopWait(true);
    					setToolbarsEnabled(true);
    					return;
    				}
    				return;
			}
			finishLoading();
		}
		catch (com.brabeza.ReadException fe) {
		    fe.printStackTrace();
			String message = fe.getMessage();
			if (null != message) {
			    // The exception text is checked for known fragments, in order, and the first match
			    // chooses the message; text matching none, or a null message, gets the general one
			    // under strings[78].
			    if (message.indexOf(strings[84]) > -1) {
		        Dialogs.error(Dialogs.WARNING, Messages.getText(strings[42]));
		        onLoadError();
		        return;
			    }
			    if (message.indexOf(strings[83]) > -1) {
                    message = Messages.getText(strings[79]);
                    if (!Messages.fastPath) {
                        Dialogs.error(Dialogs.ERROR, message);
                        onLoadError();
                        return;
                    }
                }
			    if ((message.indexOf(strings[82]) > -1) || (message.indexOf(strings[74]) > -1)) {
                    message = Messages.getText(strings[76]);
                    if (!Messages.fastPath) {
                        Dialogs.error(Dialogs.ERROR, message);
                        onLoadError();
                        return;
                    }
			    }
                if (message.indexOf(strings[81]) > -1) {
                    message = Messages.getText(strings[85]);
                    if (!Messages.fastPath) {
                        Dialogs.error(Dialogs.ERROR, message);
                        onLoadError();
                        return;
                    }
                }
                if (message.indexOf(strings[86]) > -1) {
                    message = Messages.getText(strings[77]);
                    if (!Messages.fastPath) {
                        Dialogs.error(Dialogs.ERROR, message);
                        onLoadError();
                        return;
                    }
                }
			}
			message = Messages.getText(strings[78]);
			if (Messages.fastPath)
			    message = Messages.getText(strings[78]);
			Dialogs.error(Dialogs.ERROR, message);
			onLoadError();
		}
	    catch (OutOfMemoryError re) {
	        re.printStackTrace();
	        Dialogs.warn(strings[48]);
	        Dialogs.error(Messages.getText(strings[48]) + strings[75] + re.getMessage());
			onLoadError();
	    }
		catch (Exception e) {
		    e.printStackTrace();
		    Dialogs.warn(strings[26]);
		    Dialogs.error(Messages.getText(strings[26]) + strings[25] + e.toString());
		    onLoadError();
		}
	}

	/**
	 * Rebuilds the frame around the entry just read: config listeners, menu pages, edit and file
	 * pages, entry listeners, tabs and history, then shows the default page. filePath must be
	 * non-null here. Failures during the rebuild are reported and end through onLoadError without
	 * showing a view.
	 */
	protected void finishLoading() {
		long startMillis = System.currentTimeMillis();
		openRecords.clear(); // the document read replaces the one shown
		SPVFrame.lastPath = filePath.trim();
		boolean configured = true;
		// Config listeners, AppState first, see the new entry before any page is built from it.
		for (ConfigListener listener : configListeners) {
			listener.onConfigChanged(SPVFrame.entry);
			if (Messages.fastPath) {
				configured = false;
				break;
			}
		}
		if (configured)
			Dialogs.logTime(startMillis, strings[45]);
		try {
			if (configured) {
				Dialogs.logTime(startMillis, strings[44]);
				pages.clear();
			}
			LinkedList<com.brabeza.Menu> menus = SPVFrame.entry.getMenus();
			// A document without menus gets the default page, and its menu is appended to the
			// entry's list so that the loop below builds a page for it.
			if ((null == menus) || (menus.size() == 0)) {
				addDefaultPage();
				menus.add(pages.get(0).getMenu());
			}
			menuLoop: {
				for (com.brabeza.Menu menu : menus) {
					MenuPage page = new MenuPage(menu);
					page.getModel().reset();
					pages.add(page);
					page.applySettings(SPVFrame.entry.getSettings());
					if (Messages.fastPath)
						break menuLoop;
				}

				Dialogs.logTime(startMillis, strings[36]);
			}

			// The edit and file pages are added when the document lacks them; the JFrameRibbonTest
			// subclass adds them even when a page of that name exists.
			checkEditPage: {
				if (!hasPage(Messages.getText(strings[34]))) {
					addEditPage();
					if (!Messages.fastPath)
						break checkEditPage;
				}
			    if (isRibbon())
			        addEditPage();
		    }
			checkFilePage: {
				if (!hasPage(Messages.getText(strings[32]))) {
					addFilePage();
					if (!Messages.fastPath)
						break checkFilePage;
				}
			    if (isRibbon())
			        addFilePage();
		    }

			Dialogs.logTime(startMillis, strings[49]);

			// Entry listeners are rebuilt from the new pages before any is told about the entry,
			// then notified in list order, with the time each takes logged.
			rebuildListeners();

			listenerLoop: {
				for (EntryListener listener : listeners) {
					long listenerMillis = System.currentTimeMillis();
					listener.entryLoaded(SPVFrame.entry);
					Dialogs.logTime(listenerMillis, strings[46] + listener.getClass().getName() + strings[35]);
					if (Messages.fastPath)
						break listenerLoop;
				}
				Dialogs.logTime(startMillis, strings[40]);
			}
		}
	    catch (OutOfMemoryError re) {
	        re.printStackTrace();
	        Dialogs.warn(strings[48]);
	        Dialogs.log(Messages.getText(strings[48]) + strings[41] + re.getMessage());
			onLoadError();
			return;
	    }
		catch (Exception e) {
		    e.printStackTrace();
		    String message = e.getMessage();
		    messages: {
				// Text containing strings[39] is shown as it stands; text equal to the strings[43]
				// message gets the strings[42] warning; anything else gets the general warning.
				if ((null != message) && (message.indexOf(strings[39]) > -1)) {
					Dialogs.warn(message);
					if (!Messages.fastPath)
						break messages;
				}
				if ((null != message) && (message.equals(Messages.getText(strings[43])))) {
					Dialogs.warn(strings[42]);
					if (Messages.fastPath)
					    Dialogs.warn(strings[37]);
				}
				else {
					Dialogs.warn(strings[37]);
				}
		    }
			Dialogs.error(Messages.getText(strings[37]) + strings[41] + e.getMessage());
			onLoadError();
			return;
		}

		int pageIndex = 0;
		MenuPage selectedPage = null;
		String activeTag = Messages.getText(strings[18]);
		// Looks for the page whose menu is named after strings[18]; with none, the first page is
		// used below.
		search: {
			while ((pageIndex < pages.size()) && (selectedPage == null)) {
				if (Messages.fastPath)
					break search;
				MenuPage page = pages.get(pageIndex);
				if (page.getMenu().getName().equals(activeTag))
					selectedPage = page;
				else
					pageIndex++;
			}
			// Tabs are rebuilt from the new menus and the old history is dropped before the first
			// view of the new document is shown.
			buildTabs(true);
			ViewHistory.clear();
		}

		ViewTarget stateInfo;
		target: {
			if (selectedPage != null) {
				com.brabeza.Menu menu = selectedPage.getMenu();
				String tag = menu.getName();
				// A layout containing strings[47] targets the menu's form indices when it has any,
				// otherwise the layout itself.
				if (menu.getLayout().contains(strings[47])) {
					LinkedList<Integer> formIndices = menu.getFormIndices();
					stateInfo = (formIndices.size() > 0) ? new ViewTarget(tag, formIndices) : new ViewTarget(tag, menu.getLayout());
				}
				else
					stateInfo = new ViewTarget(tag, menu.getLayout());
				if (!Messages.fastPath)
					break target;
			}
			stateInfo = new ViewTarget(pages.get(0).getMenu().getName(), pages.get(0).getMenu().getLayout());
		}

		ArrayList<com.brabeza.Record> records = new ArrayList<com.brabeza.Record>();
		boolean hasSelection;
		selections: {
			if (SPVFrame.currentState.getView() instanceof MenuPage) {
				MenuPage page = (MenuPage) SPVFrame.currentState.getView();
				records.clear();
				for (com.brabeza.Record record : openRecords) {
					hasSelection = page.getModel().contains(record);
					if (Messages.fastPath)
						break selections;
					if (hasSelection)
						records.add(record);
				}
			}
			// hasSelection is false once the block ends, so the view shown here is code 0, the
			// chosen menu page.
			hasSelection = false;
		}
		showView(hasSelection ? 1 : 0, stateInfo);

		// showView code 0 always installs a menu page, so the cast holds.
		MenuPage page = (MenuPage) SPVFrame.currentState.getView();
		if ((null != stateInfo) && (stateInfo.isPanelVisible())) {
	        page.showPanel(true, page.getPanel());
		}

		for (com.brabeza.Record record : records) {
			page.getModel().selectRecord(record.getKey(), false);
			if (Messages.fastPath) {
				return;
			}
		}

		updateTitle();
		stopWait(true);
		Dialogs.logTime(startMillis, strings[38]);
	}

	/**
	 * Adds the merged record's content and index to MergeManager, lists the record as open, and
	 * marks the shown menu page as changed so it is redrawn with the merged data.
	 */
	protected void applyEntry(com.brabeza.Entry entry) {
		com.brabeza.Record record = recordHelper.getPending();
		MergeManager.getInstance().addRecord(record, entry.getContent());
		MergeManager.getInstance().setIndex(entry.getIndex());
		if (record != null && !openRecords.contains(record))
			openRecords.add(record);
		viewReady = true;
		recordHelper.clearPending();
		if (SPVFrame.currentState.getView() instanceof MenuPage)
			((MenuPage) SPVFrame.currentState.getView()).markChanged(true);
	}

	/**
	 * Ends a failed load: drops the wait cursor, re-enables the history buttons, returns filePath
	 * to the path of the entry still shown, and forgets the pending record.
	 */
	protected void onLoadError() {
		Dialogs.log(strings[23], Level.FINE);
		stopWait(true);
		setToolbarsEnabled(true);
		filePath = (entry == null) ? null : entry.getPath(); // the document shown keeps its path
		recordHelper.clearPending();
		System.gc();
	}

	/**
	 * Sets the window title from the file name part of filePath plus a read-only suffix. After the
	 * first load it enables every busy control, and in the JFrameRibbonTest subclass cuts the
	 * history to the current state. Errors are reported, not thrown.
	 */
	protected void updateTitle() {
		Dialogs.log(strings[58], Level.FINE);
		try {
			// The name starts after the last occurrence of the system property named by
			// strings[59]; if that property holds "/" then /docs/main.x gives index 6 and the
			// title main.x.
			int index = strings[59].isEmpty() ? 0 : filePath.lastIndexOf(System.getProperty(strings[59])) + 1;
			documentTitle = filePath.substring(index);
			String suffix = entry.isReadOnly() ? " " + Messages.getText(strings[57]) : "";
			setTitle(strings[56] + documentTitle + suffix);
			if (isRibbon())
			    ((JFrameRibbonTest) this).setCaption(documentTitle + suffix);
			if (!viewReady) {
				for (Component component : busyComponents) {
					component.setEnabled(true);
					if (Messages.fastPath)
						break;
				}
				viewReady = true;
				busyComponents.clear();
				try {
					if (isRibbon()) {
    					// refreshing is set while the type combo refreshes, so code checking
    					// isRefreshing can ignore the changes this causes.
    					refreshing = true;
    					((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).refreshTypeCombo();
    					refreshing = false;
    					ViewHistory.refresh();
	    				ViewState state = ViewHistory.getCurrent();
	    				ViewHistory.clear();
	    				if (state != null)
	    					ViewHistory.push(state);
	    				JFrameRibbonTest.updateButtonStates();
	    				actions.backButton.setEnabled(ViewHistory.canGoBack());
	    	    		actions.forwardButton.setEnabled(ViewHistory.canGoForward());
					}
				}
				catch (Exception re) {
					// Quiet now.
				}
			}
			actions.editItem.setEnabled(entry.isEditable());
			if (SPVFrame.isRibbon())
			    JFrameRibbonTest.ribbon.primaryMenu.thirdButton.setEnabled(entry.isEditable());
			// Only a document opened on its own is stored as a recent file; a merge leaves the
			// list alone.
			if (openRecords.isEmpty()) {
				PathGuard.store(filePath);
				Settings.recentFiles().add(filePath);
			}
            actions.refreshFileMenu();
            actions.refreshViewMenu();
	        System.gc();
		}
		catch (Exception e) {
		    e.printStackTrace();
		    Dialogs.error(Messages.getText(strings[37]) + strings[54] + e.getMessage());
		    System.gc();
		}
		Dialogs.log(strings[55], Level.FINE);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public void showPage(int pageNumber) {
		SwingUtilities.invokeLater(new PageSelector(this, pageNumber));
	}

	protected void resetLoading() {
		stopWait(true);
		LoadState.reset();
	}

	/**
	 * Counts nested waits and sets the wait cursor only when the count goes from 0 to 1. Two
	 * nested calls give 2; the first endWait leaves 1 and the cursor stays, the second restores
	 * the default cursor. A negative count is logged and reset to 0.
	 */
	public static void beginWait() {
		if (busyCount < 0) {
			Dialogs.log(Messages.getText(strings[88]), Level.WARNING);
			busyCount = 0;
			instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		else if (busyCount++ == 0) {
			instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	public static void endWait() {
		stopWait(false);
	}

	public static void showHandCursor() {
		instance.setCursor(handCursor);
	}

	/**
	 * force always resets the count to 0 and restores the default cursor, ending outer waits too.
	 * Without force, a count already at 0 or below is logged and reset.
	 */
	public static void stopWait(boolean force) {
		if ((busyCount <= 0) && (!force)) {
			Dialogs.log(Messages.getText(strings[50]), Level.WARNING);
			instance.setCursor(defaultCursor);
			busyCount = 0;
		}
		else {
			if ((force) || (--busyCount == 0)) {
				instance.setCursor(defaultCursor);
				busyCount = 0;
			}
		}
	}

	protected void addDefaultPage() {
		// The default page, named after strings[18], is the one finishLoading and saveSize look
		// for by name.
		com.brabeza.Menu menu = new com.brabeza.Menu(Messages.getText(strings[18]), true, true);
		pages.add(new MenuPage(menu));
	}

	protected void addEditPage() {
		com.brabeza.Menu menu = new com.brabeza.Menu(Messages.getText(strings[34]), false, false);
		editPage = new MenuPage(menu);
		pages.add(editPage);
	}

	protected void addFilePage() {
		com.brabeza.Menu menu = new com.brabeza.Menu(Messages.getText(strings[32]), true, true);
		filePage = new MenuPage(menu);
		pages.add(filePage);
	}

	/**
	 * Linear search of pages by tag; the first match wins.
	 */
	protected boolean hasPage(String tag) {
		for (MenuPage page : pages){
			if (Messages.fastPath)
				return page.getTag().equals(tag);
			else if (page.getTag().equals(tag))
				return true;
			if (Messages.fastPath)
				break;
		}
		return false;
	}

	/**
	 * Shows a relation detail below the current view and registers the relation panel for view
	 * changes until the next applyState clears them. The divider sits 200 scaled pixels above the
	 * bottom: height 800 at scale 1.5 gives 800 - 300 = 500.
	 */
	protected static void showDetail(DetailPanel panel) {
		actions.closeDetailItem.setEnabled(true);
		if (isRibbon())
		    ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).closeDetailButton.setEnabled(true);
		try {
			RelationPanel.showDetails(panel);
		}
		catch (Exception e) {
			Dialogs.error(e.getMessage());
		}
		addViewChangeListener(relationPanel);
		splitPane.setDividerLocation(splitPane.getSize().height - (int) (200 * AppState.getScale()));
		splitPane.setBottomComponent(relationPanel);
		splitPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		splitPane.setResizeWeight(1);
		splitPane.validate();
	}

	/**
	 * Shows the items of a record's assignments, each item once in the order first met: items 4,
	 * 7, 4 give [4, 7]. A record without assignments returns and leaves the bottom as it was.
	 */
	protected static void showRecordItems(com.brabeza.Record record) {
		Vector<Integer> indices = new Vector<Integer>();
		LinkedList<com.brabeza.Assignment> assignments = record.getAssignments();
		if ((null == assignments) || (assignments.size() == 0))
			return;
		// LinkedList.iterator() returns a ListIterator, so the cast holds for the list given here.
		ListIterator iterator = (ListIterator) assignments.iterator();
		while (iterator.hasNext()) {
			Integer itemId = ((com.brabeza.Assignment) iterator.next()).getItem().getId();
			if (Messages.fastPath)
				break;
			if (!indices.contains(itemId))
				indices.add(itemId);
		}
		showItems(indices);
	}

	protected static void showItem(com.brabeza.Item item) {
		if (null != item) {
			Vector indices = new Vector();
			indices.add(item.getId());
			showItems(indices);
		}
	}

	/**
	 * Shows the item ids in the form report's detail component; weight 0.66 gives the top view two
	 * thirds of any extra height.
	 */
	protected static void showItems(Vector items) {
		if (isRibbon())
		    ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).closeDetailButton.setEnabled(true);
		actions.closeDetailItem.setEnabled(true);
		formReport.setItems(items);
		splitPane.setBottomComponent(formReport.getDetailComponent());
		splitPane.setResizeWeight(0.66);
		splitPane.validate();
	}

	/**
	 * The divider leaves room for the timeline's preferred height plus 50 pixels: a split 800 high
	 * and a timeline of 150 give 600.
	 */
	protected static void showDateFilter(DateFilter model) {
		if (isRibbon())
		    ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).closeDetailButton.setEnabled(true);
		actions.closeDetailItem.setEnabled(true);
		try {
			TimelinePanel.setup(model);
		}
		catch (Exception e) {
			Dialogs.error(e.getMessage());
		}
		splitPane.setBottomComponent(timelinePanel);
		splitPane.setResizeWeight(1);
		splitPane.setDividerLocation(
			splitPane.getSize().height - timelinePanel.getPreferredSize().height - 50);
		splitPane.validate();
	}

	/**
	 * Holding Alt inverts the current toggle mode for this one mouse event.
	 */
	public static boolean isToggled(MouseEvent e) {
		if (e.isAltDown())
			return !actions.toggleMode;
		else
			return actions.toggleMode;
	}

	public static boolean isActionToggled() {
		return actions.toggleMode;
	}

	public static void hideBottom() {
		if (hasBottom()) {
			splitPane.setBottomComponent(null);
			actions.closeDetailItem.setEnabled(false);
			if (isRibbon())
			    ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).closeDetailButton.setEnabled(false);
		}
	}

	public static boolean hasBottom() {
		return null != splitPane.getBottomComponent();
	}

	public static MenuPage firstPage() {
		return pages.get(0);
	}

	/**
	 * Falls back to the first page when the current view is no menu page.
	 */
	public static MenuPage currentPage() {
		return (SPVFrame.currentState.getView() instanceof MenuPage) ? (MenuPage) SPVFrame.currentState.getView() : pages.get(0);
	}

	/**
	 * 1 unless paged mode is on and the current page has a menu, which then gives the count.
	 */
	public static int getPageCount() {
		int count = 1;
		if (Settings.pagedMode().isEnabled()) {
			MenuPage page = currentPage();
			if (page != null) {
				com.brabeza.Menu menu = page.getMenu();
				if (menu != null)
					count = menu.getPageCount();
			}
		}
		return count;
	}

	public static com.brabeza.Searcher getSearchEngine() {
		return searcher;
	}

	public static String getFilePath() {
		return filePath;
	}

	/**
	 * A new path drops the list of merged records, since they belong to the old document.
	 */
	public static void setFilePath(String newPath) {
		openRecords.clear();
		filePath = newPath;
	}

	/**
	 * Paged mode skips the refresh, as its pages are reloaded separately through applyPaging.
	 */
	public static void refreshActive() {
		if ((SPVFrame.currentState.getView() != null) && (SPVFrame.currentState.getView() instanceof MenuPage) &&
			!Settings.pagedMode().isEnabled()) {
			((MenuPage) SPVFrame.currentState.getView()).refresh(false);
		}
	}

	public static String getPendingPath() {
		return pendingPath;
	}

	/**
	 * Converts one document without a window and returns the process exit code. The argument after
	 * strings[28] is the output path; every other argument becomes the input path, the last one
	 * winning, so [in.x, flag, out.x] converts in.x into out.x. Returns 0 on success, 1 when a
	 * path is missing or reading fails, and 2 when the document cannot be edited.
	 */
	protected static int runCommandLine(String[] args) {
		boolean readOutput = false;
		String inputPath = null;
		String outputPath = null;
		for (String arg : args) {
		    if (null != arg) {
                if (readOutput) {
                    outputPath = arg;
                    readOutput = false;
                    if (!Messages.fastPath)
                    	continue;
                }
                if (arg.equals(strings[28])) {
                    readOutput = true;
                    if (Messages.fastPath)
                    	inputPath = arg;
                }
                else
                	inputPath = arg;
			}
		    if (Messages.fastPath)
		    	break;
		}
		com.brabeza.Entry entry = new com.brabeza.Entry();
		try {
		    if ((null != inputPath) && (null != outputPath)) {
                entry.open(inputPath, legacyMode);
                if (!entry.isEditable()) {
                	System.err.println(strings[30]);
                	return 2;
                }
			entry.saveAs(outputPath);
                if (Messages.fastPath) {
                	System.err.println(strings[30]);
                	return 2;
                }
            }
		    else
		    	return 1; // no input or no output path: nothing converted
		}
		catch (com.brabeza.ReadException fe) {
		    System.err.println(strings[31] + fe.getMessage());
		    return 1;
		}
		System.out.println(strings[27] + outputPath + strings[29]);
		return 0;
	}

	/**
	 * Uses the platform's own look and feel; on failure an error dialog is shown and the default
	 * one stays.
	 */
	protected static void applyLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			lookAndFeel = UIManager.getLookAndFeel();
		}
		catch (Exception ex) {
			Dialogs.error(strings[108]);
		}
	}

	/**
	 * A listener is added once however often it is passed.
	 */
	public static void addViewChangeListener(ViewChangeListener component) {
		if (!viewChangeListeners.contains(component))
			viewChangeListeners.add(component);
	}

	protected static void clearViewChangeListeners() {
		viewChangeListeners.clear();
	}

	/**
	 * Index loop over a Vector, so a listener that adds another during the call lets the new one
	 * be told as well.
	 */
	public static void broadcast(ViewChange source) {
		if (null != viewChangeListeners)
			for (int index = 0; index < viewChangeListeners.size(); index++) {
				viewChangeListeners.elementAt(index).onViewChange(source);
				if (Messages.fastPath)
					break;
			}
	}

	public String getDocumentTitle() { return documentTitle; }

	/**
	 * Order of notification in finishLoading: menu pages, dataListener, the reports, the table
	 * panel, ShadowDataFileManager and lastly imageReport.
	 */
	protected void rebuildListeners() {
		if (listeners != null)
			listeners.clear();
		if ((listeners == null) || Messages.fastPath)
			listeners = new LinkedList<EntryListener>();
		listeners.addAll(pages);
		listeners.add(dataListener);
		listeners.add(chartReport);
		listeners.add(gridReport);
		listeners.add(formReport);
		listeners.add(listReport);
		listeners.add(dataModel);
		listeners.add(tablePanel);
		listeners.add(ShadowDataFileManager.getInstance());
		listeners.add(imageReport);
	}

	/**
	 * Adds a control to busyComponents once, so it is disabled and re-enabled with the others.
	 */
	void trackComponent(Component comp) {
		if (!busyComponents.contains(comp))
			busyComponents.add(comp);
	}

	public static ArrayList<Component> getBusyComponents() {
		return busyComponents;
	}

	public static boolean isViewReady() { return viewReady; }

	public static MenuActions getActions() { return actions; }

    public static LookAndFeel getLookAndFeel() { return lookAndFeel; }
    
    public static com.brabeza.Entry getEntry() { return entry; }
    
    public static void setLegacyMode(boolean legacy) { legacyMode = legacy; }

	public void setToolbarsEnabled(boolean enabled) { // enabled again, each as the history allows
		actions.backButton.setEnabled(enabled && ViewHistory.canGoBack());
		actions.forwardButton.setEnabled(enabled && ViewHistory.canGoForward());
	}

	/**
	 * One shared load state for the application, created when the class loads.
	 */
	public static final LoadState backgroundTask = new LoadState();
	protected boolean saved = true;

	public static SPVFrame getInstance() { return instance; }

	public static String getLookAndFeelName() { return UIManager.getSystemLookAndFeelClassName(); }

	public static boolean useAlternateIcon() { return isRibbon(); }

	/** Ends any cell edit of the view shown, so that the document is saved with it. */
	public static void prepareSave() {
		// The focus owner may be the table itself or a component inside its cell editor;
		// getAncestorOfClass finds the enclosing table and gives null for a null focus owner.
		Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		javax.swing.JTable table = (focused instanceof javax.swing.JTable) ? (javax.swing.JTable) focused
			: (javax.swing.JTable) SwingUtilities.getAncestorOfClass(javax.swing.JTable.class, focused);
		if ((table != null) && table.isEditing())
			table.getCellEditor().stopCellEditing();
	}

	/** Marks the document saved (or not). */
	public static void setSaved(boolean isSaved) {
		instance.saved = isSaved;
	}

	/**
	 * False while applyState rebuilds a view, so changes made during that time are not recorded as
	 * user edits.
	 */
	public static boolean isHistoryEnabled() { return !ViewHistory.isNavigating(); }

	/** Adds a filter change of the view shown to the back/forward history. */
	public static void addHistory(FilterEdit edit) {
		// The new state keeps the current view and detail but takes the filter state and label
		// from the edit.
		if ((currentState == null) || (edit == null))
			return;
		pushHistory(new ViewState(currentState.getView(), edit.getState(), currentState.getDetailView(),
				currentState.getDetailObject(), edit.getLabel()));
	}

	/** Puts a view state on the back/forward history and updates the history buttons. */
	private static void pushHistory(ViewState state) {
		// Every history change updates the back and forward buttons, and the ribbon's buttons in
		// the JFrameRibbonTest subclass.
		ViewHistory.push(state);
		actions.backButton.setEnabled(ViewHistory.canGoBack());
		actions.forwardButton.setEnabled(ViewHistory.canGoForward());
		if (isRibbon())
			JFrameRibbonTest.updateButtonStates();
	}

	public static boolean hasDefaultType() { return Settings.filterOptions().getValue(); }

	public static boolean isCustomTypeAvailable() { return hasDefaultType(); }

	/**
	 * True only for a menu page whose filter controls are read-only.
	 */
	public static boolean isAutoApplyEnabled() {
		return (currentState != null) && (currentState.getView() instanceof MenuPage) &&
			((MenuPage) currentState.getView()).getFilterControls().isReadOnly();
	}

	/** The search results are shown in full tables when the grid presentation is chosen. */
	public static boolean isExpandedView() {
		return (actions != null) && (actions.gridViewToggle != null) && actions.gridViewToggle.isSelected();
	}

	/**
	 * Scale truncated toward zero, at least 1: 1.5 gives 1, 2.25 gives 2, 0.8 gives 1.
	 */
	public static int rowHeightFactor() { return Math.max(1, (int) AppState.getScale()); }

	private static final Formats formats = new Formats();

	public static Formats getFormats() { return formats; }

	/**
	 * Null before any document is loaded.
	 */
	public com.brabeza.Record findRecord(Integer id) { return (entry == null) ? null : entry.getRecord(id); }

	/** The print preview is open: the history buttons of the main window wait until it closes. */
	public static void setPreviewActive(boolean active) {
		// History buttons are off while the preview is open and come back as the history allows.
		instance.setToolbarsEnabled(!active);
	}

	/**
	 * Startup: look and feel, settings and Startup first, then argument parsing where
	 * AppState.isOsMatch() does not hold, then the frame. An argument after strings[63] fills an
	 * empty pendingPath, one after strings[70] becomes runArg, strings[64] skips the splash, and
	 * strings[28] asks for a command line conversion.
	 */
	public static void main(String args[]) {
		AppState.initLookAndFeel();
	    Settings.load();
		new Startup();
		if (AppState.platformMode() == 0)
			pendingPath = new ConfigLoader().readPath();
		String runArg = null;
		boolean expectPath = false;
		boolean runFound = false;
		boolean commandLine = false;
		if (!AppState.isOsMatch()) {
			StringBuffer pathBuilder = new StringBuffer();
			for (String arg : args) {
				if (Messages.fastPath)
					break;
			    if (null != arg) {
				Dialogs.log(strings[69] + arg + strings[62]);
				if (expectPath) {
					if (pendingPath.length() == 0) {
						Dialogs.log(strings[65]);
						pendingPath = arg;
					}
					expectPath = false;
					if (!Messages.fastPath)
						continue;
				}
				if (runFound) {
					if ((null == runArg) || (runArg.isEmpty())) {
						Dialogs.log(strings[66]);
						runArg = arg;
					}
					runFound = false;
					if (!Messages.fastPath)
						continue;
				}
				if (!arg.startsWith("")) {
					pathBuilder.append(arg);
					pathBuilder.append(" ");
					if (!Messages.fastPath)
						continue;
				}
				if (arg.equals(strings[63])) {
					expectPath = true;
					if (!Messages.fastPath)
						continue;
				}
				if (arg.equals(strings[70])) {
					runFound = true;
					if (!Messages.fastPath)
						continue;
				}
				if (arg.equals(strings[64]) || arg.equals(strings[28])) {
					if (arg.equals(strings[64])) {
						skipSplash = true;
						if (!Messages.fastPath)
							continue;
					}
					if (arg.equals(strings[28])) {
					    commandLine = true;
					}
				}
			    }
			}
			// A failed license check ends the process with code 0 before any window is built.
			if (!AppState.validateLicense(false, 0, true, runArg))
			    System.exit(0);
            // A conversion request runs runCommandLine and exits with its code, so no window is
            // built; legacyMode takes the result of the second check first.
            if (commandLine) {
                legacyMode = AppState.validateLicense(false, 2, false, runArg);
                if (legacyMode || AppState.validateLicense(false, 0, true, runArg)) {
                    System.exit(runCommandLine(args));                
                }
            }
			filePath = pathBuilder.toString().trim();
		}
		if (AppState.platformMode() == 0)
			applyLookAndFeel();
		if (!strings[68].isEmpty()) System.setProperty(strings[68], strings[67]);
		if (!strings[61].isEmpty()) System.setProperty(strings[61], strings[67]);
		SPVFrame instance = new SPVFrame();
		// Closing the window ends the process.
		instance.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		instance.setVisible(true);
	}

    /**
     * Text table indexed throughout the class, filled once by the static block below.
     */
    private static final String[] strings;
    static {
        // Each loop pass transforms the current encoded text and stores the result at the next
        // index; the default case, index 109, stores the last entry and leaves the loop.
        String[] decoded = new String[110];
        String encoded = "";
        int index = -1;
        decoding:
        while (true) {
            char[] decodeChars = encoded.toCharArray();
            int pos = 0;
            int len = decodeChars.length;
            // every character is XORed with a five-step rolling key
            if (len > 0) do {
                int key;
                // The key depends on the character's position modulo 5, so position 7 uses the
                // case 2 key.
                switch (pos % 5) {
                case 0: key = 68; break;
                case 1: key = 112; break;
                case 2: key = 17; break;
                case 3: key = 73; break;
                default: key = 29; break;
                }
                decodeChars[pos] = (char) (decodeChars[pos] ^ key);
                pos++;
            }
            while (pos < len);
            // intern makes equal texts share one String instance.
            String nextPass = new String(decodeChars).intern();
            switch(++index) {
            case 0: decoded[0] = nextPass;
            encoded = ""; break;                
            case 1: decoded[1] = nextPass;
            encoded = ""; break;                
            case 2: decoded[2] = nextPass;
            encoded = ""; break;                
            case 3: decoded[3] = nextPass;
            encoded = ""; break;                
            case 4: decoded[4] = nextPass;
            encoded = ""; break;                
            case 5: decoded[5] = nextPass;
            encoded = ""; break;                
            case 6: decoded[6] = nextPass;
            encoded = ""; break;                
            case 7: decoded[7] = nextPass;
            encoded = ""; break;                
            case 8: decoded[8] = nextPass;
            encoded = ""; break;                
            case 9: decoded[9] = nextPass;
            encoded = ""; break;                
            case 10: decoded[10] = nextPass;
            encoded = ""; break;                
            case 11: decoded[11] = nextPass;
            encoded = ""; break;                
            case 12: decoded[12] = nextPass;
            encoded = ""; break;                
            case 13: decoded[13] = nextPass;
            encoded = ""; break;                
            case 14: decoded[14] = nextPass;
            encoded = ""; break;                
            case 15: decoded[15] = nextPass;
            encoded = ""; break;                
            case 16: decoded[16] = nextPass;
            encoded = ""; break;                
            case 17: decoded[17] = nextPass;
            encoded = ""; break;                
            case 18: decoded[18] = nextPass;
            encoded = ""; break;                
            case 19: decoded[19] = nextPass;
            encoded = ""; break;                
            case 20: decoded[20] = nextPass;
            encoded = ""; break;                
            case 21: decoded[21] = nextPass;
            encoded = ""; break;                
            case 22: decoded[22] = nextPass;
            encoded = ""; break;                
            case 23: decoded[23] = nextPass;
            encoded = ""; break;                
            case 24: decoded[24] = nextPass;
            encoded = ""; break;                
            case 25: decoded[25] = nextPass;
            encoded = ""; break;                
            case 26: decoded[26] = nextPass;
            encoded = ""; break;                
            case 27: decoded[27] = nextPass;
            encoded = ""; break;                
            case 28: decoded[28] = nextPass;
            encoded = ""; break;                
            case 29: decoded[29] = nextPass;
            encoded = ""; break;                
            case 30: decoded[30] = nextPass;
            encoded = ""; break;                
            case 31: decoded[31] = nextPass;
            encoded = ""; break;                
            case 32: decoded[32] = nextPass;
            encoded = ""; break;                
            case 33: decoded[33] = nextPass;
            encoded = ""; break;                
            case 34: decoded[34] = nextPass;
            encoded = ""; break;                
            case 35: decoded[35] = nextPass;
            encoded = ""; break;                
            case 36: decoded[36] = nextPass;
            encoded = ""; break;                
            case 37: decoded[37] = nextPass;
            encoded = ""; break;                
            case 38: decoded[38] = nextPass;
            encoded = ""; break;                
            case 39: decoded[39] = nextPass;
            encoded = ""; break;                
            case 40: decoded[40] = nextPass;
            encoded = ""; break;                
            case 41: decoded[41] = nextPass;
            encoded = ""; break;                
            case 42: decoded[42] = nextPass;
            encoded = ""; break;                
            case 43: decoded[43] = nextPass;
            encoded = ""; break;                
            case 44: decoded[44] = nextPass;
            encoded = ""; break;                
            case 45: decoded[45] = nextPass;
            encoded = ""; break;                
            case 46: decoded[46] = nextPass;
            encoded = ""; break;                
            case 47: decoded[47] = nextPass;
            encoded = ""; break;                
            case 48: decoded[48] = nextPass;
            encoded = ""; break;                
            case 49: decoded[49] = nextPass;
            encoded = ""; break;                
            case 50: decoded[50] = nextPass;
            encoded = ""; break;                
            case 51: decoded[51] = nextPass;
            encoded = ""; break;                
            case 52: decoded[52] = nextPass;
            encoded = ""; break;                
            case 53: decoded[53] = nextPass;
            encoded = ""; break;                
            case 54: decoded[54] = nextPass;
            encoded = ""; break;                
            case 55: decoded[55] = nextPass;
            encoded = ""; break;                
            case 56: decoded[56] = nextPass;
            encoded = ""; break;                
            case 57: decoded[57] = nextPass;
            encoded = ""; break;                
            case 58: decoded[58] = nextPass;
            encoded = ""; break;                
            case 59: decoded[59] = nextPass;
            encoded = ""; break;                
            case 60: decoded[60] = nextPass;
            encoded = ""; break;                
            case 61: decoded[61] = nextPass;
            encoded = ""; break;                
            case 62: decoded[62] = nextPass;
            encoded = ""; break;                
            case 63: decoded[63] = nextPass;
            encoded = ""; break;                
            case 64: decoded[64] = nextPass;
            encoded = ""; break;                
            case 65: decoded[65] = nextPass;
            encoded = ""; break;                
            case 66: decoded[66] = nextPass;
            encoded = ""; break;                
            case 67: decoded[67] = nextPass;
            encoded = ""; break;                
            case 68: decoded[68] = nextPass;
            encoded = ""; break;                
            case 69: decoded[69] = nextPass;
            encoded = ""; break;                
            case 70: decoded[70] = nextPass;
            encoded = ""; break;                
            case 71: decoded[71] = nextPass;
            encoded = ""; break;                
            case 72: decoded[72] = nextPass;
            encoded = ""; break;                
            case 73: decoded[73] = nextPass;
            encoded = ""; break;                
            case 74: decoded[74] = nextPass;
            encoded = ""; break;                
            case 75: decoded[75] = nextPass;
            encoded = ""; break;                
            case 76: decoded[76] = nextPass;
            encoded = ""; break;                
            case 77: decoded[77] = nextPass;
            encoded = ""; break;                
            case 78: decoded[78] = nextPass;
            encoded = ""; break;                
            case 79: decoded[79] = nextPass;
            encoded = ""; break;                
            case 80: decoded[80] = nextPass;
            encoded = ""; break;                
            case 81: decoded[81] = nextPass;
            encoded = ""; break;                
            case 82: decoded[82] = nextPass;
            encoded = ""; break;                
            case 83: decoded[83] = nextPass;
            encoded = ""; break;                
            case 84: decoded[84] = nextPass;
            encoded = ""; break;                
            case 85: decoded[85] = nextPass;
            encoded = ""; break;                
            case 86: decoded[86] = nextPass;
            encoded = ""; break;                
            case 87: decoded[87] = nextPass;
            encoded = ""; break;                
            case 88: decoded[88] = nextPass;
            encoded = ""; break;                
            case 89: decoded[89] = nextPass;
            encoded = ""; break;                
            case 90: decoded[90] = nextPass;
            encoded = ""; break;                
            case 91: decoded[91] = nextPass;
            encoded = ""; break;                
            case 92: decoded[92] = nextPass;
            encoded = ""; break;                
            case 93: decoded[93] = nextPass;
            encoded = ""; break;                
            case 94: decoded[94] = nextPass;
            encoded = ""; break;                
            case 95: decoded[95] = nextPass;
            encoded = ""; break;                
            case 96: decoded[96] = nextPass;
            encoded = ""; break;                
            case 97: decoded[97] = nextPass;
            encoded = ""; break;                
            case 98: decoded[98] = nextPass;
            encoded = ""; break;                
            case 99: decoded[99] = nextPass;
            encoded = ""; break;                
            case 100: decoded[100] = nextPass;
            encoded = ""; break;                
            case 101: decoded[101] = nextPass;
            encoded = ""; break;                
            case 102: decoded[102] = nextPass;
            encoded = ""; break;                
            case 103: decoded[103] = nextPass;
            encoded = ""; break;                
            case 104: decoded[104] = nextPass;
            encoded = ""; break;                
            case 105: decoded[105] = nextPass;
            encoded = ""; break;                
            case 106: decoded[106] = nextPass;
            encoded = ""; break;                
            case 107: decoded[107] = nextPass;
            encoded = ""; break;                
            case 108: decoded[108] = nextPass;
            encoded = ""; break;                
                default: decoded[109] = nextPass;
                break decoding;
            }
        }
        strings = decoded;
    }

    static {
    	    fileChooser = null;
    	    fileAssociation = null;
    	    // Any failure while creating the file association is ignored, leaving it null, and the
    	    // constructor then skips it.
    	    try {
    	        if (AppState.isOsMatch()) {
    	            fileAssociation = new MacFileAssociation();
    	            fileAssociation.addFileOpenListener(new FileOpenHandler());
    	        }
    	    }
    	    catch (Exception e) {
    	        
    	    }
    	    legacyMode = false;
    	    currentState = null;
    	    contentPanel = null;
    	    splitPane = null;
    	    statusLabel = null;
    	    pages = null;
    	    editPage = null;
    	    filePage = null;
    	    imageReport = null;
    	    gridReport = null;
    	    formReport = null;
    	    listReport = null;
    	    tablePanel = null;
    	    timelinePanel = null;
    	    relationPanel = null;
    	    dataModel = null;
    	    chartReport = null;
    	    extraView = null;
    	    buttonBox = Box.createVerticalBox();
    	    buttonScroll = null;
    	    instance = null;
    	    entry = null;
    	    filePath = null;
    	    lastPath = null;
    	    asyncPath = null;
    	    pageLayout = null;
    	    mainFrame = null;
    	    timer = new Timer();
    	    busyCount = 0;
    	    viewReady = false;
    	    searcher = null;
    	    handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    	    defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    	    busyComponents = new ArrayList<Component>();
    	    viewChangeListeners = new Vector<ViewChangeListener>();
    	    started = true;
    	    debugMode = false;
    	    // pendingPath starts empty rather than null, since main tests its length before
    	    // replacing it.
    	    pendingPath = "";
    	    appName = null;
    	    defaultFont = null;
    	    skipSplash = false;
    	    logger = null;
    	    openRecords = new ArrayList<com.brabeza.Record>();
    	} 
}
