/*
 * Builds a ribbon-style menu panel of flat, left-aligned buttons stacked in fixed 30-pixel rows,
 * with labels drawn from a 32-entry string table that the static initializer fills through decode
 * before any instance exists. The constructor creates the components, swaps in the title icon,
 * applies localized texts from Messages and then picks one font size for the whole panel.
 * layoutButtons is called later to refresh four slot buttons from SPVFrame.getActions().slotItems
 * and to widen the panel to fit their text. Each button's listener class gets this panel and calls
 * a static dispatch method, which forwards to a private handler that runs the matching command
 * held by SPVFrame.getActions().
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * getFocusListener, which the slot handlers call, is not declared in this class and comes from the
 * superclass chain.
 */
public class ToolbarPanel extends BasePanel
{
    /**
     * Replaces the icon that initComponents set from a table entry with one under
     * AppState.iconDir(), so it must run after initComponents has created titleButton.
     */
    private void updateIcon()
    {
        titleButton.setIcon(new ImageIcon(AppState.iconDir() + strings[14]));
    }
    /**
     * Rebuilds every fixed label from Messages lookups, so calling it again picks up the current
     * texts; setLabel on an AbstractButton sets the same text as setText, so both forms give the
     * same result.
     */
    private void updateTexts()
    {
        // The leading space keeps the title text apart from its icon.
        titleButton.setText(" " + Messages.getText(strings[17]));
        // firstButton and secondButton share the same prefix entry and message lookup and differ
        // only in the suffix entry appended after it.
        firstButton.setText(strings[22] + Messages.getText(strings[20]) + strings[25]);
        secondButton.setLabel(strings[22] + Messages.getText(strings[20]) + strings[19]);
        bottomButton.setText(strings[22] + Messages.getText(strings[23]));
        thirdButton.setLabel(strings[22] + Messages.getText(strings[21]));
        lastButton.setLabel(strings[22] + Messages.getText(strings[24]));
        fourthButton.setLabel(strings[22] + Messages.getText(strings[18]));
    }

    /**
     * The order is required: initComponents creates the fields that updateIcon, updateTexts and
     * the font pass all use, and the font size is applied last so it also covers the texts just
     * set.
     */
    public ToolbarPanel()
    {
        super();
        initComponents();
        updateIcon();
        updateTexts();
        // Starts at 16 and drops to 12 if any one of three checks holds; for example, with
        // isOsMatch false, platformMode 2 and the two looked-up entries equal, the size stays 16.
        int size = 16;
        if(AppState.isOsMatch())
        {
            size = 12;
        }
        else if(AppState.platformMode()==1)
        {
             size = 12;
        }
        // This check runs whatever the first two decided, and it can only lower the size, never
        // raise it.
        if(!Messages.getText(strings[16]).equals(strings[15]))
        {
            size = 12;
        }
        JFrameRibbonTest.applyFontSize(this, size);
    }

    /**
     * Sets placeholder texts on the four slot buttons, asks the shared actions object to refresh
     * its slotItems, then copies each item's text onto its button while measuring it with
     * slot0Button's font. The preferred width of the panel becomes at least 250 pixels, or wider
     * when a slot text needs it.
     */
    public void layoutButtons()
    {
        slot0Button.setText(strings[28] + Messages.getText(strings[31]) + strings[26]);
        slot1Button.setText(strings[30] + Messages.getText(strings[31]) + strings[26]);
        slot2Button.setText(strings[27] + Messages.getText(strings[31]) + strings[26]);
        slot3Button.setText(strings[29] + Messages.getText(strings[31]) + strings[26]);
        // Must run before slotItems is read so the texts and widths below reflect the current
        // entries.
        SPVFrame.getActions().updateSlotItems();
        FontMetrics metrics = this.getFontMetrics(slot0Button.getFont());
        // Floor width in pixels; a text wider than the current value sets the width to that text
        // plus 50, so a 300-pixel text gives 350, and a later 280-pixel text is not above 350 and
        // leaves it unchanged.
        int maxWidth = 250;
        try
        {
            // The bound of 4 matches the four slot buttons in the switch below.
            for(int i=0; i < 4; i++)
            {
                int textWidth = metrics.stringWidth(SPVFrame.getActions().slotItems[i].getText());
                if(textWidth > maxWidth)
                {
                    maxWidth = textWidth + 50;
                }
                // Once the loop stops at an entry, that button and the ones after it keep the
                // placeholder texts set at the top of the method.
                if(SPVFrame.getActions().slotItems[i]==null)
                {
                    break;
                }
                switch(i)
                {
                    case 0:
                        slot0Button.setText(SPVFrame.getActions().slotItems[i].getText());
                        break;
                    case 1:
                        slot1Button.setText(SPVFrame.getActions().slotItems[i].getText());
                        break;
                    case 2:
                        slot2Button.setText(SPVFrame.getActions().slotItems[i].getText());
                        break;
                    case 3:
                        slot3Button.setText(SPVFrame.getActions().slotItems[i].getText());
                        break;
                }
            }}
        catch (Exception e){}
        // Any exception in the loop is swallowed, so the width applied here is whatever maxWidth
        // had reached when the loop ended.
        Dimension dim = this.getPreferredSize();
        // Only the width changes; the height the panel already prefers is kept.
        dim.setSize(maxWidth, dim.height);
        this.setPreferredSize(dim);
    }

