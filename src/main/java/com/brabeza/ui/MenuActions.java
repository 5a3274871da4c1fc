/*
 * Builds the main window's menu bar, holds every command component that the menus, tool bar and
 * ribbon share, and runs those commands. buildMenuBar must run first: it keeps the frame and makes
 * one action per command, each hung on several menu items and buttons, so a command reached from
 * any of them calls run with the same code. run looks up the current MenuPage once and acts on it,
 * on the frame or on static SPVFrame state. refreshFileMenu and refreshViewMenu rebuild their
 * menus from the recent files and the loaded entry.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

/**
 * The commands of the main window and its menu bar: file (open, save as, print, preferences,
 * recent files, exit), history (back, forward), the view commands (filter, expand, column
 * chooser, side panel and its record checklist, detail pane, edit form, list/grid mode), the
 * views, search and help. The ribbon's menus and buttons run the same commands through the
 * fields below. It is also the owner of the help actions and of the view menu's listener.
 */
public class MenuActions {
    /**
     * Command codes carried by MenuCommand and dispatched by the switch in run; a code with no
     * case there does nothing.
     */
    static final int OPEN = 0;
    static final int SAVE_AS = 1;
    static final int PRINT = 2;
    static final int PREFERENCES = 3;
    static final int EXIT = 4;
    static final int BACK = 5;
    static final int FORWARD = 6;
    static final int FILTER = 7;
    static final int EXPAND = 8;
    static final int COLUMNS = 9;
    static final int COLUMNS_RESET = 10;
    static final int PANEL = 11;
    static final int PANEL_TOGGLE = 12;
    static final int PANEL_OPTIONS = 13;
    static final int CLOSE_DETAIL = 14;
    static final int EDIT = 15;
    static final int LIST_MODE = 16;
    static final int GRID_MODE = 17;

    /** The view codes of the view menu, in menu order. */
    static final int[] VIEWS = {0, 1, 2, 3, 4, 9, 10, 11};

    /** Grid clicks act in the alternative way (grid mode); Alt inverts it. */
    public boolean toggleMode = false;

    public JMenuItem printItem;
    public JButton printButton;
    public JMenuItem filterItem;
    public JButton filterButton;
    public JMenuItem expandItem;
    public JMenuItem columnsItem;
    public JButton columnsButton;
    public JButton columnsResetButton;
    public JMenuItem panelItem;
    public JCheckBoxMenuItem panelToggleItem;
    public JButton panelButton;
    public JButton panelOptionsButton;
    public JMenuItem closeDetailItem;
    public JMenuItem editItem;
    public JButton backButton;
    public JButton forwardButton;

    /** Back and forward in the menu; also the ribbon's quick-access and band buttons. */
    public JMenuItem backItem;
    public JMenuItem forwardItem;
    public JButton ribbonBackButton;
    public JButton ribbonForwardButton;
    public JMenuItem saveItem;
    public JRadioButtonMenuItem listViewToggle;
    public JRadioButtonMenuItem gridViewToggle;

    /** Search: the text, its scope (every field, names, notes, text fields, items) and the command. */
    public JTextField searchText;
    public JComboBox<StringBuilder> scopeCombo;
    public JButton searchItem;

    /** Commands of the ribbon's application menu. */
    public JMenuItem openCommand;
    public JMenuItem saveAsCommand;
    public JMenuItem preferencesCommand;
    public JMenuItem editCommand;
    public JMenuItem helpCommand;
    public JMenuItem printCommand;
    /** The recent files (first four), as the File menu shows them. */
    public JMenuItem[] slotItems = new JMenuItem[4];

    /** Commands of the ribbon's secondary menu: help, document, copy info, run, columns, column reset. */
    public JButton helpActionButton;
    public JButton documentActionButton;
    public JButton copyInfoActionButton;
    public JButton runActionButton;
    public JButton columnsActionButton;
    public JButton columnsResetActionButton;

    /**
     * Set by buildMenuBar; until then refreshViewMenu adds no page items.
     */
    private SPVFrame frame;
    private JMenu fileMenu;
    private JMenu viewMenu;
    private JMenuItem openFileItem;
    private JMenuItem saveAsItem;
    private JMenuItem preferencesItem;
    private JMenuItem exitItem;
    /**
     * Parallel to VIEWS: viewItems[i] stands for view code VIEWS[i].
     */
    private JRadioButtonMenuItem[] viewItems;
    /**
     * The items for the document's pages, cleared and refilled by each refreshViewMenu.
     */
    private final LinkedList<JMenuItem> pageItems = new LinkedList<JMenuItem>();

    public MenuActions() {
    }

