/*
 * Builds a ribbon panel of six groups of flat buttons, filter combo boxes, view-mode radios and
 * captions, and routes their clicks to the frame and its action objects. The constructor first
 * calls buildComponents to create every child and place it under an AbsoluteLayout. It then calls
 * loadIcons and loadTexts to set images and Messages captions keyed by entries of the static
 * textTable, widens groups when needed, attaches menus and switches to RibbonLayout. Listener
 * objects built with this instance call the static forward methods, which reach the private
 * handlers. Many handlers read the shared static BasePanel.counter: when it is zero a matched
 * branch returns at once, otherwise control falls through to the later checks.
 */
package com.brabeza.spv;

import com.brabeza.ui.BasePanel;
import com.brabeza.ui.FilterToolBar;
import com.brabeza.ui.MenuPage;
import com.brabeza.ui.JFrameRibbonTest;
import com.brabeza.ui.Messages;
import com.brabeza.ui.RelationService;
import com.brabeza.ui.RelationType;
import com.brabeza.ui.PageView;
import com.brabeza.ui.RibbonButton;
import com.brabeza.ui.RibbonMenuButton;
import com.brabeza.ui.SecondaryMenuPanel;
import com.brabeza.ui.PageListPanel;
import com.brabeza.ui.SPVFrame;
import com.brabeza.ui.BlankRegionLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Extends JPanel so that it can paint its own gradient in paintComponent behind the non-opaque
 * group panels, and so that the six groups can be added to it as children.
 */
public class RibbonItems extends JPanel {
    /**
     * Holds the six group panels in the order the constructor adds them: home, insert, review,
     * data, view, help. getTab reads by that position, so index 0 is the home group and index 5
     * the help group. The field is replaced with a fresh list in the constructor before any group
     * is added.
     */
    private ArrayList<Component> tabComponents = null;
    /**
     * Page list created at the end of the constructor. clearPages and addPage only delegate to it,
     * and showMenuAt pops it up under the clicked button. It is null until the constructor has
     * finished.
     */
    public PageListPanel dropdownMenu;
    /**
     * Menu popped up by the styleMenuButton branch of dispatchButtonClick, which casts its button
     * to RibbonMenuButton to place the popup.
     */
    public SecondaryMenuPanel secondaryMenu;
    /**
     * The constructor puts both view radios in this group, so selecting one radio clears the
     * other. handleViewSwitch relies on this when it selects only the radio that should be on.
     */
    private ButtonGroup modeGroup;
    public JButton listViewButton;
    private JButton statusComboButton;
    private JButton typeComboButton;
    private JButton dateComboButton;
    private JButton levelComboButton;
    private JButton resourceComboButton;
    private JButton relationComboButton;
    public JButton documentsButton;
    /**
     * Static, so one slot is shared by every RibbonItems. Each instance's buildComponents
     * overwrites it, and loadTexts, the locale branch of the constructor and the tooltip line then
     * work on whichever button was stored last.
     */
    public static JButton closeDetailButton;
    public JButton panelOptionsButton;
    public JButton backButton;
    public JButton panelToggleButton;
    public JButton homeButton;
    public JButton pagesButton;
    public JButton formatButton;
    public JButton dataModelButton;
    public JButton gridReportButton;
    public JButton formReportButton;
    public JButton forwardButton;
    public JButton gridViewButton;
    public JButton listReportButton;
    public JButton imageReportButton;
    public JButton styleMenuButton;
    public JButton indentButton;
    public JButton outdentButton;
    public JCheckBox autoApplyBox;
    /**
     * This combo and the other filter combos are built in buildComponents as LinkedComboBox
     * instances, each given this ribbon and its own small arrow button. Their models are replaced
     * again in loadTexts.
     */
    public JComboBox dateCombo;
    private JComboBox relationCombo;
    public JComboBox levelCombo;
    public JComboBox resourceCombo;
    public JComboBox statusCombo;
    public JComboBox typeCombo;
    /**
     * The group captions are placed under their buttons. loadTexts sets their text from the same
     * Messages keys that the constructor passes to each group's RibbonMenuButton.
     */
    private JLabel dataCaption;
    public JLabel dateLabel;
    private JLabel relationLabel;
    private JLabel helpCaption;
    private JLabel reviewCaption;
    public JLabel levelLabel;
    private JLabel viewCaption;
    public JLabel resourceLabel;
    public JLabel statusLabel;
    public JLabel typeLabel;
    private JLabel homeCaption;
    private JLabel insertCaption;
    private JPanel radioRowPanel;
    private JPanel homeContentPanel;
    private JPanel radioListPanel;
    private JPanel insertContentPanel;
    private JPanel homeButtonsPanel;
    private JPanel homeGroupPanelA;
    private JPanel homeGroupPanelB;
    private JPanel insertButtonsPanel;
    private JPanel insertGroupPanel;
    private JPanel dataContentPanel;
    private JPanel viewContentPanel;
    private JPanel reviewContentPanel;
    private JPanel reviewPanel;
    private JPanel dataPanel;
    private JPanel viewButtonsPanel;
    private JPanel helpContentPanel;
    private JPanel helpButtonsPanel;
    private JPanel helpGroupPanel;
    private JPanel viewRadioPanel;
    private JPanel viewRadioRow;
    private JPanel homeRowPanel;
    private JPanel dataTabPanel;
    private JPanel helpTab;
    private JPanel reviewTab;
    private JPanel viewTab;
    private JPanel homeTab;
    private JPanel insertTab;
    public JRadioButton listViewRadio;
    public JRadioButton gridViewRadio;
    private JSeparator helpSeparator;
    private JSeparator homeSeparator;
    private JSeparator reviewSeparator;
    private JSeparator insertSeparator;
    private JSeparator dataSeparator;
    private JSeparator viewSeparator;
    /**
     * Filled once by the static initializer with 127 strings, slots 0 to 126, before any instance
     * exists. Every font in buildComponents uses entry 56 as its family name. Entries 80, 93 and
     * 103 are passed as layout constraints, and the rest serve as icon file names, placeholder
     * texts or Messages keys.
     */
    private static final String[] textTable;