    /**
     * Creates every component, gives each button the same flat style (table font entry, no painted
     * border or fill, not focusable, left aligned), attaches a listener that receives this panel,
     * and places it with AbsoluteConstraints(x, y, width, height). The GEN-BEGIN and GEN-END
     * markers delimit the NetBeans form editor's guarded region, so hand edits inside it may be
     * lost when the form is regenerated.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        helpButton = new javax.swing.JButton();
        titleButton = new RibbonButton();
        headerSeparator = new javax.swing.JSeparator();
        firstButton = new RibbonButton();
        secondButton = new RibbonButton();
        bottomButton = new RibbonButton();
        thirdButton = new RibbonButton();
        upperSeparator = new javax.swing.JSeparator();
        midSeparator = new javax.swing.JSeparator();
        lowerSeparator = new javax.swing.JSeparator();
        leftSeparator = new javax.swing.JSeparator();
        slot0Button = new RibbonButton();
        slot1Button = new RibbonButton();
        slot2Button = new RibbonButton();
        slot3Button = new RibbonButton();
        lastButton = new RibbonButton();
        fourthButton = new RibbonButton();
        footerSeparator = new javax.swing.JSeparator();

        helpButton.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 14)); // NOI18N
        helpButton.setText(strings[7]);
        helpButton.setActionCommand("");
        helpButton.setContentAreaFilled(false);
        helpButton.setEnabled(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        helpButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        helpButton.setMaximumSize(new java.awt.Dimension(57, 26));
        helpButton.setMinimumSize(new java.awt.Dimension(57, 26));
        helpButton.setPreferredSize(new java.awt.Dimension(57, 26));
        helpButton.addActionListener(new HelpListener(this));

        // The panel's own minimum and maximum are 57 by 26 while its preferred size is 400 by 330;
        // layoutButtons later replaces only the preferred width.
        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(400, 330));
        // With AbsoluteLayout, each add call fixes the component's position and size; a height of
        // -1 in the constraints lets the component use its preferred height.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleButton.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18N
        // This icon is replaced by updateIcon as soon as the constructor continues.
        titleButton.setIcon(new javax.swing.ImageIcon(strings[2])); // NOI18N
        titleButton.setText(strings[5]);
        titleButton.setBorderPainted(false);
        titleButton.setContentAreaFilled(false);
        titleButton.setFocusPainted(false);
        titleButton.setFocusable(false);
        titleButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        titleButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        titleButton.addActionListener(new TitleListener(this));
        // Rows are 30 pixels tall and start at y 30 below the title: first 30, second 60, bottom
        // 90, slots 120 to 210, third 240, fourth 270, last 300, so the last row ends at 330, the
        // preferred height.
        add(titleButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));

        add(headerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, -1));

        firstButton.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18N
        firstButton.setText(strings[3]);
        firstButton.setBorderPainted(false);
        firstButton.setContentAreaFilled(false);
        // firstButton, secondButton, bottomButton and thirdButton are created disabled, and
        // nothing in this class enables them.
        firstButton.setEnabled(false);
        firstButton.setFocusPainted(false);
        firstButton.setFocusable(false);
        firstButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        firstButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        firstButton.setMaximumSize(new java.awt.Dimension(57, 26));
        firstButton.setMinimumSize(new java.awt.Dimension(57, 26));
        firstButton.setPreferredSize(new java.awt.Dimension(57, 26));
        firstButton.addActionListener(new FirstListener(this));
        add(firstButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 930, 30));

        secondButton.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18N
        secondButton.setBorderPainted(false);
        secondButton.setContentAreaFilled(false);
        secondButton.setEnabled(false);
        secondButton.setFocusPainted(false);
        secondButton.setFocusable(false);
        secondButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        secondButton.setLabel(strings[10]);
        secondButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        secondButton.setMaximumSize(new java.awt.Dimension(57, 26));
        secondButton.setMinimumSize(new java.awt.Dimension(57, 26));
        secondButton.setPreferredSize(new java.awt.Dimension(57, 26));
        secondButton.addActionListener(new SecondListener(this));
        add(secondButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 30));

        bottomButton.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18N
        bottomButton.setText(strings[12]);
        bottomButton.setActionCommand("");
        bottomButton.setBorderPainted(false);
        bottomButton.setContentAreaFilled(false);
        bottomButton.setEnabled(false);
        bottomButton.setFocusPainted(false);
        bottomButton.setFocusable(false);
        bottomButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        bottomButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        bottomButton.setMaximumSize(new java.awt.Dimension(57, 26));
        bottomButton.setMinimumSize(new java.awt.Dimension(57, 26));
        bottomButton.setPreferredSize(new java.awt.Dimension(57, 26));
        bottomButton.addActionListener(new BottomListener(this));
        add(bottomButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 930, 30));

        thirdButton.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18N
        thirdButton.setBorderPainted(false);
        thirdButton.setContentAreaFilled(false);
        thirdButton.setEnabled(false);
        thirdButton.setFocusPainted(false);
        thirdButton.setFocusable(false);
        thirdButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        thirdButton.setLabel(strings[8]);
        thirdButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        thirdButton.setMaximumSize(new java.awt.Dimension(57, 26));
        thirdButton.setMinimumSize(new java.awt.Dimension(57, 26));
        thirdButton.setPreferredSize(new java.awt.Dimension(57, 26));
        thirdButton.addActionListener(new ThirdListener(this));
        add(thirdButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, 30));

        // The separators sit on row boundaries (28, 120, 240, 270, 300) to divide the button
        // groups.
        add(upperSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 28, 930, -1));

        add(midSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, -1));

        add(lowerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, -1));

        add(leftSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 870, 10));

        // The slot buttons stay enabled, and layoutButtons overwrites the text set here.
        slot0Button.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18N
        slot0Button.setText(strings[0]);
        slot0Button.setActionCommand("");
        slot0Button.setBorderPainted(false);
        slot0Button.setContentAreaFilled(false);
        slot0Button.setFocusPainted(false);
        slot0Button.setFocusable(false);
        slot0Button.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        slot0Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        slot0Button.setMaximumSize(new java.awt.Dimension(57, 26));
        slot0Button.setMinimumSize(new java.awt.Dimension(57, 26));
        slot0Button.setPreferredSize(new java.awt.Dimension(57, 26));
        slot0Button.addActionListener(new Slot0Listener(this));
        add(slot0Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, 30));

        slot1Button.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18N
        slot1Button.setText(strings[4]);
        slot1Button.setActionCommand("");
        slot1Button.setBorderPainted(false);
        slot1Button.setContentAreaFilled(false);
        slot1Button.setFocusPainted(false);
        slot1Button.setFocusable(false);
        slot1Button.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        slot1Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        slot1Button.setMaximumSize(new java.awt.Dimension(57, 26));
        slot1Button.setMinimumSize(new java.awt.Dimension(57, 26));
        slot1Button.setPreferredSize(new java.awt.Dimension(57, 26));
        slot1Button.addActionListener(new Slot1Listener(this));
        add(slot1Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 30));

        slot2Button.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18N
        slot2Button.setText(strings[11]);
        slot2Button.setActionCommand("");
        slot2Button.setBorderPainted(false);
        slot2Button.setContentAreaFilled(false);
        slot2Button.setFocusPainted(false);
        slot2Button.setFocusable(false);
        slot2Button.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        slot2Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        slot2Button.setMaximumSize(new java.awt.Dimension(57, 26));
        slot2Button.setMinimumSize(new java.awt.Dimension(57, 26));
        slot2Button.setPreferredSize(new java.awt.Dimension(57, 26));
        slot2Button.addActionListener(new Slot2Listener(this));
        add(slot2Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 930, 30));

        slot3Button.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18N
        slot3Button.setText(strings[6]);
        slot3Button.setActionCommand("");
        slot3Button.setBorderPainted(false);
        slot3Button.setContentAreaFilled(false);
        slot3Button.setFocusPainted(false);
        slot3Button.setFocusable(false);
        slot3Button.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        slot3Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        slot3Button.setMaximumSize(new java.awt.Dimension(57, 26));
        slot3Button.setMinimumSize(new java.awt.Dimension(57, 26));
        slot3Button.setPreferredSize(new java.awt.Dimension(57, 26));
        slot3Button.addActionListener(new Slot3Listener(this));
        add(slot3Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 930, 30));

        lastButton.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18n
        lastButton.setBorderPainted(false);
        lastButton.setContentAreaFilled(false);
        lastButton.setFocusPainted(false);
        lastButton.setFocusable(false);
        lastButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lastButton.setLabel(strings[1]);
        lastButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        lastButton.setMaximumSize(new java.awt.Dimension(57, 26));
        lastButton.setMinimumSize(new java.awt.Dimension(57, 26));
        lastButton.setPreferredSize(new java.awt.Dimension(57, 26));
        lastButton.addActionListener(new LastListener(this));
        add(lastButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, 30));

        fourthButton.setFont(new java.awt.Font(strings[13], java.awt.Font.PLAIN, 16)); // NOI18n
        fourthButton.setBorderPainted(false);
        fourthButton.setContentAreaFilled(false);
        fourthButton.setFocusPainted(false);
        fourthButton.setFocusable(false);
        fourthButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        fourthButton.setLabel(strings[9]);
        fourthButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        fourthButton.setMaximumSize(new java.awt.Dimension(57, 26));
        fourthButton.setMinimumSize(new java.awt.Dimension(57, 26));
        fourthButton.setPreferredSize(new java.awt.Dimension(57, 26));
        fourthButton.addActionListener(new FourthListener(this));
        // fourthButton occupies the row at 270, above lastButton at 300, although it is created
        // after it.
        add(fourthButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, 30));

        add(footerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, -1));
    }//GEN-END:initComponents

    /**
     * Calls the first listener registered on preferencesCommand directly instead of an action
     * object; at least one listener must be registered, since indexing [0] on an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    private void firePreferencesCommand(ActionEvent e) {
        SPVFrame.getActions().preferencesCommand.getActionListeners()[0].actionPerformed(e);
    }

    /**
     * Ignores the event; dispatchNoOp routes clicks here.
     */
    private void noOp(ActionEvent e) {
    }