    /**
     * Each call builds a new MenuCommand; commands meant to be shared are built once below and
     * handed to several components.
     */
    private AbstractAction command(int code) {
        return new MenuCommand(this, code);
    }

    /** Builds the menu bar of the frame, with every command of the window. */
    public JMenuBar buildMenuBar(SPVFrame frame) {
        // The frame is stored first, since the search action, refreshViewMenu and later commands
        // use it.
        this.frame = frame;
        AbstractAction open = command(OPEN);
        AbstractAction saveAs = command(SAVE_AS);
        AbstractAction print = command(PRINT);
        AbstractAction preferences = command(PREFERENCES);
        AbstractAction back = command(BACK);
        AbstractAction forward = command(FORWARD);
        AbstractAction filter = command(FILTER);
        AbstractAction columns = command(COLUMNS);
        AbstractAction columnsReset = command(COLUMNS_RESET);
        AbstractAction panel = command(PANEL);
        AbstractAction panelOptions = command(PANEL_OPTIONS);
        AbstractAction edit = command(EDIT);
        AbstractAction help = new HelpAction(this);
        AbstractAction document = new OpenDocumentAction(this);
        AbstractAction copyInfo = new CopyInfoAction(this);
        AbstractAction run = new RunAction(this);

        // One action object drives a menu item, a tool bar button and a ribbon command, so text,
        // icon and enabled state set on the action reach all of them.
        openFileItem = new JMenuItem(open);
        saveAsItem = new JMenuItem(saveAs);
        printItem = new JMenuItem(print);
        printButton = new JButton(print);
        preferencesItem = new JMenuItem(preferences);
        exitItem = new JMenuItem(command(EXIT));
        openCommand = new JMenuItem(open);
        saveAsCommand = new JMenuItem(saveAs);
        preferencesCommand = new JMenuItem(preferences);
        editCommand = new JMenuItem(edit);
        helpCommand = new JMenuItem(help);
        printCommand = new JMenuItem(print);
        saveItem = printItem;

        backButton = new JButton(back);
        forwardButton = new JButton(forward);
        backItem = new JMenuItem(back);
        forwardItem = new JMenuItem(forward);
        ribbonBackButton = new JButton(back);
        ribbonForwardButton = new JButton(forward);
        // setEnabled on the buttons affects only these two components; the shared back and forward
        // actions stay enabled, so backItem, forwardItem and the ribbon buttons are not disabled
        // here.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);

        filterItem = new JMenuItem(filter);
        filterButton = new JButton(filter);
        expandItem = new JMenuItem(command(EXPAND));
        columnsItem = new JMenuItem(columns);
        columnsButton = new JButton(columns);
        columnsResetButton = new JButton(columnsReset);
        panelItem = new JMenuItem(panel);
        panelButton = new JButton(panel);
        panelToggleItem = new JCheckBoxMenuItem(command(PANEL_TOGGLE));
        panelOptionsButton = new JButton(panelOptions);
        closeDetailItem = new JMenuItem(command(CLOSE_DETAIL));
        closeDetailItem.setEnabled(false);
        editItem = new JMenuItem(edit);
        editItem.setEnabled(false);
        listViewToggle = new JRadioButtonMenuItem(command(LIST_MODE));
        gridViewToggle = new JRadioButtonMenuItem(command(GRID_MODE));
        // The group lets only one of list and grid mode be checked; list mode is checked because
        // toggleMode starts false.
        ButtonGroup modes = new ButtonGroup();
        modes.add(listViewToggle);
        modes.add(gridViewToggle);
        listViewToggle.setSelected(!toggleMode);

        helpActionButton = new JButton(help);
        documentActionButton = new JButton(document);
        copyInfoActionButton = new JButton(copyInfo);
        runActionButton = new JButton(run);
        columnsActionButton = new JButton(columns);
        columnsResetActionButton = new JButton(columnsReset);

        searchText = new JTextField(12);
        // blank items that stay apart: equal strings would all read back as the first
        scopeCombo = new JComboBox<StringBuilder>(new StringBuilder[] {new StringBuilder(), new StringBuilder(),
                new StringBuilder(), new StringBuilder(), new StringBuilder()});
        searchItem = new JButton(frame.createSearchAction());
        // Pressing Enter in the text field runs the same search action as the button.
        searchText.addActionListener(searchItem.getAction());
        // Capping both at their preferred size keeps the menu bar's layout from stretching them
        // over the free space.
        searchText.setMaximumSize(searchText.getPreferredSize());
        scopeCombo.setMaximumSize(scopeCombo.getPreferredSize());

        JMenuBar bar = new JMenuBar();
        fileMenu = new JMenu();
        bar.add(fileMenu);
        // fileMenu must be assigned before this call, or refreshFileMenu only updates the slot
        // items.
        refreshFileMenu();

        JMenu commands = new JMenu();
        commands.add(backItem);
        commands.add(forwardItem);
        commands.addSeparator();
        commands.add(filterItem);
        commands.add(expandItem);
        commands.add(columnsItem);
        commands.add(panelItem);
        commands.add(panelToggleItem);
        commands.add(closeDetailItem);
        commands.add(editItem);
        commands.addSeparator();
        commands.add(listViewToggle);
        commands.add(gridViewToggle);
        bar.add(commands);

        viewMenu = new JMenu();
        MenuActionListener viewListener = new MenuActionListener(this);
        viewItems = new JRadioButtonMenuItem[VIEWS.length];
        ButtonGroup views = new ButtonGroup();
        for (int i = 0; i < VIEWS.length; i++) {
            // The items get no text or action here; one shared MenuActionListener handles them
            // all, and the group keeps one checked.
            viewItems[i] = new JRadioButtonMenuItem();
            viewItems[i].addActionListener(viewListener);
            views.add(viewItems[i]);
        }
        bar.add(viewMenu);
        // viewItems must exist before this call, since refreshViewMenu adds each of them.
        refreshViewMenu();

        JMenu helpMenu = new JMenu();
        helpMenu.add(new JMenuItem(help));
        helpMenu.add(new JMenuItem(document));
        helpMenu.add(new JMenuItem(copyInfo));
        helpMenu.add(new JMenuItem(run));
        bar.add(helpMenu);

        // Buttons and the search field added to the JMenuBar sit after the menus on the same row.
        bar.add(backButton);
        bar.add(forwardButton);
        bar.add(printButton);
        bar.add(filterButton);
        bar.add(columnsButton);
        bar.add(columnsResetButton);
        bar.add(panelButton);
        bar.add(panelOptionsButton);
        bar.add(searchText);
        bar.add(scopeCombo);
        bar.add(searchItem);
        return bar;
    }

