/*
 * Builds and runs the main application window: a Swing frame with a ribbon across the top, plus
 * the startup code that parses arguments, checks the license and sets UI defaults before the
 * window is created. The static block fills the `strings` table once at class load, and the
 * constructor, `main` and `collectRibbonItems` read their labels, keys and option names from it by
 * index. The constructor stores itself in the static `instance` and creates the static `ribbon`,
 * and every static helper here reaches the window through those two fields. `ribbonComponents` is
 * the same list object as `SPVFrame.busyComponents`, so components added here are shared with the
 * superclass.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import com.brabeza.Menu;
import com.brabeza.spv.AppState;
import com.brabeza.spv.RibbonItems;
import com.brabeza.spv.RibbonPanel;

public class JFrameRibbonTest extends SPVFrame {

	/**
	 * Set once the constructor starts; `collectRibbonItems`, `updateButtonStates` and
	 * `prepareExit` all read it, and only `prepareExit` handles it still being null.
	 */
	public static JFrameRibbonTest instance;
	/**
	 * Chosen in the constructor and used by `applyDefaultFont` and `applyFontSize`; it stays null
	 * until a frame has been built, and in that case `applyFontSize` does nothing.
	 */
	public static Font defaultFont;	
	static boolean headless;
	/**
	 * Filled from a registry lookup in the constructor and left null if that lookup throws, which
	 * sends font setup to its fallback names.
	 */
	public static String fontName;
	/**
	 * An alias of the superclass list, not a copy: every `add` here also changes
	 * `SPVFrame.busyComponents`, and an `ArrayList` keeps duplicate entries.
	 */
	static final java.util.ArrayList<Component> ribbonComponents = SPVFrame.busyComponents;
	/**
	 * Built during instance initialization from the inherited `actions`, and invoked by
	 * `forwardAction`.
	 */
	ActionListener openDocumentAction = new OpenDocumentAction(actions);
	

    /**
	 * Adds ribbon and menu components to the shared component list, depending on the type of the given source.
     */
	protected static void collectRibbonItems(PageView source) {
		// Requires `instance` and its ribbon to exist already, or these dereferences throw. View
		// types 7 and 9 add the print-view button and the menu's bottom button.
		if (7 == source.getType() || 9 == source.getType()) {
			ribbonComponents.add(instance.ribbon.printViewButton);
			ribbonComponents.add(instance.ribbon.primaryMenu.bottomButton);
		}
		// Each check below runs on its own, so a source that matches none of the view interfaces
		// gets every group added.
		if (!(source instanceof FilterableView)) {
			ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).backButton);
			ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).forwardButton);
		}
		if (!(source instanceof ExpandableView)) {
			ribbonComponents.add(instance.ribbon.primaryMenu.firstButton);
			ribbonComponents.add(instance.ribbon.primaryMenu.secondButton);
			ribbonComponents.add(instance.ribbon.primaryMenu.thirdButton);
		}
		// When `source` is not a `ColumnView`, the edit buttons are added and, with `fastPath`
		// off, the block ends there. Otherwise the menu-name test decides. An exception inside the
		// block, such as a null from `getMenu()`, is swallowed and skips only these edit buttons.
		editItems: try {
			if (!(source instanceof ColumnView)) {
				ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).indentButton);
				ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).outdentButton);
				ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).styleMenuButton);
				if (!Messages.fastPath) {
					break editItems;
				}
			}
			// Compares against localized text for table entry 8. With `fastPath` on, a non-column
			// view can reach this test too, so the same three buttons may be added twice.
			if (source.getMenu().getName().equals(
					Messages.getText(strings[8]))) {
				ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).indentButton);
				ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).outdentButton);
				ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).styleMenuButton);
			}
		} catch (Exception e) {
			// ignored
		}
		// Sources that are not `FilterHost` contribute the whole filter panel: its toggle and
		// options buttons, the five combos, the auto-apply box and the five matching labels.
		if (!(source instanceof FilterHost)) {
			ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).panelToggleButton);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).panelOptionsButton);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).statusCombo);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).typeCombo);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).levelCombo);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).dateCombo);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).resourceCombo);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).autoApplyBox);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).statusLabel);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).typeLabel);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).levelLabel);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).dateLabel);
        	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).resourceLabel);
		}	
	}
	
	/**
	 * Mirrors the navigation history onto the ribbon's back and forward buttons, so call it after
	 * each change to `ViewHistory`.
	 */
	public static void updateButtonStates() {
		instance.ribbon.backButton.setEnabled(ViewHistory.canGoBack());
		instance.ribbon.forwardButton.setEnabled(ViewHistory.canGoForward());
	}
	
	/**
	 * Changes the print-view button and the menu's bottom button together, so the two always share
	 * one enabled state.
	 */
	public void setSaveEnabled(boolean enabled) {
		instance.ribbon.printViewButton.setEnabled(enabled);
		instance.ribbon.primaryMenu.bottomButton.setEnabled(enabled);
	}
	
	
	/**
	 * `leftPanel` holds the split pane, but nothing shown here adds `leftPanel` to the window.
	 */
	private JPanel leftPanel;
	private JPanel contentPanel;
	private JSplitPane splitPane;	
	/**
	 * Static, so one ribbon serves the whole process; `initComponents` replaces it each time a
	 * frame is built.
	 */
	public static RibbonPanel ribbon;

	// Static String array
    private static final String[] strings;
    
    // Decodes the string table
    static {
        // Fills 36 entries, one per pass of the `decode` loop. Each pass turns the current
        // `encoded` text into a string and then sets the index and state for the next pass.
        final String[] result = new String[36];
        String[] target = result;
        int index = 0;
        String encoded = "";
        int next = -1;
        // `next` starts at -1, so the first pass lands in the `default` case and writes index 0.
        // After that, case k writes index k+1, so the table fills in order from 0 to 35.
        decode: while (true) {
            final int current = next;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos = 0;
            final int limit = length;
            int decoded;
            // A one-character input goes straight to the character loop. Any other length goes
            // first to the `limit <= pos` check, which stores an empty input at once and sends
            // longer input to the character loop.
            if (length == 1) {
                decoded = 0;
            } else {
                decoded = 1;
            }
            // Alternates between converting one character and checking for the end. For a
            // 3-character input that is convert, check, convert, check, convert, check, and the
            // last check stores the result, so each character is converted exactly once.
            while (true) {
                if (decoded == 0) {
                    char[] work = chars;
                    int at = pos;
                    while (true) {
                        final char c = work[at];
                        int key;
                        // The key cycles with the character's position modulo 5, so positions 0
                        // and 5 share a key; XOR with the same key applied twice gives back the
                        // original character.
                        switch (pos % 5) {
                            case 0:
                                key = 35;
                                break;
                            case 1:
                                key = 64;
                                break;
                            case 2:
                                key = 123;
                                break;
                            case 3:
                                key = 9;
                                break;
                            default:
                                key = 86;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        ++pos;
                        // `limit` is nonzero whenever this loop is entered, so only one character
                        // is converted per visit before control returns to the end check.
                        if (limit != 0) {
                            break;
                        }
                        work = chars;
                        at = limit;
                    }
                    decoded = 1;
                    continue;
                }
                // All characters are converted. The result is interned, so equal entries share one
                // `String` instance, and the `switch` on the state picks where it goes and what
                // comes next.
                if (limit <= pos) {
                    final String value = new String(chars).intern();
                    switch (current) {
                        case 0: {
                            target[index] = value;
                            target = result;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        }
                        case 1: {
                            target[index] = value;
                            target = result;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        }
                        case 2: {
                            target[index] = value;
                            target = result;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue decode;
                        }
                        case 3: {
                            target[index] = value;
                            target = result;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue decode;
                        }
                        case 4: {
                            target[index] = value;
                            target = result;
                            index = 6;
                            encoded = "";
                            next = 5;
                            continue decode;
                        }
                        case 5: {
                            target[index] = value;
                            target = result;
                            index = 7;
                            encoded = "";
                            next = 6;
                            continue decode;
                        }
                        case 6: {
                            target[index] = value;
                            target = result;
                            index = 8;
                            encoded = "";
                            next = 7;
                            continue decode;
                        }
                        case 7: {
                            target[index] = value;
                            target = result;
                            index = 9;
                            encoded = "";
                            next = 8;
                            continue decode;
                        }
                        case 8: {
                            target[index] = value;
                            target = result;
                            index = 10;
                            encoded = "";
                            next = 9;
                            continue decode;
                        }
                        case 9: {
                            target[index] = value;
                            target = result;
                            index = 11;
                            encoded = "";
                            next = 10;
                            continue decode;
                        }
                        case 10: {
                            target[index] = value;
                            target = result;
                            index = 12;
                            encoded = "";
                            next = 11;
                            continue decode;
                        }
                        case 11: {
                            target[index] = value;
                            target = result;
                            index = 13;
                            encoded = "";
                            next = 12;
                            continue decode;
                        }
                        case 12: {
                            target[index] = value;
                            target = result;
                            index = 14;
                            encoded = "";
                            next = 13;
                            continue decode;
                        }
                        case 13: {
                            target[index] = value;
                            target = result;
                            index = 15;
                            encoded = "";
                            next = 14;
                            continue decode;
                        }
                        case 14: {
                            target[index] = value;
                            target = result;
                            index = 16;
                            encoded = "";
                            next = 15;
                            continue decode;
                        }
                        case 15: {
                            target[index] = value;
                            target = result;
                            index = 17;
                            encoded = "";
                            next = 16;
                            continue decode;
                        }
                        case 16: {
                            target[index] = value;
                            target = result;
                            index = 18;
                            encoded = "";
                            next = 17;
                            continue decode;
                        }
                        case 17: {
                            target[index] = value;
                            target = result;
                            index = 19;
                            encoded = "";
                            next = 18;
                            continue decode;
                        }
                        case 18: {
                            target[index] = value;
                            target = result;
                            index = 20;
                            encoded = "";
                            next = 19;
                            continue decode;
                        }
                        case 19: {
                            target[index] = value;
                            target = result;
                            index = 21;
                            encoded = "";
                            next = 20;
                            continue decode;
                        }
                        case 20: {
                            target[index] = value;
                            target = result;
                            index = 22;
                            encoded = "";
                            next = 21;
                            continue decode;
                        }
                        case 21: {
                            target[index] = value;
                            target = result;
                            index = 23;
                            encoded = "";
                            next = 22;
                            continue decode;
                        }
                        case 22: {
                            target[index] = value;
                            target = result;
                            index = 24;
                            encoded = "";
                            next = 23;
                            continue decode;
                        }
                        case 23: {
                            target[index] = value;
                            target = result;
                            index = 25;
                            encoded = "";
                            next = 24;
                            continue decode;
                        }
                        case 24: {
                            target[index] = value;
                            target = result;
                            index = 26;
                            encoded = "";
                            next = 25;
                            continue decode;
                        }
                        case 25: {
                            target[index] = value;
                            target = result;
                            index = 27;
                            encoded = "";
                            next = 26;
                            continue decode;
                        }
                        case 26: {
                            target[index] = value;
                            target = result;
                            index = 28;
                            encoded = "";
                            next = 27;
                            continue decode;
                        }
                        case 27: {
                            target[index] = value;
                            target = result;
                            index = 29;
                            encoded = "";
                            next = 28;
                            continue decode;
                        }
                        case 28: {
                            target[index] = value;
                            target = result;
                            index = 30;
                            encoded = "";
                            next = 29;
                            continue decode;
                        }
                        case 29: {
                            target[index] = value;
                            target = result;
                            index = 31;
                            encoded = "";
                            next = 30;
                            continue decode;
                        }
                        case 30: {
                            target[index] = value;
                            target = result;
                            index = 32;
                            encoded = "";
                            next = 31;
                            continue decode;
                        }
                        case 31: {
                            target[index] = value;
                            target = result;
                            index = 33;
                            encoded = "";
                            next = 32;
                            continue decode;
                        }
                        case 32: {
                            target[index] = value;
                            target = result;
                            index = 34;
                            encoded = "";
                            next = 33;
                            continue decode;
                        }
                        case 33: {
                            target[index] = value;
                            target = result;
                            index = 35;
                            encoded = "";
                            next = 34;
                            continue decode;
                        }
                        // The last pass stores index 35 and leaves the loop, so exactly 36 passes
                        // run and no entry stays null.
                        case 34: {
                            target[index] = value;
                            break decode;
                        }
                        // Runs only on the first pass, when `current` is -1: it stores index 0 and
                        // points the next pass at case 0, index 1.
                        default: {
                            target[index] = value;
                            target = result;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                        }
                    }
                }
                decoded = 0;
            }
        }
        // The table is published only after it is complete, so any later read by index sees a
        // filled array.
        strings = result;
        // Runs at class load and sets these statics to their starting values before any
        // constructor runs.
        instance = null;
        defaultFont = null;
        headless = false;
    }
    
    @Override
	public void paint(Graphics g) {
  		super.paint(g);
    }
    
	/**
	 * Setup order matters: font choice, root pane, `initComponents` (which creates `ribbon`),
	 * ribbon wiring, pack, bounds restore, and then either the launch file, a given path or a
	 * delayed open prompt. `instance` is set first so the static helpers used later can reach this
	 * frame.
	 */
	public JFrameRibbonTest() {
        final boolean fastPath = Messages.fastPath;
        instance = this;
        Menu.init();
        int pointSize;
        // When `AppState.isOsMatch()` is true the size is 10 and, with `fastPath` off, the block
        // ends. Otherwise platform mode 1 gives 10 (12 with `fastPath`) and any other mode gives
        // 12. For example, mode 2 on a non-matching OS gives 12.
        fontSize: {
        	if (AppState.isOsMatch()) {
        		pointSize = 10;
        		if (!fastPath) {
        			break fontSize;
        		}
        	}
        	if (AppState.platformMode() == 1) {
        		pointSize = 10;
        		if (fastPath) {
        			pointSize = 12;
        		}
        	}
        	else {
        		pointSize = 12;
        	}
        }
        // Overrides the size chosen above with 11 whenever the localized text for entry 2 differs
        // from entry 4.
        if (!Messages.getText(JFrameRibbonTest.strings[2]).equals(JFrameRibbonTest.strings[4])) {
            pointSize = 11;
        }
        // Any failure here leaves `fontName` as it was, null on a first run, so the next step
        // falls back to a name from the table.
        try {
                fontName = RegistryAccess.readRegistryValue(-2147483646, JFrameRibbonTest.strings[5], JFrameRibbonTest.strings[0]);
        }
        catch (Exception ex) {}
        // Prefers the registry font name. With `fastPath` off, a non-null name ends the block
        // there; otherwise entry 0 is used. If creation throws, entry 3 is tried and then entry 1,
        // each with the same point size.
        fontSetup: try {
        	
        	if (fontName != null) {
        		JFrameRibbonTest.defaultFont = new Font(fontName, Font.PLAIN, pointSize);
        		if (!fastPath) {
        			break fontSetup;
        		}
        	}
        	JFrameRibbonTest.defaultFont = new Font(JFrameRibbonTest.strings[0], Font.PLAIN, pointSize);
        }
        catch (Exception ex2) {
        	try {
        		JFrameRibbonTest.defaultFont = new Font(JFrameRibbonTest.strings[3], Font.PLAIN, pointSize);
        	}
        	catch (Exception ex3) {
                JFrameRibbonTest.defaultFont = new Font(JFrameRibbonTest.strings[1], Font.PLAIN, pointSize);
        	}
        	
        }
        // Installed before `initComponents` so the content pane set there goes into this root
        // pane.
        this.setRootPane(new RootPaneImpl(this));
        this.initComponents();
        // `ribbon` is only non-null after `initComponents`, so this line and everything after it
        // depend on that call running first.
        this.ribbon.addContent(SPVFrame.contentPanel);
        // Tracks the print, bottom-menu, back and forward buttons; the full set of ribbon items
        // then goes into the shared list. Some items, such as the back button and the home button,
        // are added more than once.
        this.trackComponent(instance.ribbon.printViewButton);
        this.trackComponent(instance.ribbon.primaryMenu.bottomButton);
        this.trackComponent(instance.ribbon.backButton);
        this.trackComponent(instance.ribbon.forwardButton);
        ribbonComponents.add(instance.ribbon.primaryMenu.firstButton);
        ribbonComponents.add(instance.ribbon.primaryMenu.secondButton);
        ribbonComponents.add(instance.ribbon.primaryMenu.thirdButton);
        ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).backButton);
        ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).forwardButton);
        ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).indentButton);
        ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).outdentButton);
        ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).styleMenuButton);
        ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).panelToggleButton);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).panelOptionsButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).backButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).forwardButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).listViewRadio);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).gridViewRadio);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).listViewButton);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).gridViewButton);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).statusCombo);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).typeCombo);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).levelCombo);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).dateCombo);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).resourceCombo);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).autoApplyBox);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).statusLabel);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).typeLabel);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).levelLabel);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).dateLabel);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).resourceLabel);
    	ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).homeButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).imageReportButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).formatButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).gridReportButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).formReportButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).listReportButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).dataModelButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).homeButton);
		ribbonComponents.add(((RibbonItems) instance.ribbon.ribbonItems).documentsButton);

		
		// Keeps the frame at least 525 by 50 pixels; dragging the ribbon's title bar moves the
		// window.
		setMinimumSize(new Dimension(525, 50));
		new TitleBarDragger(this).install(instance.ribbon.getTitleBar());
		
		// When `AppState.isOsMatch()` is false, a resize listener is attached and called once with
		// a null event, so its layout logic runs before the first real resize.
		if (!AppState.isOsMatch()) {
			new WindowHelper(this);
			getSize();
			final ComponentAdapter listener = new ResizeListener(this);
			addComponentListener(listener);
			listener.componentResized(null);
		}

        // On a matching OS the ribbon's own window buttons are cleared.
        if (AppState.isOsMatch())
        	this.ribbon.windowButtonsPanel.removeAll();
        this.pack();
        // Runs after `pack()`, so saved bounds replace the packed size rather than being
        // overwritten by it.
        restoreBounds();
        // A launch file that loads ends startup at once: the frame is marked loaded and started,
        // shown, and the path and prompt handling below is skipped.
        if (loadLaunchFile()) {
        	loaded = true;
        	started = true;
            this.setVisible(true);
            return;
        }
        // On a matching OS, a file association, when present, supplies the path instead of the
        // command line.
        if (AppState.isOsMatch() && null != fileAssociation) {
            JFrameRibbonTest.filePath = fileAssociation.getFileName();
        }

        // A non-empty path is resolved and loaded if it resolves; with `fastPath` off the block
        // ends there. Otherwise the path is cleared and an open prompt is scheduled 100 ms later
        // on `timer`.
        startup: {
        	if (JFrameRibbonTest.filePath != null && JFrameRibbonTest.filePath.length() > 0) {
        		JFrameRibbonTest.filePath = resolveFile(JFrameRibbonTest.filePath);
        		if (JFrameRibbonTest.filePath != null)
        			loadFile();
        		loaded = true;
        		if (!fastPath) {
        			break startup;
        		}
        	}
        	JFrameRibbonTest.filePath = null;
	            timer.schedule(new OpenPromptTask(this), 100L);
        }
        started = true;

            this.setVisible(true);
        // Flips the global `fastPath` flag whenever `SPVFrame.extraCount` is nonzero; code that
        // runs after this sees the opposite branch choices.
        if (0 != SPVFrame.extraCount) {
        	Messages.fastPath = !fastPath;
        }
    }
    
	/**
	 * Only a request that includes both maximize bits changes the maximized bounds; any other
	 * state is passed straight to the superclass.
	 */
	@Override
	public void setExtendedState(int state) {
		if ((state & MAXIMIZED_BOTH) == MAXIMIZED_BOTH) {
			Rectangle r = getGraphicsConfiguration().getBounds();
			// On a screen whose origin is 0,0, the bounds are shrunk by the screen insets. For
			// example, 1920x1080 with a 40-pixel bottom inset gives (0,0,1920,1040). On other
			// screens, null lets the toolkit choose.
			if (r.x == 0 && r.y == 0) {
				Insets ins = getToolkit().getScreenInsets(getGraphicsConfiguration());
				r = new Rectangle(ins.left,ins.top,r.width-ins.right-ins.left,r.height-ins.bottom-ins.top);
			}
			else {
				r = null;
			}
			super.setMaximizedBounds(r);
		}

		super.setExtendedState(state);
	}
    
    /**
     * Creates the content panel, ribbon, left panel and split pane, installs the content panel as
     * the frame's content pane with the ribbon in the region named by table entry 7, and packs.
     * Because `ribbon` is static, each call replaces the one other code sees.
     */
    private void initComponents() {

        this.contentPanel = new JPanel();
        this.ribbon = new RibbonPanel();
        this.leftPanel = new JPanel();
        this.splitPane = new JSplitPane();

        this.contentPanel.setOpaque(false);
        this.setContentPane(this.contentPanel);
        this.contentPanel.setLayout(new BlankRegionLayout(BorderLayout.CENTER));
        this.ribbon.setBackground(new Color(102,255,102));
        this.contentPanel.add(this.ribbon, strings[7]);
        this.leftPanel.setLayout(new BlankRegionLayout(BorderLayout.CENTER));
        this.splitPane.setBorder(null);
        this.leftPanel.add(this.splitPane, strings[7]);
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.setTitle(strings[6]);
        this.setFont(new Font(strings[0], Font.PLAIN, 12));
        this.pack();
    }

	/**
	 * Process startup: global UI setup, an optional path from config, license checks and argument
	 * parsing, optional command-line mode, look-and-feel colors, and finally the frame.
	 */
	public static void main(String[] args) {
		boolean fastPath = Messages.fastPath;
		AppState.initLookAndFeel();
        Settings.run();
        new Startup();
		// In platform mode 0 the pending path is first taken from stored configuration, so a path
		// argument given later is only used when this comes back empty.
		if (AppState.platformMode() == 0) {
			JFrameRibbonTest.pendingPath = new ConfigLoader().readPath();
		}
		        
		String s = null;
        boolean runCommand = false;
        // On a matching OS, arguments are not parsed and the license is checked with an empty
        // value; on failure the process exits with status 0.
        if (AppState.isOsMatch()) {
    		if (!AppState.validateLicense(false, 0, true, "")) {
    			System.exit(0);
    		}
        }
        else {
		final StringBuffer sb = new StringBuffer();
		boolean expectPath = false;
		boolean expectValue = false;
			    	
		// With `fastPath` on, parsing stops before the first argument, so none are read. Otherwise
		// each non-null argument is printed, and the two value options take the next argument.
		parsing: {
			for (final String arg : args) {
				if (fastPath) {
					break parsing;
				}
				if (null == arg) {
					continue;
				}
				Dialogs.print(JFrameRibbonTest.strings[22] + arg + JFrameRibbonTest.strings[17]);
				// A path is taken only if none is set yet. For example, with an empty pending
				// path, `<path-option> a <path-option> b` keeps `a`.
				if (expectPath) {
					if (JFrameRibbonTest.pendingPath.length() == 0) {
						Dialogs.print(JFrameRibbonTest.strings[11]);
						JFrameRibbonTest.pendingPath = arg;
					}
					expectPath = false;
					continue;
				}
				// Likewise the first non-empty value wins, and it is then passed to each license
				// check.
				if (expectValue) {
					if (s == null || s.isEmpty()) {
						Dialogs.print(JFrameRibbonTest.strings[24]);
						s = arg;
					}
					expectValue = false;
					continue;
				}
				if (!arg.startsWith("")) {
					sb.append(arg);
					sb.append(" ");
					continue;
				}
				// The options matched below are the path option, the value option, the splash skip
				// and the command-line mode. An argument matching none of them is dropped.
				if (arg.equals(JFrameRibbonTest.strings[20])) {
					expectPath = true;
					continue;
				}
				if (arg.equals(JFrameRibbonTest.strings[16])) {
					expectValue = true;
					continue;
				}
				if (arg.equals(JFrameRibbonTest.strings[32])) {
					skipSplash = true;
					continue;
				}
				if (arg.equals(JFrameRibbonTest.strings[30])) {
					runCommand = true;
				}
			}
			// Checked after parsing so that a value given on the command line reaches the check;
			// on failure the process exits with status 0.
			if (!AppState.validateLicense(false, 0, true, s)) {
				System.exit(0);
			}
		}
		// Command-line mode exits the process with the status returned by `runCommandLine`
		// whenever either license check passes, so no window is built. If both fail, startup
		// continues normally.
		if (runCommand) {
			JFrameRibbonTest.legacyMode = AppState.validateLicense(false, 2, false, s);
			if (JFrameRibbonTest.legacyMode || AppState.validateLicense(false, 0, true, s)) {
				System.exit(JFrameRibbonTest.runCommandLine(args));
			}
		}
		// Join the collected arguments into a single string
		filePath = sb.toString().trim();
		// With no pending path, one is read from the system property named by entry 10, or set to
		// the empty string when that name is empty.
		if (pendingPath == null || pendingPath.trim().isEmpty()) {
			pendingPath = JFrameRibbonTest.strings[10].isEmpty() ? "" : System.getProperty(JFrameRibbonTest.strings[10]);
		}
		pendingPath = pendingPath.trim();
		if (!JFrameRibbonTest.pendingPath.endsWith("") && !JFrameRibbonTest.pendingPath.endsWith("")) {
			JFrameRibbonTest.pendingPath = JFrameRibbonTest.pendingPath + "";
		}
        }
  

			
		// Platform mode 0 gets ribbon-style tab and button colors, and with `fastPath` off the
		// block ends. Any other mode, or mode 0 with `fastPath`, gets the classic colors below.
		// Both paths put entry 35 twice, so its second value, (235,237,240), is the one kept.
		lookAndFeel: {
		if (AppState.platformMode() == 0) {
			applyLookAndFeel();
			UIManager.put(strings[14],
					new Color(235, 237, 240));
			UIManager.put(strings[35],
					Color.white);
			UIManager.put(strings[34],
					new Color(235, 237, 240));
			UIManager.put(strings[13],
					new Color(223, 227, 232));
			UIManager.put(strings[21],
					new Color(235, 237, 240));
			UIManager.put(strings[31],
					new Color(235, 237, 240));
			UIManager.put(strings[12],
					new Color(235, 237, 240));
			UIManager.put(strings[27],
					Color.white);
			UIManager.put(strings[35],
					new Color(235, 237, 240));
			UIManager.put(strings[9],
					new Color(235, 237, 240));
			UIManager.put(strings[25],
					new Color(235, 237, 240));
			UIManager.put(strings[26],
					new Color(235, 237, 240));

			RibbonTabColors rtc = new RibbonTabColors(
					0, new Color(223,
							227, 232), new Color(223, 227, 232),
					new Color(177, 181, 186), new Color(
							223, 227, 232));

			UIManager.put(strings[28], rtc);
			RibbonButtonColors colors = new RibbonButtonColors(
					0,
					new Color(223, 227, 232), new Color(223,
							227, 232), new Color(177, 181, 186),
					new Color(223, 227, 232));

			// One colors object is shared by both button keys, so a change made through one key
			// shows under the other.
			UIManager.put(strings[18], colors);
			UIManager.put(strings[29], colors);
			UIManager.getDimension(strings[23]);
			UIManager.put(strings[33], new Dimension(17,
					17));
			if (!fastPath) {
				break lookAndFeel;
			}
		}
			applyLookAndFeel();

			UIManager.put(strings[14],
					new Color(235, 237, 240));
			UIManager.put(strings[35],
					Color.white);
			UIManager.put(strings[34],
					new Color(235, 237, 240));
			UIManager.put(strings[13],
					new Color(223, 227, 232));
			UIManager.put(strings[21],
					new Color(235, 237, 240));
			UIManager.put(strings[31],
					new Color(235, 237, 240));
			UIManager.put(strings[12],
					new Color(235, 237, 240));
			UIManager.put(strings[27],
					Color.white);
			UIManager.put(strings[35],
					new Color(235, 237, 240));
			UIManager.put(strings[9],
					new Color(235, 237, 240));
			UIManager.put(strings[25],
					new Color(235, 237, 240));
			UIManager.put(strings[26],
					new Color(235, 237, 240));

			ClassicTabColors rtc = new ClassicTabColors(
					0,
					new Color(223, 227, 232), new Color(
							223, 227, 232), new Color(177, 181,
							186), new Color(223, 227, 232));

			UIManager.put(strings[28], rtc);
			ClassicButtonColors colors = new ClassicButtonColors(
					0,
					new Color(223, 227, 232), new Color(
							223, 227, 232), new Color(177, 181,
							186), new Color(223, 227, 232));

			UIManager.put(strings[18], colors);
			UIManager.put(strings[29], colors);
			UIManager.getDimension(strings[23]);
			UIManager.put(strings[33], new Dimension(17,
					17));
		}
		
		// The property is set before the frame is constructed, so the constructor and Swing see
		// it.
		if (!strings[15].isEmpty()) java.lang.System.setProperty(strings[15], strings[19]);
		final JFrameRibbonTest instance = new JFrameRibbonTest();
		instance.setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	public static void applyDefaultFont(Container c) {
		applyFont(c, JFrameRibbonTest.defaultFont);
	}
	
	/**
	 * Reuses the default font when it already has the requested size; otherwise a plain font of
	 * the same name is made. For example, a default of 12 with a request of 10 gives a new plain
	 * 10-point font.
	 */
	public static void applyFontSize(Container c, int size) {
		if (JFrameRibbonTest.defaultFont == null) {
			return;
		}
		Font f = defaultFont;
		if (JFrameRibbonTest.defaultFont.getSize() != size)
			f = new Font(JFrameRibbonTest.defaultFont.getFontName(), Font.PLAIN, size);
		applyFont(c, f);
	}

	/**
	 * Sets the font on `c` and then walks its children depth-first. With `fastPath` off, every
	 * child that is a `Container` gets the font and is recursed into, which covers every Swing
	 * component. With `fastPath` on, the loop stops after the first child.
	 */
	public static void applyFont(Container c, Font f) {
		final boolean fastPath = Messages.fastPath;
		if (f == null) {
			return;
		}
		c.setFont(f);
		Component[] comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof Container) {
				Container con = (Container)comps[i];
				con.setFont(f);
				applyFont(con, f);
				if (!fastPath) {
					continue;
				}
			} 
			// `JRootPane` and the button, label and combo types are all `Container` subclasses, so
			// these checks only matter when the branch above does not `continue`.
			if (comps[i] instanceof JRootPane) {
				Container con = (Container)comps[i];
				con.setFont(f);
				applyFont(con, f);
				if (!fastPath) {
					continue;
				}
			}
            if (comps[i] instanceof JButton
                    || comps[i] instanceof JLabel
                    || comps[i] instanceof JComboBox) {
                ((JComponent)comps[i]).setFont(f);
            }
            if (fastPath) {
            	break;
            }
		}
	}

	public void setCaption(String s) {
		ribbon.setTitle(s);
	}
	
	/**
	 * Copies the ribbon's current items into the given combo.
	 */
	public void populateCombo(JComboBox combo) {
		ribbon.getRibbonItems().copyItemsTo(combo);
	}
	
	/**
	 * Sends the event to the open-document action built at construction, with the same event
	 * object.
	 */
	public void forwardAction(ActionEvent evt) {
		openDocumentAction.actionPerformed(evt);
	}	
	
	/** Keeps the window's size and place before the program ends. */
	public static void prepareExit() {
		// Calling this before any frame exists does nothing; otherwise location is saved before
		// size.
		if (instance == null)
			return;
		instance.saveLocation();
		instance.saveSize();
	}

	/**
	 * Forwards to the static `ListMouseListener` state, so the flag is global rather than tied to
	 * this frame.
	 */
	public void setBusy(boolean state)
	{
		ListMouseListener.setBusy(state);
	}
}