    /**
     * Uses the same first-listener call as firePreferencesCommand, with the same need for a
     * registered listener.
     */
    private void fireSaveAsCommand(ActionEvent e) {
        SPVFrame.getActions().saveAsCommand.getActionListeners()[0].actionPerformed(e);
    }

    /**
     * Print, edit, open and help go through the command's getAction() rather than its listener
     * list.
     */
    private void firePrintCommand(ActionEvent e) {
        SPVFrame.getActions().printCommand.getAction().actionPerformed(e);
    }

    private void fireEditCommand(ActionEvent e) {
         SPVFrame.getActions().editCommand.getAction().actionPerformed(e);
    }

    private void fireOpenCommand(ActionEvent e) {
        SPVFrame.getActions().openCommand.getAction().actionPerformed(e);
    }

    /**
     * A null slot entry makes the click do nothing; otherwise the slot's action runs first and
     * then any focus listener gets focusLost with a null event, so that listener must accept null.
     * The other three slot handlers repeat this pattern with their own index.
     */
    private void runSlotItem3(ActionEvent e) {
        if(SPVFrame.getActions().slotItems[3]==null)
        {
            return;
        }
        SPVFrame.getActions().slotItems[3].getAction().actionPerformed(e);  
        if(this.getFocusListener()!=null)
        {
            getFocusListener().focusLost(null);
        }
    }