    /** Rebuilds the File menu: the file commands and the recent files. */
    public void refreshFileMenu() {
        // Slot items are refreshed even before the menu exists, so the ribbon's application menu
        // can use them.
        updateSlotItems();
        if (fileMenu == null)
            return;
        fileMenu.removeAll();
        fileMenu.add(openFileItem);
        fileMenu.add(saveAsItem);
        fileMenu.add(printItem);
        fileMenu.add(preferencesItem);
        List<String> files = Settings.recentFiles().getFiles();
        // The separator above the recent files appears only when there are some: with two recent
        // files the menu reads open, save as, print, preferences, separator, the two files,
        // separator, exit.
        if (!files.isEmpty())
            fileMenu.addSeparator();
        for (String path : files)
            fileMenu.add(new JMenuItem(new RecentFileAction(this, path)));
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
    }

    /** Sets the four recent-file items of the application menu from the kept recent files. */
    public void updateSlotItems() {
        List<String> files = Settings.recentFiles().getFiles();
        for (int i = 0; i < slotItems.length; i++)
            slotItems[i] = (i < files.size()) ? new JMenuItem(new RecentFileAction(this, files.get(i))) : null;
    }

    /** Rebuilds the view menu: the views, then one page per view of the open document. */
    public void refreshViewMenu() {
        if (viewMenu == null)
            return;
        // Needs viewItems from buildMenuBar; the early return above covers calls made before it.
        viewMenu.removeAll();
        for (JRadioButtonMenuItem item : viewItems)
            viewMenu.add(item);
        pageItems.clear();
        com.brabeza.Entry entry = SPVFrame.getEntry();
        // The separator is added whenever an entry is loaded, even when none of its menus is
        // visible.
        if ((entry != null) && (frame != null)) {
            viewMenu.addSeparator();
            for (Object each : entry.getMenus()) {
                com.brabeza.Menu menu = (com.brabeza.Menu) each;
                // Hidden pages get no item.
                if (!menu.isVisible())
                    continue;
                JMenuItem item = new JMenuItem(new TabAction(frame, menu.getName(), null, menu));
                pageItems.add(item);
                viewMenu.add(item);
            }
        }
    }

    /** Enables or disables the view menu and its pages. */
    public void setViewMenusEnabled(boolean enabled) {
        // Only the view menu itself is switched; its items keep their own enabled state.
        if (viewMenu != null)
            viewMenu.setEnabled(enabled);
    }