    // Decodes the XOR-encoded string table.
    static {
        // One slot per branch of the switch below: the default branch fills slot 0 and branches 0
        // to 125 fill slots 1 to 126.
        String[] strings = new String[127];
        // target is set back to strings in every branch, so each store goes into the same array
        // that is published at the end.
        String[] target = strings;
        int index = 0;
        String buffer = "";
        // A starting value of -1 matches no numbered case. The first decoded string therefore
        // takes the default branch, which stores it at index 0 and moves on to case 0.
        int lastCase = -1;
        l1:
        while (true) {
            // Snapshot of the branch that prepared this pass. The switch at the end of the pass
            // uses it to decide where the result goes and what to decode next.
            int prevCase = lastCase;
            // toCharArray returns a new array, so the in-place XOR below changes only this working
            // copy and never the buffer string.
            char[] chars = buffer.toCharArray();
            int len = chars.length;
            int pos = 0;
            int end = len;
            char[] work = chars;
            int phase;
            // A one-character buffer starts straight in the XOR phase. Any other length starts at
            // the end-of-input check, which for longer input switches to phase 0 while characters
            // remain and for no characters goes directly to storing.
            if (len == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] inner = work;
                    int offset = pos;
                    // Each trip handles one character at pos and then leaves through the break,
                    // because end stays at the buffer length. Control then returns to the phase 1
                    // check, so the characters are processed strictly left to right.
                    while (true) {
                        char ch = inner[offset];
                        int key;
                        // The key depends only on the character's position modulo 5, so the five
                        // keys repeat every five characters. For example, position 7 gives 7 % 5 =
                        // 2 and key 109, and position 10 gives 0 and key 124.
                        switch (pos % 5) {
                            case 0:
                                key = 124;
                                break;
                            case 1:
                                key = 107;
                                break;
                            case 2:
                                key = 109;
                                break;
                            case 3:
                                key = 71;
                                break;
                            default:
                                key = 120;
                                break;
                        }
                        // XOR with the same key reverses itself, and the result overwrites the
                        // character in place in the working array.
                        inner[offset] = (char) (ch ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        inner = work;
                        offset = end;
                    }
                    phase = 1;
                    continue;
                }
                // Once pos has reached the buffer length, every character has been processed. The
                // array becomes an interned String, and the snapshot of the previous branch
                // selects where it is stored.
                if ((end = end) <= pos) {
                    String decoded = new String(work).intern();
                    int offset = end;
                    // Each numbered case k stores the result at index k + 1, sets index to k + 2,
                    // loads the next buffer and sets lastCase to k + 1 before restarting the outer
                    // loop. The slots are therefore filled in strictly ascending order.
                    switch (prevCase) {
                        case 0:
                            target[index] = decoded;
                            target = strings;
                            index = 2;
                            buffer = "";
                            lastCase = 1;
                            continue l1;
                        case 1:
                            target[index] = decoded;
                            target = strings;
                            index = 3;
                            buffer = "";
                            lastCase = 2;
                            continue l1;
                        case 2:
                            target[index] = decoded;
                            target = strings;
                            index = 4;
                            buffer = "";
                            lastCase = 3;
                            continue l1;
                        case 3:
                            target[index] = decoded;
                            target = strings;
                            index = 5;
                            buffer = "";
                            lastCase = 4;
                            continue l1;
                        case 4:
                            target[index] = decoded;
                            target = strings;
                            index = 6;
                            buffer = "";
                            lastCase = 5;
                            continue l1;
                        case 5:
                            target[index] = decoded;
                            target = strings;
                            index = 7;
                            buffer = "";
                            lastCase = 6;
                            continue l1;
                        case 6:
                            target[index] = decoded;
                            target = strings;
                            index = 8;
                            buffer = "";
                            lastCase = 7;
                            continue l1;
                        case 7:
                            target[index] = decoded;
                            target = strings;
                            index = 9;
                            buffer = "";
                            lastCase = 8;
                            continue l1;
                        case 8:
                            target[index] = decoded;
                            target = strings;
                            index = 10;
                            buffer = "";
                            lastCase = 9;
                            continue l1;
                        case 9:
                            target[index] = decoded;
                            target = strings;
                            index = 11;
                            buffer = "";
                            lastCase = 10;
                            continue l1;
                        case 10:
                            target[index] = decoded;
                            target = strings;
                            index = 12;
                            buffer = "";
                            lastCase = 11;
                            continue l1;
                        case 11:
                            target[index] = decoded;
                            target = strings;
                            index = 13;
                            buffer = "";
                            lastCase = 12;
                            continue l1;
                        case 12:
                            target[index] = decoded;
                            target = strings;
                            index = 14;
                            buffer = "";
                            lastCase = 13;
                            continue l1;
                        case 13:
                            target[index] = decoded;
                            target = strings;
                            index = 15;
                            buffer = "";
                            lastCase = 14;
                            continue l1;
                        case 14:
                            target[index] = decoded;
                            target = strings;
                            index = 16;
                            buffer = "";
                            lastCase = 15;
                            continue l1;
                        case 15:
                            target[index] = decoded;
                            target = strings;
                            index = 17;
                            buffer = "";
                            lastCase = 16;
                            continue l1;
                        case 16:
                            target[index] = decoded;
                            target = strings;
                            index = 18;
                            buffer = "";
                            lastCase = 17;
                            continue l1;
                        case 17:
                            target[index] = decoded;
                            target = strings;
                            index = 19;
                            buffer = "";
                            lastCase = 18;
                            continue l1;
                        case 18:
                            target[index] = decoded;
                            target = strings;
                            index = 20;
                            buffer = "";
                            lastCase = 19;
                            continue l1;
                        case 19:
                            target[index] = decoded;
                            target = strings;
                            index = 21;
                            buffer = "";
                            lastCase = 20;
                            continue l1;
                        case 20:
                            target[index] = decoded;
                            target = strings;
                            index = 22;
                            buffer = "";
                            lastCase = 21;
                            continue l1;
                        case 21:
                            target[index] = decoded;
                            target = strings;
                            index = 23;
                            buffer = "";
                            lastCase = 22;
                            continue l1;
                        case 22:
                            target[index] = decoded;
                            target = strings;
                            index = 24;
                            buffer = "";
                            lastCase = 23;
                            continue l1;
                        // This is the only branch that loads a non-empty buffer. The next pass
                        // XORs those three characters position by position and stores the result
                        // at slot 25 through case 24.
                        case 23:
                            target[index] = decoded;
                            target = strings;
                            index = 25;
                            buffer = "REC";
                            lastCase = 24;
                            continue l1;
                        case 24:
                            target[index] = decoded;
                            target = strings;
                            index = 26;
                            buffer = "";
                            lastCase = 25;
                            continue l1;
                        case 25:
                            target[index] = decoded;
                            target = strings;
                            index = 27;
                            buffer = "";
                            lastCase = 26;
                            continue l1;
                        case 26:
                            target[index] = decoded;
                            target = strings;
                            index = 28;
                            buffer = "";
                            lastCase = 27;
                            continue l1;
                        case 27:
                            target[index] = decoded;
                            target = strings;
                            index = 29;
                            buffer = "";
                            lastCase = 28;
                            continue l1;
                        case 28:
                            target[index] = decoded;
                            target = strings;
                            index = 30;
                            buffer = "";
                            lastCase = 29;
                            continue l1;
                        case 29:
                            target[index] = decoded;
                            target = strings;
                            index = 31;
                            buffer = "";
                            lastCase = 30;
                            continue l1;
                        case 30:
                            target[index] = decoded;
                            target = strings;
                            index = 32;
                            buffer = "";
                            lastCase = 31;
                            continue l1;
                        case 31:
                            target[index] = decoded;
                            target = strings;
                            index = 33;
                            buffer = "";
                            lastCase = 32;
                            continue l1;
                        case 32:
                            target[index] = decoded;
                            target = strings;
                            index = 34;
                            buffer = "";
                            lastCase = 33;
                            continue l1;
                        case 33:
                            target[index] = decoded;
                            target = strings;
                            index = 35;
                            buffer = "";
                            lastCase = 34;
                            continue l1;
                        case 34:
                            target[index] = decoded;
                            target = strings;
                            index = 36;
                            buffer = "";
                            lastCase = 35;
                            continue l1;
                        case 35:
                            target[index] = decoded;
                            target = strings;
                            index = 37;
                            buffer = "";
                            lastCase = 36;
                            continue l1;
                        case 36:
                            target[index] = decoded;
                            target = strings;
                            index = 38;
                            buffer = "";
                            lastCase = 37;
                            continue l1;
                        case 37:
                            target[index] = decoded;
                            target = strings;
                            index = 39;
                            buffer = "";
                            lastCase = 38;
                            continue l1;
                        case 38:
                            target[index] = decoded;
                            target = strings;
                            index = 40;
                            buffer = "";
                            lastCase = 39;
                            continue l1;
                        case 39:
                            target[index] = decoded;
                            target = strings;
                            index = 41;
                            buffer = "";
                            lastCase = 40;
                            continue l1;
                        case 40:
                            target[index] = decoded;
                            target = strings;
                            index = 42;
                            buffer = "";
                            lastCase = 41;
                            continue l1;
                        case 41:
                            target[index] = decoded;
                            target = strings;
                            index = 43;
                            buffer = "";
                            lastCase = 42;
                            continue l1;
                        case 42:
                            target[index] = decoded;
                            target = strings;
                            index = 44;
                            buffer = "";
                            lastCase = 43;
                            continue l1;
                        case 43:
                            target[index] = decoded;
                            target = strings;
                            index = 45;
                            buffer = "";
                            lastCase = 44;
                            continue l1;
                        case 44:
                            target[index] = decoded;
                            target = strings;
                            index = 46;
                            buffer = "";
                            lastCase = 45;
                            continue l1;
                        case 45:
                            target[index] = decoded;
                            target = strings;
                            index = 47;
                            buffer = "";
                            lastCase = 46;
                            continue l1;
                        case 46:
                            target[index] = decoded;
                            target = strings;
                            index = 48;
                            buffer = "";
                            lastCase = 47;
                            continue l1;
                        case 47:
                            target[index] = decoded;
                            target = strings;
                            index = 49;
                            buffer = "";
                            lastCase = 48;
                            continue l1;
                        case 48:
                            target[index] = decoded;
                            target = strings;
                            index = 50;
                            buffer = "";
                            lastCase = 49;
                            continue l1;
                        case 49:
                            target[index] = decoded;
                            target = strings;
                            index = 51;
                            buffer = "";
                            lastCase = 50;
                            continue l1;
                        case 50:
                            target[index] = decoded;
                            target = strings;
                            index = 52;
                            buffer = "";
                            lastCase = 51;
                            continue l1;
                        case 51:
                            target[index] = decoded;
                            target = strings;
                            index = 53;
                            buffer = "";
                            lastCase = 52;
                            continue l1;
                        case 52:
                            target[index] = decoded;
                            target = strings;
                            index = 54;
                            buffer = "";
                            lastCase = 53;
                            continue l1;
                        case 53:
                            target[index] = decoded;
                            target = strings;
                            index = 55;
                            buffer = "";
                            lastCase = 54;
                            continue l1;
                        case 54:
                            target[index] = decoded;
                            target = strings;
                            index = 56;
                            buffer = "";
                            lastCase = 55;
                            continue l1;
                        case 55:
                            target[index] = decoded;
                            target = strings;
                            index = 57;
                            buffer = "";
                            lastCase = 56;
                            continue l1;
                        case 56:
                            target[index] = decoded;
                            target = strings;
                            index = 58;
                            buffer = "";
                            lastCase = 57;
                            continue l1;
                        case 57:
                            target[index] = decoded;
                            target = strings;
                            index = 59;
                            buffer = "";
                            lastCase = 58;
                            continue l1;
                        case 58:
                            target[index] = decoded;
                            target = strings;
                            index = 60;
                            buffer = "";
                            lastCase = 59;
                            continue l1;
                        case 59:
                            target[index] = decoded;
                            target = strings;
                            index = 61;
                            buffer = "";
                            lastCase = 60;
                            continue l1;
                        case 60:
                            target[index] = decoded;
                            target = strings;
                            index = 62;
                            buffer = "";
                            lastCase = 61;
                            continue l1;
                        case 61:
                            target[index] = decoded;
                            target = strings;
                            index = 63;
                            buffer = "";
                            lastCase = 62;
                            continue l1;
                        case 62:
                            target[index] = decoded;
                            target = strings;
                            index = 64;
                            buffer = "";
                            lastCase = 63;
                            continue l1;
                        case 63:
                            target[index] = decoded;
                            target = strings;
                            index = 65;
                            buffer = "";
                            lastCase = 64;
                            continue l1;
                        case 64:
                            target[index] = decoded;
                            target = strings;
                            index = 66;
                            buffer = "";
                            lastCase = 65;
                            continue l1;
                        case 65:
                            target[index] = decoded;
                            target = strings;
                            index = 67;
                            buffer = "";
                            lastCase = 66;
                            continue l1;
                        case 66:
                            target[index] = decoded;
                            target = strings;
                            index = 68;
                            buffer = "";
                            lastCase = 67;
                            continue l1;
                        case 67:
                            target[index] = decoded;
                            target = strings;
                            index = 69;
                            buffer = "";
                            lastCase = 68;
                            continue l1;
                        case 68:
                            target[index] = decoded;
                            target = strings;
                            index = 70;
                            buffer = "";
                            lastCase = 69;
                            continue l1;
                        case 69:
                            target[index] = decoded;
                            target = strings;
                            index = 71;
                            buffer = "";
                            lastCase = 70;
                            continue l1;
                        case 70:
                            target[index] = decoded;
                            target = strings;
                            index = 72;
                            buffer = "";
                            lastCase = 71;
                            continue l1;
                        case 71:
                            target[index] = decoded;
                            target = strings;
                            index = 73;
                            buffer = "";
                            lastCase = 72;
                            continue l1;
                        case 72:
                            target[index] = decoded;
                            target = strings;
                            index = 74;
                            buffer = "";
                            lastCase = 73;
                            continue l1;
                        case 73:
                            target[index] = decoded;
                            target = strings;
                            index = 75;
                            buffer = "";
                            lastCase = 74;
                            continue l1;
                        case 74:
                            target[index] = decoded;
                            target = strings;
                            index = 76;
                            buffer = "";
                            lastCase = 75;
                            continue l1;
                        case 75:
                            target[index] = decoded;
                            target = strings;
                            index = 77;
                            buffer = "";
                            lastCase = 76;
                            continue l1;
                        case 76:
                            target[index] = decoded;
                            target = strings;
                            index = 78;
                            buffer = "";
                            lastCase = 77;
                            continue l1;
                        case 77:
                            target[index] = decoded;
                            target = strings;
                            index = 79;
                            buffer = "";
                            lastCase = 78;
                            continue l1;
                        case 78:
                            target[index] = decoded;
                            target = strings;
                            index = 80;
                            buffer = "";
                            lastCase = 79;
                            continue l1;
                        case 79:
                            target[index] = decoded;
                            target = strings;
                            index = 81;
                            buffer = "";
                            lastCase = 80;
                            continue l1;
                        case 80:
                            target[index] = decoded;
                            target = strings;
                            index = 82;
                            buffer = "";
                            lastCase = 81;
                            continue l1;
                        case 81:
                            target[index] = decoded;
                            target = strings;
                            index = 83;
                            buffer = "";
                            lastCase = 82;
                            continue l1;
                        case 82:
                            target[index] = decoded;
                            target = strings;
                            index = 84;
                            buffer = "";
                            lastCase = 83;
                            continue l1;
                        case 83:
                            target[index] = decoded;
                            target = strings;
                            index = 85;
                            buffer = "";
                            lastCase = 84;
                            continue l1;
                        case 84:
                            target[index] = decoded;
                            target = strings;
                            index = 86;
                            buffer = "";
                            lastCase = 85;
                            continue l1;
                        case 85:
                            target[index] = decoded;
                            target = strings;
                            index = 87;
                            buffer = "";
                            lastCase = 86;
                            continue l1;
                        case 86:
                            target[index] = decoded;
                            target = strings;
                            index = 88;
                            buffer = "";
                            lastCase = 87;
                            continue l1;
                        case 87:
                            target[index] = decoded;
                            target = strings;
                            index = 89;
                            buffer = "";
                            lastCase = 88;
                            continue l1;
                        case 88:
                            target[index] = decoded;
                            target = strings;
                            index = 90;
                            buffer = "";
                            lastCase = 89;
                            continue l1;
                        case 89:
                            target[index] = decoded;
                            target = strings;
                            index = 91;
                            buffer = "";
                            lastCase = 90;
                            continue l1;
                        case 90:
                            target[index] = decoded;
                            target = strings;
                            index = 92;
                            buffer = "";
                            lastCase = 91;
                            continue l1;
                        case 91:
                            target[index] = decoded;
                            target = strings;
                            index = 93;
                            buffer = "";
                            lastCase = 92;
                            continue l1;
                        case 92:
                            target[index] = decoded;
                            target = strings;
                            index = 94;
                            buffer = "";
                            lastCase = 93;
                            continue l1;
                        case 93:
                            target[index] = decoded;
                            target = strings;
                            index = 95;
                            buffer = "";
                            lastCase = 94;
                            continue l1;
                        case 94:
                            target[index] = decoded;
                            target = strings;
                            index = 96;
                            buffer = "";
                            lastCase = 95;
                            continue l1;
                        case 95:
                            target[index] = decoded;
                            target = strings;
                            index = 97;
                            buffer = "";
                            lastCase = 96;
                            continue l1;
                        case 96:
                            target[index] = decoded;
                            target = strings;
                            index = 98;
                            buffer = "";
                            lastCase = 97;
                            continue l1;
                        case 97:
                            target[index] = decoded;
                            target = strings;
                            index = 99;
                            buffer = "";
                            lastCase = 98;
                            continue l1;
                        case 98:
                            target[index] = decoded;
                            target = strings;
                            index = 100;
                            buffer = "";
                            lastCase = 99;
                            continue l1;
                        case 99:
                            target[index] = decoded;
                            target = strings;
                            index = 101;
                            buffer = "";
                            lastCase = 100;
                            continue l1;
                        case 100:
                            target[index] = decoded;
                            target = strings;
                            index = 102;
                            buffer = "";
                            lastCase = 101;
                            continue l1;
                        case 101:
                            target[index] = decoded;
                            target = strings;
                            index = 103;
                            buffer = "";
                            lastCase = 102;
                            continue l1;
                        case 102:
                            target[index] = decoded;
                            target = strings;
                            index = 104;
                            buffer = "";
                            lastCase = 103;
                            continue l1;
                        case 103:
                            target[index] = decoded;
                            target = strings;
                            index = 105;
                            buffer = "";
                            lastCase = 104;
                            continue l1;
                        case 104:
                            target[index] = decoded;
                            target = strings;
                            index = 106;
                            buffer = "";
                            lastCase = 105;
                            continue l1;
                        case 105:
                            target[index] = decoded;
                            target = strings;
                            index = 107;
                            buffer = "";
                            lastCase = 106;
                            continue l1;
                        case 106:
                            target[index] = decoded;
                            target = strings;
                            index = 108;
                            buffer = "";
                            lastCase = 107;
                            continue l1;
                        case 107:
                            target[index] = decoded;
                            target = strings;
                            index = 109;
                            buffer = "";
                            lastCase = 108;
                            continue l1;
                        case 108:
                            target[index] = decoded;
                            target = strings;
                            index = 110;
                            buffer = "";
                            lastCase = 109;
                            continue l1;
                        case 109:
                            target[index] = decoded;
                            target = strings;
                            index = 111;
                            buffer = "";
                            lastCase = 110;
                            continue l1;
                        case 110:
                            target[index] = decoded;
                            target = strings;
                            index = 112;
                            buffer = "";
                            lastCase = 111;
                            continue l1;
                        case 111:
                            target[index] = decoded;
                            target = strings;
                            index = 113;
                            buffer = "";
                            lastCase = 112;
                            continue l1;
                        case 112:
                            target[index] = decoded;
                            target = strings;
                            index = 114;
                            buffer = "";
                            lastCase = 113;
                            continue l1;
                        case 113:
                            target[index] = decoded;
                            target = strings;
                            index = 115;
                            buffer = "";
                            lastCase = 114;
                            continue l1;
                        case 114:
                            target[index] = decoded;
                            target = strings;
                            index = 116;
                            buffer = "";
                            lastCase = 115;
                            continue l1;
                        case 115:
                            target[index] = decoded;
                            target = strings;
                            index = 117;
                            buffer = "";
                            lastCase = 116;
                            continue l1;
                        case 116:
                            target[index] = decoded;
                            target = strings;
                            index = 118;
                            buffer = "";
                            lastCase = 117;
                            continue l1;
                        case 117:
                            target[index] = decoded;
                            target = strings;
                            index = 119;
                            buffer = "";
                            lastCase = 118;
                            continue l1;
                        case 118:
                            target[index] = decoded;
                            target = strings;
                            index = 120;
                            buffer = "";
                            lastCase = 119;
                            continue l1;
                        case 119:
                            target[index] = decoded;
                            target = strings;
                            index = 121;
                            buffer = "";
                            lastCase = 120;
                            continue l1;
                        case 120:
                            target[index] = decoded;
                            target = strings;
                            index = 122;
                            buffer = "";
                            lastCase = 121;
                            continue l1;
                        case 121:
                            target[index] = decoded;
                            target = strings;
                            index = 123;
                            buffer = "";
                            lastCase = 122;
                            continue l1;
                        case 122:
                            target[index] = decoded;
                            target = strings;
                            index = 124;
                            buffer = "";
                            lastCase = 123;
                            continue l1;
                        case 123:
                            target[index] = decoded;
                            target = strings;
                            index = 125;
                            buffer = "";
                            lastCase = 124;
                            continue l1;
                        case 124:
                            target[index] = decoded;
                            target = strings;
                            index = 126;
                            buffer = "";
                            lastCase = 125;
                            continue l1;
                        // The last branch stores slot 126 and assigns the static final field. The
                        // labelled break that follows is the only way out of the outer loop, so
                        // textTable is assigned exactly once and only after every slot is set.
                        case 125:
                            target[index] = decoded;
                            textTable = strings;
                            break l1;
                        // Reached only on the first pass, while lastCase is still -1. It starts
                        // the chain at slot 0.
                        default:
                            target[index] = decoded;
                            target = strings;
                            index = 1;
                            buffer = "";
                            lastCase = 0;
                            continue l1;
                    }
                }
                // More characters remain, so control returns to phase 0 to XOR the next one.
                phase = 0;
            }
        }
    }

    /**
     * Must run after buildComponents, because every button it touches is created there. Each icon
     * path is AppState.iconDir() joined with one table entry, and each call builds a new
     * ImageIcon. homeButton and pagesButton both use entry 39.
     */
    private void loadIcons() {
        homeButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[39]));
        imageReportButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[52]));
        formatButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[49]));
        gridReportButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[50]));
        formReportButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[55]));
        dataModelButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[45]));
        listReportButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[47]));
        documentsButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[42]));
        pagesButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[39]));
        backButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[40]));
        forwardButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[44]));
        indentButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[41]));
        outdentButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[54]));
        styleMenuButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[46]));
        panelToggleButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[48]));
        panelOptionsButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[53]));
        listViewButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[43]));
        gridViewButton.setIcon(new ImageIcon(AppState.iconDir() + textTable[51]));
    }

    /**
     * Replaces the placeholder texts and combo models set in buildComponents with Messages
     * lookups, so it must run after buildComponents. The index order of every combo model set here
     * has to match the boxes that syncComboSelection copies indices into, and the relation combo
     * order has to match handlePredecessorSelect.
     */
    private void loadTexts() {
        // Becomes item 0 of the date, resource, level, status and type combos. Index 0 in any of
        // them therefore stands for this entry, and syncComboSelection passes index 0 unchanged to
        // the page's matching box.
        String noneText = Messages.getText(textTable[7]);
        // Three captions, each made of two Messages texts joined by table entry 21. Their
        // positions 0, 1 and 2 are the indices that handlePredecessorSelect maps to the resource,
        // critical and successor relation types.
        String[] predecessorTexts = {Messages.getText(textTable[26]) + textTable[21] + Messages.getText(textTable[8]), Messages.getText(textTable[26]) + textTable[21] + Messages.getText(textTable[13]),
                Messages.getText(textTable[8]) + textTable[21] + Messages.getText(textTable[6])};
        // blank items that stay apart: equal strings would all read back as the first
        relationCombo.setModel(new DefaultComboBoxModel<>(
                Arrays.stream(predecessorTexts).map(StringBuilder::new).toArray(StringBuilder[]::new)));
        // Thirteen items: the none entry followed by twelve FilterToolBar strings. This replaces
        // the fifteen-item placeholder model from buildComponents.
        String[] dateTexts = {noneText, FilterToolBar.dayExact, FilterToolBar.customRange, FilterToolBar.weekSpan, FilterToolBar.weekSpanAlt, FilterToolBar.monthSpan, FilterToolBar.monthSpanAlt, FilterToolBar.singleDate, FilterToolBar.firstPreset, FilterToolBar.secondPreset, FilterToolBar.thirdPreset, FilterToolBar.fourthPreset, FilterToolBar.fifthPreset};
        dateCombo.setModel(new DefaultComboBoxModel<>(dateTexts));
        // Holds only the none entry until copyItemsTo refills this combo from another box.
        resourceCombo.setModel(new DefaultComboBoxModel<>(new String[]{noneText}));
        // Four items, with the level option at index 1. The same four-slot shape is used in
        // buildComponents.
        levelCombo.setModel(new DefaultComboBoxModel<>(new String[]{noneText, FilterToolBar.levelOption, "", ""}));
        // Eight items: the none entry and seven FilterToolBar status options, in the same order as
        // the eight placeholder entries.
        String[] statusTexts = {noneText, FilterToolBar.statusOption1, FilterToolBar.statusOption2, FilterToolBar.statusOption3, FilterToolBar.statusOption4, FilterToolBar.statusOption5, FilterToolBar.statusOption6, FilterToolBar.statusOption7};
        statusCombo.setModel(new DefaultComboBoxModel<>(statusTexts));
        // Table entry 10 is the sixth type item only when SPVFrame.isCustomTypeAvailable() is true
        // and BasePanel.counter is zero. Otherwise the model has five items. refreshTypeCombo
        // repeats this same choice, so the two must be changed together.
        String[] typeTexts;
        if (SPVFrame.isCustomTypeAvailable()) {
            typeTexts = new String[]{noneText, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4, textTable[10]};
            if (BasePanel.counter != 0) {
                typeTexts = new String[]{noneText, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
            }
        } else {
            typeTexts = new String[]{noneText, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
        }
        typeCombo.setModel(new DefaultComboBoxModel<>(typeTexts));
        // Entry 25 is appended to the looked-up text for both this button and styleMenuButton.
        pagesButton.setText(Messages.getText(textTable[37]) + textTable[25]);
        dataCaption.setText(Messages.getText(textTable[29]));
        listViewButton.setText(Messages.getText(textTable[27]));
        // A leading space is added before the grid view text, but not before the list view text
        // set on the line above.
        gridViewButton.setText(" " + Messages.getText(textTable[30]));
        viewCaption.setText(Messages.getText(textTable[36]));
        reviewCaption.setText(Messages.getText(textTable[0]));
        homeButton.setText(Messages.getText(textTable[18]));
        imageReportButton.setText(Messages.getText(textTable[14]));
        this.formatButton.setText(Messages.getText(textTable[4]));
        gridReportButton.setText(Messages.getText(textTable[17]));
        formReportButton.setText(Messages.getText(textTable[9]));
        dataModelButton.setText(Messages.getText(textTable[32]));
        listReportButton.setText(Messages.getText(textTable[3]));
        documentsButton.setText(Messages.getText(textTable[2]));
        homeCaption.setText(Messages.getText(textTable[31]));
        backButton.setText(Messages.getText(textTable[20]));
        forwardButton.setText(Messages.getText(textTable[16]));
        helpCaption.setText(Messages.getText(textTable[24]));
        indentButton.setText(Messages.getText(textTable[35]));
        outdentButton.setText(Messages.getText(textTable[11]));
        styleMenuButton.setText(Messages.getText(textTable[34]) + textTable[25]);
        // The same key 34 captions the insert group, styleMenuButton and the insert group's
        // RibbonMenuButton in the constructor.
        insertCaption.setText(Messages.getText(textTable[34]));
        panelToggleButton.setText(Messages.getText(textTable[15]));
        panelOptionsButton.setText(Messages.getText(textTable[19]));
        // Sets the text of the shared static button, so the most recently built instance's button
        // receives this text.
        closeDetailButton.setText(Messages.getText(textTable[28]));
        relationLabel.setText(Messages.getText(textTable[5]) + "");
        dateLabel.setText(Messages.getText(textTable[23]) + "");
        resourceLabel.setText(Messages.getText(textTable[22]) + "");
        levelLabel.setText(Messages.getText(textTable[1]) + "");
        statusLabel.setText(Messages.getText(textTable[33]) + "");
        typeLabel.setText(Messages.getText(textTable[12]) + "");
    }

    /**
     * The order of calls matters. buildComponents creates the children, loadIcons and loadTexts
     * fill them, and the size and locale changes read preferred sizes set there. The combo arrow
     * buttons are removed only after they have been added, and the layout is switched last, after
     * every child is in place.
     */
    public RibbonItems() {
        super();
        // A local copy of the shared counter. It decides whether the locale block is skipped, and
        // it is incremented and written back at the end when SPVFrame.extraCount is nonzero.
        int counter = BasePanel.counter;
        tabComponents = new ArrayList<>();
        buildComponents();
        loadIcons();
        loadTexts();
        // The labelled block lets the extra-width branch skip the locale adjustments with a break,
        // while still running every line after the block.
        l1:
        {
            // Widens the six groups: insert by 15 pixels, the others by 10. For example, home goes
            // from its preferred 353 to 363. The widths read here come from buildComponents.
            if (AppState.needsExtraWidth()) {
                Dimension homeSize = homeTab.getPreferredSize();
                homeTab.setPreferredSize(new Dimension(homeSize.width + 10, homeSize.height));
                Dimension insertSize = insertTab.getPreferredSize();
                insertTab.setPreferredSize(new Dimension(insertSize.width + 15, insertSize.height));
                Dimension reviewSize = reviewTab.getPreferredSize();
                reviewTab.setPreferredSize(new Dimension(reviewSize.width + 10, reviewSize.height));
                Dimension dataSize = dataTabPanel.getPreferredSize();
                dataTabPanel.setPreferredSize(new Dimension(dataSize.width + 10, dataSize.height));
                Dimension viewSize = viewTab.getPreferredSize();
                viewTab.setPreferredSize(new Dimension(viewSize.width + 10, viewSize.height));
                Dimension helpSize = helpTab.getPreferredSize();
                helpTab.setPreferredSize(new Dimension(helpSize.width + 10, helpSize.height));
                // With counter zero the locale block is skipped. The locale adjustments therefore
                // run only when no extra width is needed, or when counter is nonzero, in which
                // case both sets of widths add up.
                if (counter == 0) {
                    break l1;
                }
            }
            // Removing and re-adding a component gives it new AbsoluteConstraints. Group A moves
            // from x 124 to 150, group B from x 248 to 275, and closeDetailButton grows from 65 to
            // 80 pixels wide at the same x of 216.
            if (!Messages.isDefaultLocale()) {
                homeButtonsPanel.remove(homeGroupPanelA);
                homeButtonsPanel.remove(homeGroupPanelB);
                dataPanel.remove(closeDetailButton);
                homeButtonsPanel.add(homeGroupPanelA, new AbsoluteConstraints(150, 0, 124, 68));
                homeButtonsPanel.add(homeGroupPanelB, new AbsoluteConstraints(275, 0, 124, 68));
                dataPanel.add(closeDetailButton, new AbsoluteConstraints(216, 0, 80, -1));
                // Widens home by 20, help by 20, view by 30 and data by 15. Starting from
                // buildComponents, view goes from 140 to 170, or to 180 when the extra-width
                // branch has already added 10.
                Dimension homeSize = homeTab.getPreferredSize();
                homeTab.setPreferredSize(new Dimension(homeSize.width + 20, homeSize.height));
                Dimension helpSize = helpTab.getPreferredSize();
                helpTab.setPreferredSize(new Dimension(helpSize.width + 20, helpSize.height));
                Dimension viewSize = viewTab.getPreferredSize();
                viewTab.setPreferredSize(new Dimension(viewSize.width + 30, viewSize.height));
                Dimension dataSize = dataTabPanel.getPreferredSize();
                dataTabPanel.setPreferredSize(new Dimension(dataSize.width + 15, dataSize.height));
            }
        }
        // Takes the six small combo buttons back out of the panels that buildComponents added them
        // to. Each one stays referenced by its LinkedComboBox and keeps its listener. getParent
        // would return null here if the button had never been added.
        statusComboButton.getParent().remove(statusComboButton);
        typeComboButton.getParent().remove(typeComboButton);
        this.dateComboButton.getParent().remove(this.dateComboButton);
        levelComboButton.getParent().remove(levelComboButton);
        resourceComboButton.getParent().remove(resourceComboButton);
        relationComboButton.getParent().remove(relationComboButton);
        // Both radios join the group before one is selected, so the group enforces that only one
        // is on from the start.
        modeGroup.add(listViewRadio);
        modeGroup.add(gridViewRadio);
        // List view starts selected. The lines that follow give each group panel a
        // RibbonMenuButton whose icon comes from table entries 120 to 126 and whose caption uses
        // the same Messages key as that group's caption. They cast the tab fields to BasePanel,
        // the type buildComponents creates them with.
        listViewRadio.setSelected(true);
        ((BasePanel) homeTab).setMenu(new RibbonMenuButton(new ImageIcon(AppState.iconDir() + textTable[122]), Messages.getText(textTable[31])));
        ((BasePanel) insertTab).setMenu(new RibbonMenuButton(new ImageIcon(AppState.iconDir() + textTable[123]), Messages.getText(textTable[34])));
        ((BasePanel) reviewTab).setMenu(new RibbonMenuButton(new ImageIcon(AppState.iconDir() + textTable[126]), Messages.getText(textTable[0])));
        ((BasePanel) dataTabPanel).setMenu(new RibbonMenuButton(new ImageIcon(AppState.iconDir() + textTable[121]), Messages.getText(textTable[29])));
        ((BasePanel) viewTab).setMenu(new RibbonMenuButton(new ImageIcon(AppState.iconDir() + textTable[124]), Messages.getText(textTable[36])));
        ((BasePanel) helpTab).setMenu(new RibbonMenuButton(new ImageIcon(AppState.iconDir() + textTable[120]), Messages.getText(textTable[24])));
        // The insertion order fixes getTab's indices: home 0, insert 1, review 2, data 3, view 4,
        // help 5.
        tabComponents.add(homeTab);
        tabComponents.add(insertTab);
        tabComponents.add(reviewTab);
        tabComponents.add(dataTabPanel);
        tabComponents.add(viewTab);
        tabComponents.add(helpTab);
        // Both menus are created here, after the groups are built. clearPages, addPage, showMenuAt
        // and the style branch of dispatchButtonClick must therefore not run on a partly built
        // instance.
        dropdownMenu = new PageListPanel();
        dropdownMenu.attachTo(new RibbonMenuButton());
        secondaryMenu = new SecondaryMenuPanel();
        secondaryMenu.attachTo(new RibbonMenuButton());
        // Runs after every child has been added and all texts are set.
        JFrameRibbonTest.applyDefaultFont(this);
        // Replaces the AbsoluteLayout set in buildComponents. The AbsoluteConstraints that
        // buildComponents gave the six top-level groups were handed to that earlier layout.
        setLayout(new RibbonLayout());
        // The tooltip comes from table entry 125 and is set on the shared static button.
        closeDetailButton.setToolTipText(Messages.getText(textTable[125]));
        // When SPVFrame.extraCount is nonzero, the shared counter is raised by one. From then on,
        // every handler that reads BasePanel.counter no longer returns early after a matched
        // branch, and later constructions skip none of the locale block.
        if (SPVFrame.extraCount != 0) {
            counter++;
            BasePanel.counter = counter;
        }
    }

    /**
     * Rebuilds the type model by the same rule as loadTexts, then sets the selection. With a
     * custom type available and counter zero, it selects the sixth item (index 5) and copies
     * SPVFrame.isAutoApplyEnabled() into autoApplyBox, then returns. In every other case it
     * selects index 0 and clears the box.
     */
    public void refreshTypeCombo() {
        int counter = BasePanel.counter;
        String noneText = Messages.getText(textTable[7]);
        String[] typeTexts;
        if (SPVFrame.isCustomTypeAvailable()) {
            typeTexts = new String[]{noneText, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4, textTable[10]};
            if (counter != 0) {
                typeTexts = new String[]{noneText, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
            }
        } else {
            typeTexts = new String[]{noneText, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
        }
        typeCombo.setModel(new DefaultComboBoxModel<>(typeTexts));
        // Index 5 is the textTable[10] item appended above. For example, with counter zero the
        // model is none, four options and that item, so index 5 is the last of six.
        if (SPVFrame.isCustomTypeAvailable()) {
            typeCombo.setSelectedIndex(5);
            autoApplyBox.setSelected(SPVFrame.isAutoApplyEnabled());
            if (counter == 0) {
                return;
            }
        }
        // Reached when no custom type is available, or when counter is nonzero. In either case the
        // none entry is selected and auto-apply is cleared.
        typeCombo.setSelectedIndex(0);
        autoApplyBox.setSelected(false);
    }

    /**
     * Only delegates to the page list. It needs the constructor to have created dropdownMenu.
     */
    public void clearPages() {
        dropdownMenu.clearItems();
    }

    /**
     * Passes the text and action straight to the page list, which showMenuAt later pops up.
     */
    public void addPage(String text, AbstractAction action) {
        dropdownMenu.addItem(text, action);
    }

    /**
     * Positions 0 to 5 follow the constructor's insertion order. Any other index makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    public Component getTab(int index) {
        return tabComponents.get(index);
    }

    /**
     * Passes the bounds straight to JPanel, leaving placement to the layout of whichever container
     * holds this ribbon.
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
    }

    /**
     * Paints the whole panel with a vertical gradient from white to a pale grey-blue and does not
     * call the superclass. All six group panels are set non-opaque, so this gradient shows through
     * behind their buttons.
     */
    @Override
    public void paintComponent(Graphics graphics) {
        graphics.getClipBounds();
        // Only the width and height of the bounds are used. The fill starts at 0,0 in the
        // component's own coordinates, whatever its position in the parent.
        Rectangle bounds = getBounds();
        int width = bounds.width;
        int height = bounds.height;
        Color top = Color.WHITE;
        Color bottom = new Color(234, 237, 241);
        // The gradient runs from y 0 to y height - 1, so the last row gets the exact bottom
        // colour. For example, at the preferred height of 87 the gradient ends at y 86.
        GradientPaint gradient = new GradientPaint(0.0F, 0.0F, top, 0.0F, height - 1, bottom);
        Graphics2D g2 = (Graphics2D) graphics;
        g2.setPaint(gradient);
        g2.fillRect(0, 0, width, height);
    }

    /**
     * Creates every child first and configures them afterwards. Each group nests a content panel,
     * a button panel and its button columns, and adds them to this panel under AbsoluteLayout. The
     * texts and combo models set here are placeholders that loadTexts replaces. Almost every
     * button, label and combo starts disabled.
     */
    private void buildComponents() {
        modeGroup = new ButtonGroup();
        homeTab = new BasePanel();
        homeContentPanel = new JPanel();
        homeButtonsPanel = new JPanel();
        homeRowPanel = new JPanel();
        homeButton = new RibbonButton();
        imageReportButton = new RibbonButton();
        formatButton = new RibbonButton();
        homeGroupPanelA = new JPanel();
        gridReportButton = new RibbonButton();
        formReportButton = new RibbonButton();
        dataModelButton = new RibbonButton();
        homeGroupPanelB = new JPanel();
        listReportButton = new RibbonButton();
        documentsButton = new RibbonButton();
        pagesButton = new RibbonButton();
        homeCaption = new JLabel();
        homeSeparator = new JSeparator();
        helpTab = new BasePanel();
        helpContentPanel = new JPanel();
        helpButtonsPanel = new JPanel();
        helpGroupPanel = new JPanel();
        backButton = new RibbonButton();
        forwardButton = new RibbonButton();
        helpCaption = new JLabel();
        helpSeparator = new JSeparator();
        insertTab = new BasePanel();
        insertContentPanel = new JPanel();
        insertButtonsPanel = new JPanel();
        insertGroupPanel = new JPanel();
        indentButton = new RibbonButton();
        outdentButton = new RibbonButton();
        styleMenuButton = new RibbonButton();
        insertCaption = new JLabel();
        insertSeparator = new JSeparator();
        dataTabPanel = new BasePanel();
        dataContentPanel = new JPanel();
        dataPanel = new JPanel();
        relationComboButton = new JButton();
        panelToggleButton = new RibbonButton();
        panelOptionsButton = new RibbonButton();
        // The relation combo is given this ribbon and its arrow button, which must exist first.
        // This is why relationComboButton is created a few lines above.
        relationCombo = new LinkedComboBox(this, relationComboButton);
        closeDetailButton = new RibbonButton();
        relationLabel = new JLabel();
        dataCaption = new JLabel();
        dataSeparator = new JSeparator();
        viewTab = new BasePanel();
        viewContentPanel = new JPanel();
        viewButtonsPanel = new JPanel();
        radioListPanel = new JPanel();
        viewRadioPanel = new JPanel();
        listViewRadio = new JRadioButton();
        listViewButton = new RibbonButton();
        viewRadioRow = new JPanel();
        radioRowPanel = new JPanel();
        gridViewRadio = new JRadioButton();
        gridViewButton = new RibbonButton();
        viewCaption = new JLabel();
        viewSeparator = new JSeparator();
        reviewTab = new BasePanel();
        reviewContentPanel = new JPanel();
        reviewCaption = new JLabel();
        reviewPanel = new JPanel();
        statusComboButton = new JButton();
        typeComboButton = new JButton();
        dateComboButton = new JButton();
        levelComboButton = new JButton();
        resourceComboButton = new JButton();
        dateCombo = new LinkedComboBox(this, dateComboButton);
        dateLabel = new JLabel();
        resourceLabel = new JLabel();
        resourceCombo = new LinkedComboBox(this, resourceComboButton);
        levelLabel = new JLabel();
        levelCombo = new LinkedComboBox(this, levelComboButton);
        statusCombo = new LinkedComboBox(this, statusComboButton);
        statusLabel = new JLabel();
        typeCombo = new LinkedComboBox(this, typeComboButton);
        typeLabel = new JLabel();
        autoApplyBox = new JCheckBox();
        reviewSeparator = new JSeparator();
        // The preferred size of the whole ribbon is 889 by 87 pixels.
        setPreferredSize(new Dimension(889, 87));
        setLayout(new AbsoluteLayout());
        homeTab.setMinimumSize(new Dimension(350, 95));
        homeTab.setOpaque(false);
        homeTab.setPreferredSize(new Dimension(353, 84));
        // Each group panel takes its content with table entry 80 and its vertical separator with
        // table entry 103 as constraints. Each content panel takes its caption with entry 93.
        // These strings are handed to BlankRegionLayout along with the BorderLayout region names
        // given here.
        homeTab.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.EAST));
        homeContentPanel.setOpaque(false);
        homeContentPanel.setPreferredSize(new Dimension(300, 84));
        homeContentPanel.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));
        homeButtonsPanel.setOpaque(false);
        homeButtonsPanel.setPreferredSize(new Dimension(200, 100));
        homeButtonsPanel.setLayout(new AbsoluteLayout());
        homeRowPanel.setOpaque(false);
        // Three rows and a computed number of columns, so the three buttons added below stack
        // vertically in one column.
        homeRowPanel.setLayout(new GridLayout(3, 0));
        // Every text control in the ribbon uses entry 56 as its font family at size 12: plain for
        // buttons, bold for the group captions.
        homeButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        homeButton.setText(textTable[72]);
        // No border, no painted border and no filled content area make the button draw only its
        // icon and text over the gradient. It starts disabled until other code enables it.
        homeButton.setBorder(null);
        homeButton.setBorderPainted(false);
        homeButton.setContentAreaFilled(false);
        homeButton.setEnabled(false);
        homeButton.setFocusPainted(false);
        homeButton.setHorizontalAlignment(SwingConstants.LEFT);
        homeButton.setMargin(new Insets(0, 0, 0, 0));
        // Each button listener receives this ribbon, which it needs to call the static forward
        // methods below.
        homeButton.addActionListener(new HomeButtonListener(this));
        homeRowPanel.add(homeButton);
        imageReportButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        imageReportButton.setText(textTable[116]);
        imageReportButton.setBorder(null);
        imageReportButton.setBorderPainted(false);
        imageReportButton.setContentAreaFilled(false);
        imageReportButton.setEnabled(false);
        imageReportButton.setFocusPainted(false);
        imageReportButton.setHorizontalAlignment(SwingConstants.LEFT);
        imageReportButton.setMargin(new Insets(0, 0, 0, 0));
        imageReportButton.addActionListener(new ImageReportButtonListener(this));
        homeRowPanel.add(imageReportButton);
        formatButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        formatButton.setText(textTable[98]);
        formatButton.setBorder(null);
        formatButton.setBorderPainted(false);
        formatButton.setContentAreaFilled(false);
        formatButton.setEnabled(false);
        formatButton.setFocusPainted(false);
        formatButton.setHorizontalAlignment(SwingConstants.LEFT);
        formatButton.setMargin(new Insets(0, 0, 0, 0));
        formatButton.addActionListener(new FormatButtonListener(this));
        homeRowPanel.add(formatButton);
        // An AbsoluteConstraints width of -1 leaves this column at its preferred width, with a
        // fixed height of 68.
        homeButtonsPanel.add(homeRowPanel, new AbsoluteConstraints(0, 0, -1, 68));
        homeGroupPanelA.setOpaque(false);
        homeGroupPanelA.setLayout(new GridLayout(3, 0));
        gridReportButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        gridReportButton.setText(textTable[104]);
        gridReportButton.setActionCommand("");
        gridReportButton.setBorder(null);
        gridReportButton.setBorderPainted(false);
        gridReportButton.setContentAreaFilled(false);
        gridReportButton.setEnabled(false);
        gridReportButton.setFocusPainted(false);
        gridReportButton.setHorizontalAlignment(SwingConstants.LEFT);
        gridReportButton.setMargin(new Insets(0, 0, 0, 0));
        gridReportButton.addActionListener(new GridReportButtonListener(this));
        homeGroupPanelA.add(gridReportButton);
        formReportButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        formReportButton.setText(textTable[110]);
        formReportButton.setActionCommand("");
        formReportButton.setBorder(null);
        formReportButton.setBorderPainted(false);
        formReportButton.setContentAreaFilled(false);
        formReportButton.setEnabled(false);
        formReportButton.setFocusPainted(false);
        formReportButton.setHorizontalAlignment(SwingConstants.LEFT);
        formReportButton.setMargin(new Insets(0, 0, 0, 0));
        formReportButton.addActionListener(new FormReportButtonListener(this));
        homeGroupPanelA.add(formReportButton);
        dataModelButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        dataModelButton.setText(textTable[67]);
        dataModelButton.setActionCommand("");
        dataModelButton.setBorder(null);
        dataModelButton.setBorderPainted(false);
        dataModelButton.setContentAreaFilled(false);
        dataModelButton.setEnabled(false);
        dataModelButton.setFocusPainted(false);
        dataModelButton.setHorizontalAlignment(SwingConstants.LEFT);
        dataModelButton.setMargin(new Insets(0, 0, 0, 0));
        dataModelButton.addActionListener(new DataModelButtonListener(this));
        homeGroupPanelA.add(dataModelButton);
        // The three columns sit at x 0, 124 and 248. Group A's 124-pixel width ends exactly where
        // group B starts (124 + 124 = 248).
        homeButtonsPanel.add(homeGroupPanelA, new AbsoluteConstraints(124, 0, 124, 68));
        homeGroupPanelB.setOpaque(false);
        homeGroupPanelB.setPreferredSize(new Dimension(100, 78));
        homeGroupPanelB.setLayout(new GridLayout(3, 0));
        listReportButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        listReportButton.setText(textTable[65]);
        listReportButton.setActionCommand("");
        listReportButton.setBorder(null);
        listReportButton.setBorderPainted(false);
        listReportButton.setContentAreaFilled(false);
        listReportButton.setEnabled(false);
        listReportButton.setFocusPainted(false);
        listReportButton.setHorizontalAlignment(SwingConstants.LEFT);
        listReportButton.setMargin(new Insets(0, 0, 0, 0));
        listReportButton.addActionListener(new ListReportButtonListener(this));
        homeGroupPanelB.add(listReportButton);
        documentsButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        documentsButton.setText(textTable[101]);
        documentsButton.setActionCommand("");
        documentsButton.setBorder(null);
        documentsButton.setBorderPainted(false);
        documentsButton.setContentAreaFilled(false);
        documentsButton.setEnabled(false);
        documentsButton.setFocusPainted(false);
        documentsButton.setHorizontalAlignment(SwingConstants.LEFT);
        documentsButton.setMargin(new Insets(0, 0, 0, 0));
        documentsButton.addActionListener(new DocumentsButtonListener(this));
        homeGroupPanelB.add(documentsButton);
        pagesButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        pagesButton.setText(textTable[119]);
        pagesButton.setBorder(null);
        pagesButton.setBorderPainted(false);
        pagesButton.setContentAreaFilled(false);
        pagesButton.setEnabled(false);
        pagesButton.setFocusPainted(false);
        pagesButton.setHorizontalAlignment(SwingConstants.LEFT);
        pagesButton.setMargin(new Insets(0, 0, 0, 0));
        pagesButton.addActionListener(new PagesButtonListener(this));
        homeGroupPanelB.add(pagesButton);
        homeButtonsPanel.add(homeGroupPanelB, new AbsoluteConstraints(248, 0, 124, 68));
        homeContentPanel.add(homeButtonsPanel, textTable[80]);
        homeCaption.setFont(new Font(textTable[56], Font.BOLD, 12));
        // All six group captions use the same colour (102, 109, 124), centered under their group.
        homeCaption.setForeground(new Color(102, 109, 124));
        homeCaption.setHorizontalAlignment(SwingConstants.CENTER);
        homeCaption.setText(textTable[109]);
        homeCaption.setFocusable(false);
        homeCaption.setHorizontalTextPosition(SwingConstants.CENTER);
        homeContentPanel.add(homeCaption, textTable[93]);
        homeTab.add(homeContentPanel, textTable[80]);
        homeSeparator.setOrientation(SwingConstants.VERTICAL);
        homeTab.add(homeSeparator, textTable[103]);
        // Home is placed at the left edge, 353 pixels wide, matching the preferred width set
        // above.
        add(homeTab, new AbsoluteConstraints(0, 0, 353, -1));
        helpTab.setOpaque(false);
        helpTab.setPreferredSize(new Dimension(90, 84));
        helpTab.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.EAST));
        helpContentPanel.setOpaque(false);
        helpContentPanel.setPreferredSize(new Dimension(300, 84));
        helpContentPanel.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));
        helpButtonsPanel.setOpaque(false);
        helpButtonsPanel.setPreferredSize(new Dimension(200, 100));
        helpButtonsPanel.setLayout(new GridLayout(1, 0));
        helpGroupPanel.setOpaque(false);
        helpGroupPanel.setLayout(new GridLayout(3, 0));
        backButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        backButton.setText(textTable[107]);
        backButton.setBorder(null);
        backButton.setBorderPainted(false);
        backButton.setContentAreaFilled(false);
        backButton.setEnabled(false);
        backButton.setFocusPainted(false);
        backButton.setHorizontalAlignment(SwingConstants.LEFT);
        backButton.setMargin(new Insets(0, 0, 0, 0));
        backButton.addActionListener(new BackButtonListener(this));
        helpGroupPanel.add(backButton);
        forwardButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        forwardButton.setText(textTable[73]);
        forwardButton.setBorder(null);
        forwardButton.setBorderPainted(false);
        forwardButton.setContentAreaFilled(false);
        forwardButton.setEnabled(false);
        forwardButton.setFocusPainted(false);
        forwardButton.setHorizontalAlignment(SwingConstants.LEFT);
        forwardButton.setMargin(new Insets(0, 0, 0, 0));
        forwardButton.addActionListener(new ForwardButtonListener(this));
        helpGroupPanel.add(forwardButton);
        helpButtonsPanel.add(helpGroupPanel);
        helpContentPanel.add(helpButtonsPanel, textTable[80]);
        helpCaption.setFont(new Font(textTable[56], Font.BOLD, 12));
        helpCaption.setForeground(new Color(102, 109, 124));
        helpCaption.setHorizontalAlignment(SwingConstants.CENTER);
        helpCaption.setText(textTable[88]);
        helpCaption.setFocusable(false);
        helpCaption.setHorizontalTextPosition(SwingConstants.CENTER);
        helpContentPanel.add(helpCaption, textTable[93]);
        helpTab.add(helpContentPanel, textTable[80]);
        helpSeparator.setOrientation(SwingConstants.VERTICAL);
        helpTab.add(helpSeparator, textTable[103]);
        // Help is placed at x 720, 90 pixels wide.
        add(helpTab, new AbsoluteConstraints(720, 0, 90, -1));
        insertTab.setOpaque(false);
        insertTab.setPreferredSize(new Dimension(85, 84));
        insertTab.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.EAST));
        insertContentPanel.setOpaque(false);
        insertContentPanel.setPreferredSize(new Dimension(300, 84));
        insertContentPanel.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));
        insertButtonsPanel.setOpaque(false);
        insertButtonsPanel.setPreferredSize(new Dimension(200, 100));
        insertButtonsPanel.setLayout(new GridLayout(1, 0));
        insertGroupPanel.setOpaque(false);
        insertGroupPanel.setLayout(new GridLayout(3, 0));
        indentButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        indentButton.setText(textTable[87]);
        indentButton.setBorder(null);
        indentButton.setBorderPainted(false);
        indentButton.setContentAreaFilled(false);
        indentButton.setEnabled(false);
        indentButton.setFocusPainted(false);
        indentButton.setHorizontalAlignment(SwingConstants.LEFT);
        indentButton.setMargin(new Insets(0, 0, 0, 0));
        indentButton.addActionListener(new IndentButtonListener(this));
        insertGroupPanel.add(indentButton);
        outdentButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        outdentButton.setText(textTable[62]);
        outdentButton.setBorder(null);
        outdentButton.setBorderPainted(false);
        outdentButton.setContentAreaFilled(false);
        outdentButton.setEnabled(false);
        outdentButton.setFocusPainted(false);
        outdentButton.setHorizontalAlignment(SwingConstants.LEFT);
        outdentButton.setMargin(new Insets(0, 0, 0, 0));
        outdentButton.addActionListener(new OutdentButtonListener(this));
        insertGroupPanel.add(outdentButton);
        styleMenuButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        styleMenuButton.setText(textTable[83]);
        styleMenuButton.setBorder(null);
        styleMenuButton.setBorderPainted(false);
        styleMenuButton.setContentAreaFilled(false);
        styleMenuButton.setEnabled(false);
        styleMenuButton.setFocusPainted(false);
        styleMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        styleMenuButton.setMargin(new Insets(0, 0, 0, 0));
        styleMenuButton.addActionListener(new StyleMenuButtonListener(this));
        insertGroupPanel.add(styleMenuButton);
        insertButtonsPanel.add(insertGroupPanel);
        insertContentPanel.add(insertButtonsPanel, textTable[80]);
        insertCaption.setFont(new Font(textTable[56], Font.BOLD, 12));
        insertCaption.setForeground(new Color(102, 109, 124));
        insertCaption.setHorizontalAlignment(SwingConstants.CENTER);
        insertCaption.setText(textTable[117]);
        insertCaption.setFocusable(false);
        insertCaption.setHorizontalTextPosition(SwingConstants.CENTER);
        insertContentPanel.add(insertCaption, textTable[93]);
        insertTab.add(insertContentPanel, textTable[80]);
        insertSeparator.setOrientation(SwingConstants.VERTICAL);
        insertTab.add(insertSeparator, textTable[103]);
        // Insert is placed at x 390, 85 pixels wide.
        add(insertTab, new AbsoluteConstraints(390, 0, 85, -1));
        dataTabPanel.setOpaque(false);
        dataTabPanel.setPreferredSize(new Dimension(285, 84));
        dataTabPanel.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.EAST));
        dataContentPanel.setOpaque(false);
        dataContentPanel.setPreferredSize(new Dimension(300, 84));
        dataContentPanel.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));
        dataPanel.setMinimumSize(new Dimension(200, 100));
        dataPanel.setOpaque(false);
        dataPanel.setPreferredSize(new Dimension(200, 100));
        dataPanel.setLayout(new AbsoluteLayout());
        relationComboButton.setBorder(null);
        relationComboButton.setBorderPainted(false);
        relationComboButton.setContentAreaFilled(false);
        relationComboButton.setFocusable(false);
        relationComboButton.setRequestFocusEnabled(false);
        relationComboButton.addActionListener(new RelationComboButtonListener(this));
        // A 15 by 16 arrow button at x 193 lies inside the right end of relationCombo, which spans
        // x 40 to 210. The constructor later removes this button from dataPanel.
        dataPanel.add(relationComboButton, new AbsoluteConstraints(193, 2, 15, 16));
        panelToggleButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        panelToggleButton.setText(textTable[68]);
        panelToggleButton.setBorder(null);
        panelToggleButton.setBorderPainted(false);
        panelToggleButton.setContentAreaFilled(false);
        panelToggleButton.setEnabled(false);
        panelToggleButton.setFocusPainted(false);
        panelToggleButton.setHorizontalAlignment(SwingConstants.LEFT);
        panelToggleButton.setMargin(new Insets(0, 0, 0, 0));
        panelToggleButton.setPreferredSize(new Dimension(110, 20));
        panelToggleButton.addActionListener(new PanelToggleButtonListener(this));
        // The two panel buttons fill 200-pixel-wide rows at y 25 and y 46, below the relation
        // combo row at y 0.
        dataPanel.add(panelToggleButton, new AbsoluteConstraints(0, 25, 200, -1));
        panelOptionsButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        panelOptionsButton.setText(textTable[57]);
        panelOptionsButton.setBorder(null);
        panelOptionsButton.setBorderPainted(false);
        panelOptionsButton.setContentAreaFilled(false);
        panelOptionsButton.setEnabled(false);
        panelOptionsButton.setFocusPainted(false);
        panelOptionsButton.setHorizontalAlignment(SwingConstants.LEFT);
        panelOptionsButton.setMargin(new Insets(0, 0, 0, 0));
        panelOptionsButton.setPreferredSize(new Dimension(110, 20));
        panelOptionsButton.addActionListener(new PanelOptionsButtonListener(this));
        dataPanel.add(panelOptionsButton, new AbsoluteConstraints(0, 46, 200, -1));
        relationCombo.setFont(new Font(textTable[56], Font.PLAIN, 12));
        // A three-item placeholder. loadTexts replaces it with the three StringBuilder captions
        // whose order handlePredecessorSelect depends on.
        relationCombo.setModel(new DefaultComboBoxModel<>(new String[]{textTable[91], textTable[70], textTable[60]}));
        relationCombo.setFocusable(false);
        relationCombo.addActionListener(new RelationComboListener(this));
        dataPanel.add(relationCombo, new AbsoluteConstraints(40, 0, 170, 22));
        closeDetailButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        closeDetailButton.setText(textTable[58]);
        closeDetailButton.setEnabled(false);
        closeDetailButton.setFocusPainted(false);
        closeDetailButton.setPreferredSize(new Dimension(73, 22));
        closeDetailButton.addActionListener(new CloseDetailButtonListener(this));
        // Placed at x 216, 65 pixels wide. The constructor's locale branch re-adds it at the same
        // x with a width of 80.
        dataPanel.add(closeDetailButton, new AbsoluteConstraints(216, 0, 65, -1));
        relationLabel.setFont(new Font(textTable[56], Font.PLAIN, 12));
        relationLabel.setText(textTable[75]);
        relationLabel.setMaximumSize(new Dimension(36, 15));
        relationLabel.setPreferredSize(new Dimension(40, 15));
        dataPanel.add(relationLabel, new AbsoluteConstraints(0, 2, 40, 20));
        dataContentPanel.add(dataPanel, textTable[80]);
        dataCaption.setFont(new Font(textTable[56], Font.BOLD, 12));
        dataCaption.setForeground(new Color(102, 109, 124));
        dataCaption.setHorizontalAlignment(SwingConstants.CENTER);
        dataCaption.setText(textTable[115]);
        dataCaption.setFocusable(false);
        dataCaption.setHorizontalTextPosition(SwingConstants.CENTER);
        dataContentPanel.add(dataCaption, textTable[93]);
        dataTabPanel.add(dataContentPanel, textTable[80]);
        dataSeparator.setOrientation(SwingConstants.VERTICAL);
        dataTabPanel.add(dataSeparator, textTable[103]);
        // The data group's constraints place it at x 490, y 210, 285 pixels wide.
        add(dataTabPanel, new AbsoluteConstraints(490, 210, 285, -1));
        viewTab.setOpaque(false);
        viewTab.setPreferredSize(new Dimension(140, 84));
        viewTab.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.EAST));
        viewContentPanel.setOpaque(false);
        viewContentPanel.setPreferredSize(new Dimension(300, 84));
        // Unlike the other groups, the view content uses NORTH and SOUTH, so its radio rows are
        // given table entry 78 as their constraint.
        viewContentPanel.setLayout(new BlankRegionLayout(BorderLayout.NORTH, BorderLayout.SOUTH));
        viewButtonsPanel.setOpaque(false);
        // Three grid rows with only two added, the list row and then the grid row.
        viewButtonsPanel.setLayout(new GridLayout(3, 0));
        radioListPanel.setOpaque(false);
        radioListPanel.setLayout(new GridLayout(1, 0));
        viewRadioPanel.setMinimumSize(new Dimension(107, 71));
        viewRadioPanel.setOpaque(false);
        viewRadioPanel.setPreferredSize(new Dimension(100, 27));
        // A left-aligned flow with no gaps puts each radio directly beside the button that carries
        // its text and icon.
        viewRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        listViewRadio.setEnabled(false);
        listViewRadio.setOpaque(false);
        listViewRadio.addActionListener(new ListViewRadioListener(this));
        viewRadioPanel.add(listViewRadio);
        listViewButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        listViewButton.setText(textTable[99]);
        listViewButton.setBorder(null);
        listViewButton.setBorderPainted(false);
        listViewButton.setContentAreaFilled(false);
        listViewButton.setEnabled(false);
        listViewButton.setFocusPainted(false);
        listViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        listViewButton.setMargin(new Insets(0, 0, 0, 0));
        listViewButton.addActionListener(new ListViewButtonListener(this));
        viewRadioPanel.add(listViewButton);
        radioListPanel.add(viewRadioPanel);
        viewButtonsPanel.add(radioListPanel);
        viewRadioRow.setOpaque(false);
        viewRadioRow.setLayout(new GridLayout(1, 0));
        radioRowPanel.setMinimumSize(new Dimension(107, 71));
        radioRowPanel.setOpaque(false);
        radioRowPanel.setPreferredSize(new Dimension(100, 27));
        radioRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        gridViewRadio.setEnabled(false);
        gridViewRadio.setOpaque(false);
        gridViewRadio.addActionListener(new GridViewRadioListener(this));
        radioRowPanel.add(gridViewRadio);
        gridViewButton.setFont(new Font(textTable[56], Font.PLAIN, 12));
        gridViewButton.setText(textTable[61]);
        gridViewButton.setBorder(null);
        gridViewButton.setBorderPainted(false);
        gridViewButton.setContentAreaFilled(false);
        gridViewButton.setEnabled(false);
        gridViewButton.setFocusPainted(false);
        gridViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        gridViewButton.setMargin(new Insets(0, 0, 0, 0));
        gridViewButton.addActionListener(new GridViewButtonListener(this));
        radioRowPanel.add(gridViewButton);
        viewRadioRow.add(radioRowPanel);
        viewButtonsPanel.add(viewRadioRow);
        viewContentPanel.add(viewButtonsPanel, textTable[78]);
        viewCaption.setFont(new Font(textTable[56], Font.BOLD, 12));
        viewCaption.setForeground(new Color(102, 109, 124));
        viewCaption.setHorizontalAlignment(SwingConstants.CENTER);
        viewCaption.setText(textTable[92]);
        viewCaption.setFocusable(false);
        viewCaption.setHorizontalTextPosition(SwingConstants.CENTER);
        viewContentPanel.add(viewCaption, textTable[93]);
        viewTab.add(viewContentPanel, textTable[80]);
        viewSeparator.setOrientation(SwingConstants.VERTICAL);
        viewTab.add(viewSeparator, textTable[103]);
        add(viewTab, new AbsoluteConstraints(840, 0, 140, -1));
        reviewTab.setMinimumSize(new Dimension(350, 95));
        reviewTab.setOpaque(false);
        reviewTab.setPreferredSize(new Dimension(400, 84));
        reviewTab.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.EAST));
        reviewContentPanel.setOpaque(false);
        reviewContentPanel.setPreferredSize(new Dimension(300, 84));
        // The review content pairs SOUTH with CENTER, the reverse order of the other groups.
        reviewContentPanel.setLayout(new BlankRegionLayout(BorderLayout.SOUTH, BorderLayout.CENTER));
        reviewCaption.setFont(new Font(textTable[56], Font.BOLD, 12));
        reviewCaption.setForeground(new Color(102, 109, 124));
        reviewCaption.setHorizontalAlignment(SwingConstants.CENTER);
        reviewCaption.setText(textTable[81]);
        reviewCaption.setFocusable(false);
        reviewCaption.setHorizontalTextPosition(SwingConstants.CENTER);
        reviewContentPanel.add(reviewCaption, textTable[93]);
        reviewPanel.setOpaque(false);
        reviewPanel.setLayout(new AbsoluteLayout());
        statusComboButton.setBorder(null);
        statusComboButton.setBorderPainted(false);
        statusComboButton.setContentAreaFilled(false);
        statusComboButton.setFocusable(false);
        statusComboButton.setRequestFocusEnabled(false);
        statusComboButton.addActionListener(new StatusComboButtonListener(this));
        // Each arrow button sits at the right end of its combo. Status and type span x 45 to 185
        // with buttons at x 168, level and resource span x 252 to 392 with buttons at x 375, and
        // date spans x 45 to 245 with its button at x 227.
        reviewPanel.add(statusComboButton, new AbsoluteConstraints(168, 2, 15, 16));
        typeComboButton.setBorder(null);
        typeComboButton.setBorderPainted(false);
        typeComboButton.setContentAreaFilled(false);
        typeComboButton.setFocusable(false);
        typeComboButton.setRequestFocusEnabled(false);
        typeComboButton.addActionListener(new TypeComboButtonListener(this));
        reviewPanel.add(typeComboButton, new AbsoluteConstraints(168, 26, 15, 16));
        dateComboButton.setBorder(null);
        dateComboButton.setBorderPainted(false);
        dateComboButton.setContentAreaFilled(false);
        dateComboButton.setFocusable(false);
        dateComboButton.setRequestFocusEnabled(false);
        dateComboButton.addActionListener(new DateComboButtonListener(this));
        reviewPanel.add(dateComboButton, new AbsoluteConstraints(227, 50, 15, 16));
        levelComboButton.setBorder(null);
        levelComboButton.setBorderPainted(false);
        levelComboButton.setContentAreaFilled(false);
        levelComboButton.setFocusable(false);
        levelComboButton.setRequestFocusEnabled(false);
        levelComboButton.addActionListener(new LevelComboButtonListener(this));
        reviewPanel.add(levelComboButton, new AbsoluteConstraints(375, 2, 15, 16));
        resourceComboButton.setBorder(null);
        resourceComboButton.setBorderPainted(false);
        resourceComboButton.setContentAreaFilled(false);
        resourceComboButton.setFocusable(false);
        resourceComboButton.setRequestFocusEnabled(false);
        resourceComboButton.addActionListener(new ResourceComboButtonListener(this));
        reviewPanel.add(resourceComboButton, new AbsoluteConstraints(375, 26, 15, 16));
        dateCombo.setFont(new Font(textTable[56], Font.PLAIN, 12));
        // A fifteen-item placeholder. loadTexts replaces it with thirteen items, so nothing may
        // rely on these positions after construction.
        dateCombo.setModel(new DefaultComboBoxModel<>(new String[]{textTable[38], textTable[71], textTable[102], textTable[86], textTable[66], textTable[97], textTable[100],
                textTable[106], textTable[96], textTable[64], textTable[114], textTable[85], textTable[118], "", ""}));
        dateCombo.setEnabled(false);
        dateCombo.setFocusable(false);
        dateCombo.setMinimumSize(new Dimension(126, 20));
        // Clearing the preferred size returns this combo to its computed size. Its
        // AbsoluteConstraints still fix it at 200 by 22.
        dateCombo.setPreferredSize(null);
        dateCombo.addActionListener(new DateComboListener(this));
        reviewPanel.add(dateCombo, new AbsoluteConstraints(45, 48, 200, 22));
        dateLabel.setFont(new Font(textTable[56], Font.PLAIN, 12));
        dateLabel.setText(textTable[111]);
        dateLabel.setEnabled(false);
        dateLabel.setPreferredSize(new Dimension(40, 15));
        reviewPanel.add(dateLabel, new AbsoluteConstraints(5, 48, -1, 20));
        resourceLabel.setFont(new Font(textTable[56], Font.PLAIN, 12));
        resourceLabel.setText(textTable[79]);
        resourceLabel.setEnabled(false);
        resourceLabel.setMaximumSize(new Dimension(36, 15));
        resourceLabel.setPreferredSize(new Dimension(60, 15));
        reviewPanel.add(resourceLabel, new AbsoluteConstraints(195, 24, 53, 20));
        resourceCombo.setFont(new Font(textTable[56], Font.PLAIN, 12));
        resourceCombo.setModel(new DefaultComboBoxModel<>(new String[]{textTable[38]}));
        resourceCombo.setEnabled(false);
        resourceCombo.setFocusable(false);
        resourceCombo.setMinimumSize(new Dimension(126, 20));
        resourceCombo.addActionListener(new ResourceComboListener(this));
        reviewPanel.add(resourceCombo, new AbsoluteConstraints(252, 24, 140, 22));
        levelLabel.setFont(new Font(textTable[56], Font.PLAIN, 12));
        levelLabel.setText(textTable[69]);
        levelLabel.setEnabled(false);
        levelLabel.setMaximumSize(new Dimension(36, 15));
        levelLabel.setPreferredSize(new Dimension(40, 15));
        reviewPanel.add(levelLabel, new AbsoluteConstraints(195, 0, -1, 20));
        levelCombo.setFont(new Font(textTable[56], Font.PLAIN, 12));
        levelCombo.setModel(new DefaultComboBoxModel<>(new String[]{textTable[38], textTable[89], "", ""}));
        levelCombo.setEnabled(false);
        levelCombo.setFocusable(false);
        levelCombo.setMinimumSize(new Dimension(126, 20));
        levelCombo.setPreferredSize(null);
        levelCombo.addActionListener(new LevelComboListener(this));
        reviewPanel.add(levelCombo, new AbsoluteConstraints(252, 0, 140, 22));
        statusCombo.setFont(new Font(textTable[56], Font.PLAIN, 12));
        statusCombo.setModel(new DefaultComboBoxModel<>(new String[]{textTable[38], textTable[76], textTable[113], textTable[90], textTable[112], textTable[63], textTable[84],
                textTable[95]}));
        statusCombo.setEnabled(false);
        statusCombo.setFocusable(false);
        statusCombo.setMinimumSize(new Dimension(126, 20));
        statusCombo.setPreferredSize(null);
        statusCombo.addActionListener(new StatusComboListener(this));
        reviewPanel.add(statusCombo, new AbsoluteConstraints(45, 0, 140, 22));
        statusLabel.setFont(new Font(textTable[56], Font.PLAIN, 12));
        statusLabel.setText(textTable[108]);
        statusLabel.setEnabled(false);
        statusLabel.setMaximumSize(new Dimension(36, 15));
        statusLabel.setPreferredSize(new Dimension(40, 15));
        reviewPanel.add(statusLabel, new AbsoluteConstraints(5, 0, -1, 20));
        typeCombo.setFont(new Font(textTable[56], Font.PLAIN, 12));
        typeCombo.setModel(new DefaultComboBoxModel<>(new String[]{textTable[38], textTable[77], textTable[74], textTable[59], textTable[82]}));
        typeCombo.setEnabled(false);
        typeCombo.setFocusable(false);
        typeCombo.setMinimumSize(new Dimension(126, 20));
        typeCombo.setPreferredSize(null);
        typeCombo.addActionListener(new TypeComboListener(this));
        reviewPanel.add(typeCombo, new AbsoluteConstraints(45, 24, 140, 22));
        typeLabel.setFont(new Font(textTable[56], Font.PLAIN, 12));
        typeLabel.setText(textTable[105]);
        typeLabel.setEnabled(false);
        typeLabel.setPreferredSize(new Dimension(40, 15));
        reviewPanel.add(typeLabel, new AbsoluteConstraints(5, 24, -1, 20));
        autoApplyBox.setText(textTable[94]);
        autoApplyBox.setEnabled(false);
        autoApplyBox.setFocusPainted(false);
        autoApplyBox.setOpaque(false);
        autoApplyBox.addActionListener(new AutoApplyBoxListener(this));
        // The auto-apply checkbox sits in the date row at x 270. applyCheckbox reads its state
        // when pushing the read-only flag to the current page.
        reviewPanel.add(autoApplyBox, new AbsoluteConstraints(270, 50, 90, -1));
        reviewContentPanel.add(reviewPanel, textTable[80]);
        reviewTab.add(reviewContentPanel, textTable[80]);
        reviewSeparator.setOrientation(SwingConstants.VERTICAL);
        reviewTab.add(reviewSeparator, textTable[103]);
        // The review group's constraints give it a fixed 400 by 90 at x 990, y 170.
        add(reviewTab, new AbsoluteConstraints(990, 170, 400, 90));
    }

    /**
     * Hands the event to the frame's action object without inspecting it.
     */
    private void handleSidebarAction(ActionEvent event) {
        SPVFrame.getActions().handleSidebarAction(event);
    }

    /**
     * Finds the clicked button by comparing the event source to each field in turn. Most buttons
     * pass a fixed view number with a null second argument to SPVFrame.showView. The style, indent
     * and outdent buttons do other work. A matched branch returns when the counter snapshot is
     * zero; otherwise the later comparisons run too.
     */
    private void dispatchButtonClick(ActionEvent event) {
        int counter = BasePanel.counter;
        if (event.getSource().equals(homeButton)) {
            SPVFrame.showView(0, null);
            if (counter == 0) {
                return;
            }
        }
        // Each showView call in this chain uses its own fixed number: 11 here, then 1, 2, 3, 4 and
        // 9 for the following buttons.
        if (event.getSource().equals(imageReportButton)) {
            SPVFrame.showView(11, null);
            if (counter == 0) {
                return;
            }
        }
        if (event.getSource().equals(formatButton)) {
            JFrameRibbonTest.instance.forwardAction(event);
            if (counter == 0) {
                return;
            }
        }
        if (event.getSource().equals(gridReportButton)) {
            SPVFrame.showView(1, null);
            if (counter == 0) {
                return;
            }
        }
        if (event.getSource().equals(formReportButton)) {
            SPVFrame.showView(2, null);
            if (counter == 0) {
                return;
            }
        }
        if (event.getSource().equals(listReportButton)) {
            SPVFrame.showView(3, null);
            if (counter == 0) {
                return;
            }
        }
        if (event.getSource().equals(documentsButton)) {
            SPVFrame.showView(4, null);
            if (counter == 0) {
                return;
            }
        }
        if (event.getSource().equals(dataModelButton)) {
            SPVFrame.showView(9, null);
            if (counter == 0) {
                return;
            }
        }
        // Places the secondary menu's popup just below the clicked button, one pixel up so that it
        // overlaps the button's bottom row. The arithmetic is the same as in showMenuAt.
        if (event.getSource().equals(styleMenuButton)) {
            Point locationOnScreen = ((JButton) event.getSource()).getLocationOnScreen();
            locationOnScreen.y += ((JButton) event.getSource()).getHeight() - 1;
            ((RibbonMenuButton) secondaryMenu.button).showPopup(locationOnScreen);
            if (counter == 0) {
                return;
            }
        }
        // Indent calls setBusy(true) on the shared JFrameRibbonTest instance, and outdent calls
        // setBusy(false).
        if (event.getSource().equals(indentButton)) {
            JFrameRibbonTest.instance.setBusy(true);
            if (counter == 0) {
                return;
            }
        }
        if (event.getSource().equals(outdentButton)) {
            JFrameRibbonTest.instance.setBusy(false);
        }
    }

    private void handleFilterAction(ActionEvent event) {
        SPVFrame.getActions().handleFilterAction(event);
    }

    /**
     * Keeps the ribbon radios and the frame's two view toggles in step, then runs the chosen
     * toggle's action with the same event. Any source other than the list radio or list button
     * selects grid view. With BasePanel.counter nonzero, the list branch is followed by the grid
     * branch, so the grid view ends up selected.
     */
    private void handleViewSwitch(ActionEvent event) {
        if (event.getSource().equals(listViewRadio) || event.getSource().equals(listViewButton)) {
            // Needed when the click came from listViewButton, because only a click on the radio
            // itself selects the radio. Through modeGroup this also clears gridViewRadio.
            if (!listViewRadio.isSelected()) {
                listViewRadio.setSelected(true);
            }
            // The other toggle is cleared before this one is set and its action is run, so both
            // toggles are never on at the same time.
            SPVFrame.getActions().gridViewToggle.setSelected(false);
            SPVFrame.getActions().listViewToggle.setSelected(true);
            SPVFrame.getActions().listViewToggle.getAction().actionPerformed(event);
            if (BasePanel.counter == 0) {
                return;
            }
        }
        if (!gridViewRadio.isSelected()) {
            gridViewRadio.setSelected(true);
        }
        SPVFrame.getActions().listViewToggle.setSelected(false);
        SPVFrame.getActions().gridViewToggle.setSelected(true);
        SPVFrame.getActions().gridViewToggle.getAction().actionPerformed(event);
    }

    /**
     * Maps the combo's selected index to a relation type: 0 is resource, 1 critical, 2 successor.
     * An index of -1 (no selection) or any higher index matches no branch and applies nothing.
     */
    private void handlePredecessorSelect(ActionEvent event) {
        int counter = BasePanel.counter;
        int selectedIndex = ((JComboBox) event.getSource()).getSelectedIndex();
        if (selectedIndex == 0) {
            RelationService.apply(RelationType.RESOURCE_PREDECESSOR);
            if (counter == 0) {
                return;
            }
        }
        if (selectedIndex == 1) {
            RelationService.apply(RelationType.CRITICAL_PREDECESSOR);
            if (counter == 0) {
                return;
            }
        }
        if (selectedIndex == 2) {
            RelationService.apply(RelationType.SUCCESSOR_PREDECESSOR);
        }
    }

    private void handleRequestAction(ActionEvent event) {
        SPVFrame.getActions().handleRequestAction(event);
    }

    /**
     * Copies from box into resourceCombo. It clears resourceCombo, puts table entry 38 first and
     * copies the box's items from index 1 on, so the box's own first item is replaced. For
     * example, with box [a, b, c] and counter zero the result is [entry 38, b, c] with index 0
     * selected. With counter nonzero it returns after copying b and sets no selection.
     */
    public void copyItemsTo(JComboBox box) {
        int counter = BasePanel.counter;
        resourceCombo.removeAllItems();
        resourceCombo.addItem(textTable[38]);
        int itemCount = box.getItemCount();
        int index = 1;
        while (index < itemCount) {
            resourceCombo.addItem(box.getItemAt(index));
            index++;
            if (counter != 0) {
                return;
            }
            // Reached only when counter is zero, and in that case the condition is false, so the
            // loop runs until every remaining item has been copied.
            if (counter != 0) {
                break;
            }
        }
        resourceCombo.setSelectedIndex(0);
    }

    /**
     * Mirrors a ribbon combo's selected index onto the matching filter box of the current view. It
     * acts only when that view is a MenuPage. A source that is not a combo, such as autoApplyBox,
     * re-applies the page type box's own current index. A combo with no match here, such as
     * relationCombo, returns without change.
     */
    private void syncComboSelection(ActionEvent event) {
        PageView ribbonAction = SPVFrame.currentState.getView();
        if (ribbonAction != null && ribbonAction instanceof MenuPage) {
            MenuPage page = (MenuPage) ribbonAction;
            JComboBox box = null;
            int index = 0;
            if (event.getSource() instanceof JComboBox) {
                box = (JComboBox) event.getSource();
                index = box.getSelectedIndex();
            }
            JComboBox target;
            if (box == null) {
                // With no source combo, the target box supplies its own index, so its current
                // selection is set again.
                target = page.getFilterControls().getTypeBox(true);
                index = target.getSelectedIndex();
            } else if (box.equals(statusCombo)) {
                target = page.getFilterControls().getStatusBox(true);
            } else if (box.equals(typeCombo)) {
                target = page.getFilterControls().getTypeBox(true);
            } else if (box.equals(dateCombo)) {
                target = page.getFilterControls().getDateBox(true);
            } else if (box.equals(resourceCombo)) {
                target = page.getFilterControls().getResourceBox(true);
            } else {
                if (!box.equals(levelCombo)) {
                    return;
                }
                target = page.getFilterControls().getLevelBox(true);
            }
            // The index is copied unchanged, so the target must have at least as many items as the
            // ribbon combo or JComboBox throws IllegalArgumentException. An index of -1 clears the
            // target's selection.
            target.setSelectedIndex(index);
            return;
        }
    }

    /**
     * Runs the frame's back or forward action with the same event. With BasePanel.counter nonzero,
     * after the back branch the forward comparison is also evaluated.
     */
    private void handleNavAction(ActionEvent event) {
        if (event.getSource().equals(backButton)) {
            SPVFrame.getActions().ribbonBackButton.getAction().actionPerformed(event);
            if (BasePanel.counter == 0) {
                return;
            }
        }
        if (event.getSource().equals(forwardButton)) {
            SPVFrame.getActions().ribbonForwardButton.getAction().actionPerformed(event);
        }
    }

    /**
     * Lets the page list prepare itself before showing it, then places it just under the clicked
     * button. For example, a button at screen y 100 that is 24 pixels high gives a popup at y 123.
     */
    private void showMenuAt(ActionEvent event) {
        dropdownMenu.onShow();
        Point locationOnScreen = ((JButton) event.getSource()).getLocationOnScreen();
        locationOnScreen.y += ((JButton) event.getSource()).getHeight() - 1;
        ((RibbonMenuButton) dropdownMenu.button).showPopup(locationOnScreen);
    }

    /**
     * With BasePanel.counter zero this toggles the popup. With it nonzero, a visible popup is
     * hidden and then shown again, so it always ends up visible. The five methods that follow
     * behave the same way for their own combos.
     */
    private void toggleStatusCombo(ActionEvent event) {
        if (statusCombo.isPopupVisible()) {
            statusCombo.setPopupVisible(false);
            if (BasePanel.counter == 0) {
                return;
            }
        }
        statusCombo.setPopupVisible(true);
    }

    private void toggleTypeCombo(ActionEvent event) {
        if (typeCombo.isPopupVisible()) {
            typeCombo.setPopupVisible(false);
            if (BasePanel.counter == 0) {
                return;
            }
        }
        typeCombo.setPopupVisible(true);
    }

    private void toggleDateCombo(ActionEvent event) {
        if (dateCombo.isPopupVisible()) {
            dateCombo.setPopupVisible(false);
            if (BasePanel.counter == 0) {
                return;
            }
        }
        dateCombo.setPopupVisible(true);
    }

    private void toggleLevelCombo(ActionEvent event) {
        if (levelCombo.isPopupVisible()) {
            levelCombo.setPopupVisible(false);
            if (BasePanel.counter == 0) {
                return;
            }
        }
        levelCombo.setPopupVisible(true);
    }

    private void toggleResourceCombo(ActionEvent event) {
        if (resourceCombo.isPopupVisible()) {
            resourceCombo.setPopupVisible(false);
            if (BasePanel.counter == 0) {
                return;
            }
        }
        resourceCombo.setPopupVisible(true);
    }

    private void toggleRelationCombo(ActionEvent event) {
        if (relationCombo.isPopupVisible()) {
            relationCombo.setPopupVisible(false);
            if (BasePanel.counter == 0) {
                return;
            }
        }
        relationCombo.setPopupVisible(true);
    }

    /**
     * Only acts when the current view is a MenuPage. It sets the page filter controls' read-only
     * flag to the checkbox state, then calls syncComboSelection with the checkbox event. That call
     * re-applies the page type box's current index.
     */
    private void applyCheckbox(ActionEvent event) {
        PageView ribbonAction = SPVFrame.currentState.getView();
        if (ribbonAction != null && ribbonAction instanceof MenuPage) {
            ((MenuPage) ribbonAction).getFilterControls().setReadOnly(autoApplyBox.isSelected());
            syncComboSelection(event);
            return;
        }
    }

    /**
     * This forwarder and the ones below are static package-level entry points. They take the
     * ribbon instance so that the listener classes created in buildComponents, each holding this
     * ribbon, can reach the matching private handler.
     */
    static void forwardButtonClick(RibbonItems ribbon, ActionEvent event) {
        ribbon.dispatchButtonClick(event);
    }

    /**
     * Reaches showMenuAt, which needs the event source to be a JButton because it casts the source
     * to place the popup.
     */
    static void forwardShowMenuAt(RibbonItems ribbon, ActionEvent event) {
        ribbon.showMenuAt(event);
    }

    static void forwardNavAction(RibbonItems ribbon, ActionEvent event) {
        ribbon.handleNavAction(event);
    }

    static void forwardToggleRelation(RibbonItems ribbon, ActionEvent event) {
        ribbon.toggleRelationCombo(event);
    }

    static void forwardFilter(RibbonItems ribbon, ActionEvent event) {
        ribbon.handleFilterAction(event);
    }

    static void forwardSidebar(RibbonItems ribbon, ActionEvent event) {
        ribbon.handleSidebarAction(event);
    }

    /**
     * Reaches handlePredecessorSelect, which casts the event source to JComboBox to read the
     * selected index.
     */
    static void forwardPredecessor(RibbonItems ribbon, ActionEvent event) {
        ribbon.handlePredecessorSelect(event);
    }

    static void forwardRequest(RibbonItems ribbon, ActionEvent event) {
        ribbon.handleRequestAction(event);
    }

    static void forwardViewSwitch(RibbonItems ribbon, ActionEvent event) {
        ribbon.handleViewSwitch(event);
    }

    static void forwardToggleStatus(RibbonItems ribbon, ActionEvent event) {
        ribbon.toggleStatusCombo(event);
    }

    static void forwardToggleType(RibbonItems ribbon, ActionEvent event) {
        ribbon.toggleTypeCombo(event);
    }

    static void forwardToggleDate(RibbonItems ribbon, ActionEvent event) {
        ribbon.toggleDateCombo(event);
    }

    static void forwardToggleLevel(RibbonItems ribbon, ActionEvent event) {
        ribbon.toggleLevelCombo(event);
    }

    static void forwardToggleResource(RibbonItems ribbon, ActionEvent event) {
        ribbon.toggleResourceCombo(event);
    }

    /**
     * Reaches syncComboSelection, which compares the source with the filter combos to choose the
     * page box that receives the index.
     */
    static void forwardSyncCombo(RibbonItems ribbon, ActionEvent event) {
        ribbon.syncComboSelection(event);
    }

    /**
     * Reaches applyCheckbox, which reads autoApplyBox directly rather than the event's source.
     */
    static void forwardCheckbox(RibbonItems ribbon, ActionEvent event) {
        ribbon.applyCheckbox(event);
    }
}