    private void runSlotItem0(ActionEvent e) {
        if(SPVFrame.getActions().slotItems[0]==null)
        {
            return;
        }
        SPVFrame.getActions().slotItems[0].getAction().actionPerformed(e);        
        if(this.getFocusListener()!=null)
        {
            getFocusListener().focusLost(null);
        }
    }

    private void runSlotItem1(ActionEvent e) {
        if(SPVFrame.getActions().slotItems[1]==null)
        {
            return;
        }
        SPVFrame.getActions().slotItems[1].getAction().actionPerformed(e);        
        if(this.getFocusListener()!=null)
        {
            getFocusListener().focusLost(null);
        }
    }

    private void runSlotItem2(ActionEvent e) {
        if(SPVFrame.getActions().slotItems[2]==null)
        {
            return;
        }
        SPVFrame.getActions().slotItems[2].getAction().actionPerformed(e);
        if(this.getFocusListener()!=null)
        {
            getFocusListener().focusLost(null);
        }
    }

    /**
     * Runs prepareExit, stops the background task only if it is running, then calls
     * System.exit(0), which ends the JVM, so any cleanup has to happen before that call.
     */
    private void exitApplication(ActionEvent e) {
        JFrameRibbonTest.prepareExit();
        if(SPVFrame.backgroundTask.isRunning())
        {
            SPVFrame.backgroundTask.stop();
        }
        System.exit(0);
    }