    /** Marks the view shown in the view menu. */
    public void selectView(int view) {
        if (viewItems == null)
            return;
        // Finds the item by view code: view 9 is VIEWS[5], so viewItems[5] is checked and its
        // button group unchecks the rest; an unknown code changes nothing.
        for (int i = 0; i < VIEWS.length; i++) {
            if (VIEWS[i] == view)
                viewItems[i].setSelected(true);
        }
    }

    /** Before the view menu switches the view: the detail pane of the old view closes. */
    void beforeViewChange() {
        // The same call as CLOSE_DETAIL in run, so a view change and that command leave the same
        // state.
        SPVFrame.hideBottom();
    }

    /** Before the view menu shows the chart view, which is reset to its start. */
    void beforeTableView() {
        // Does the same as beforeViewChange.
        beforeViewChange();
    }

    /** After the view menu switched the view. */
    void viewChanged(int view) {
        selectView(view);
    }

    void openRecent(String path) {
        // The path is set before loadFile so the load reads it; without a frame only the path
        // changes.
        SPVFrame.setFilePath(path);
        if (frame != null)
            frame.loadFile();
    }

    private static MenuPage currentMenuPage() {
        // Null when nothing is shown or the view is not a MenuPage; the page commands in run then
        // do nothing.
        if ((SPVFrame.currentState != null) && (SPVFrame.currentState.getView() instanceof MenuPage))
            return (MenuPage) SPVFrame.currentState.getView();
        return null;
    }

    /** Runs a command of the menu bar. */
    void run(int command, ActionEvent e) {
        // The page is looked up once, before the switch, from the state current when the command
        // runs.
        MenuPage page = currentMenuPage();
        switch (command) {
            case OPEN:
                new FileChooserDialog(frame).run();
                break;
            case SAVE_AS:
                AppState.chooseSaveFile();
                break;
            case PRINT:
                // Printing is skipped when no view is shown.
                if ((SPVFrame.currentState != null) && (SPVFrame.currentState.getView() != null))
                    frame.printView();
                break;
            case PREFERENCES:
                PreferencesDialog.showDialog(frame);
                break;
            case EXIT:
                // Sends a closing event instead of exiting directly, so the frame's window
                // listeners handle it as if its close button was pressed.
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                break;
            case BACK:
                ViewHistory.back();
                break;
            case FORWARD:
                ViewHistory.forward();
                break;
            case FILTER:
                if (page != null)
                    page.getFilterControls().resetFilters();
                break;
            case EXPAND:
                // Going through the box's selection makes JComboBox notify its listeners when the
                // selection changes, as a user pick would.
                if (page != null)
                    page.getFilterControls().getLevelBox(false).setSelectedIndex(0);
                break;
            case COLUMNS:
                if (page != null) {
                    // The result is preset before the dialog opens, and addChosenColumn runs only
                    // after show returns.
                    ColumnChooserDialog.result = 2;
                    ColumnChooserDialog.show(page.getMenu(), page.columnNames());
                    page.addChosenColumn();
                }
                break;
            case COLUMNS_RESET:
                if (page != null)
                    page.markChanged(true);
                break;
            case PANEL:
                if (page != null)
                    page.showPanel(true, page.getPanel());
                break;
            case PANEL_TOGGLE:
                if (page != null)
                    page.showPanel(panelToggleItem.isSelected(), page.getPanel());
                break;
            case PANEL_OPTIONS:
                if (page != null)
                    page.pickRecords();
                break;
            case CLOSE_DETAIL:
                SPVFrame.hideBottom();
                break;
            case EDIT:
                // Editing needs a page with a selected record; otherwise nothing opens.
                if ((page != null) && (page.selectedRecord() != null))
                    EntryForm.open(page.selectedRecord());
                break;
            case LIST_MODE:
                // The mode flag is set before refreshActive so the refresh sees the new mode.
                toggleMode = false;
                SPVFrame.refreshActive();
                break;
            case GRID_MODE:
                toggleMode = true;
                SPVFrame.refreshActive();
                break;
            default:
                break;
        }
    }

    /** The side-panel button of the ribbon. */
    public void handleSidebarAction(ActionEvent e) {
        // The check item is flipped first so PANEL_TOGGLE reads the new state and the menu stays
        // in step with the ribbon button.
        panelToggleItem.setSelected(!panelToggleItem.isSelected());
        run(PANEL_TOGGLE, e);
    }

    /** The side-panel options button of the ribbon. */
    public void handleFilterAction(ActionEvent e) {
        run(PANEL_OPTIONS, e);
    }

    /** The close-detail button of the ribbon. */
    public void handleRequestAction(ActionEvent e) {
        run(CLOSE_DETAIL, e);
    }
}