    /**
     * Forwards the click to the help command's action unchanged.
     */
    private void fireHelpCommand(ActionEvent e) {
        SPVFrame.getActions().helpCommand.getAction().actionPerformed(e);
    }

    // Entry points used by the listener classes to reach the private handlers
    static void dispatchNoOp(ToolbarPanel panel, ActionEvent e) {
        panel.noOp(e);
    }

    /**
     * These methods are package-private and static so the listener classes, which receive this
     * panel in initComponents, can reach the private handlers through it.
     */
    static void dispatchFireOpenCommand(ToolbarPanel panel, ActionEvent e) {
        panel.fireOpenCommand(e);
    }

    static void dispatchFireSaveAsCommand(ToolbarPanel panel, ActionEvent e) {
        panel.fireSaveAsCommand(e);
    }

    static void dispatchFirePreferencesCommand(ToolbarPanel panel, ActionEvent e) {
        panel.firePreferencesCommand(e);
    }

    static void dispatchFirePrintCommand(ToolbarPanel panel, ActionEvent e) {
        panel.firePrintCommand(e);
    }

    static void dispatchFireEditCommand(ToolbarPanel panel, ActionEvent e) {
        panel.fireEditCommand(e);
    }

    static void dispatchRunSlotItem0(ToolbarPanel panel, ActionEvent e) {
        panel.runSlotItem0(e);
    }

    static void dispatchRunSlotItem1(ToolbarPanel panel, ActionEvent e) {
        panel.runSlotItem1(e);
    }

    static void dispatchRunSlotItem2(ToolbarPanel panel, ActionEvent e) {
        panel.runSlotItem2(e);
    }

    static void dispatchRunSlotItem3(ToolbarPanel panel, ActionEvent e) {
        panel.runSlotItem3(e);
    }

    static void dispatchExitApplication(ToolbarPanel panel, ActionEvent e) {
        panel.exitApplication(e);
    }

    static void dispatchFireHelpCommand(ToolbarPanel panel, ActionEvent e) {
        panel.fireHelpCommand(e);
    }


    /**
     * Only these four disabled buttons are public; every other component is private to the panel.
     */
    public javax.swing.JButton bottomButton;
    public javax.swing.JButton firstButton;
    private javax.swing.JSeparator footerSeparator;
    private javax.swing.JButton fourthButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JSeparator headerSeparator;
    private javax.swing.JButton lastButton;
    private javax.swing.JSeparator leftSeparator;
    private javax.swing.JSeparator lowerSeparator;
    private javax.swing.JSeparator midSeparator;
    public javax.swing.JButton secondButton;
    private javax.swing.JButton slot0Button;
    private javax.swing.JButton slot1Button;
    private javax.swing.JButton slot2Button;
    private javax.swing.JButton slot3Button;
    public javax.swing.JButton thirdButton;
    private javax.swing.JButton titleButton;
    private javax.swing.JSeparator upperSeparator;

    /**
     * Holds the label, font-name and icon entries used by index throughout the class; it is filled
     * once when the class loads, before any constructor runs.
     */
    private static final String[] strings;

    static {
        // The size 32 covers the highest index read anywhere in the class, 31 in layoutButtons.
        String[] decoded = new String[32];
        for (int index = 0; index < decoded.length; index++)
        {
            // Every entry is passed through decode, so each one is an interned result of that
            // method.
            decoded[index] = decode("");
        }
        strings = decoded;
    }

    // XORs each character with a five-value repeating key
    private static String decode(String value)
    {
        // toCharArray returns a new array, so the loop changes only this copy and never the
        // argument.
        char[] chars = value.toCharArray();
        for (int pos = 0; pos < chars.length; pos++)
        {
            int key;
            // The position modulo 5 picks which of the five keys applies; position 7, for example,
            // gives 7 % 5 = 2 and uses the third key.
            switch (pos % 5)
            {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 110;
                    break;
            }
            // XOR with the same key is its own inverse, so running decode on its own output
            // returns the original characters.
            chars[pos] = (char)(chars[pos] ^ key);
        }
        // intern returns the canonical String instance, so equal results across entries share one
        // object.
        return new String(chars).intern();
    }

}
