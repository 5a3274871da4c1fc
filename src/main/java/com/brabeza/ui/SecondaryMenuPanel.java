/*
 * Builds the secondary ribbon drop-down: six flat buttons and three separators placed by absolute
 * coordinates. initButtons creates and styles the parts; then layoutButtons sets their labels from
 * Messages and adds back only the rows ScreenState reports as available, stacking them 30 pixels
 * apart and sizing the panel to fit. Each button's listener class calls a static dispatch method,
 * which reaches a private invoke method that forwards the event to the matching button of
 * SPVFrame.getActions(). The label strings are decoded once, when the class loads.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class SecondaryMenuPanel extends BasePanel {

    private JButton sixthButton;
    private JButton fifthButton;
    public JButton secondButton;
    public JButton thirdButton;
    private JButton firstButton;
    public JButton fourthButton;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    private JSeparator middleSeparator;

    /**
     * Sixteen decoded strings, read by index 0 to 15: the label prefix, the message keys, the
     * first button texts and the font name all come from here, so the order of the entries must
     * not change.
     */
    private static final String[] strings;

    static {
        strings = new String[] {
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode("")
        };
    }

    // Strings are stored XOR-masked and decoded once when the class is loaded.
    private static String decode(String encoded) {
        // Each character is XORed with one of five masks, picked by its position modulo 5, so
        // positions 0, 5 and 10 share the first mask; running the same routine twice gives the
        // input back.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 99;
                    break;
                case 3:
                    mask = 89;
                    break;
                default:
                    mask = 56;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interned so equal decoded strings are one shared instance.
        return new String(chars).intern();
    }

    /**
     * Rebuilds the whole panel and can run again after the available commands change; the
     * preferred height follows the number of rows shown.
     */
    public void layoutButtons() {
        // Every label is the strings[11] prefix followed by the localized text for its key, so
        // labels follow the current Messages.
        firstButton.setText(strings[11] + Messages.getText(strings[9]));

        secondButton.setText(strings[11] + Messages.getText(strings[13]));
        thirdButton.setText(strings[11] + Messages.getText(strings[10]));
        fourthButton.setText(strings[11] + Messages.getText(strings[12]));
        fifthButton.setText(strings[11] + Messages.getText(strings[15]));
        sixthButton.setText(strings[11] + Messages.getText(strings[14]));

        // Clears the previous placement, so hidden rows are really gone and no part is added
        // twice.
        removeAll();
        // h is the top of the next row. With every item shown, the buttons sit at -2, 30, 60, 90,
        // 120 and 150 and the height is 180; with all optional items hidden, the first button is
        // followed by the sixth at 30 and the height is 60.
        int h = 30;
        add(firstButton, new AbsoluteConstraints(0, -2, 930, h));
        if(!ScreenState.isSecondItemHidden()) {
            add(topSeparator, new AbsoluteConstraints(0, h + 30, 930, 10));
            add(secondButton, new AbsoluteConstraints(0, h, 930, 30));
            h += 30;
        } else {
            add(topSeparator, new AbsoluteConstraints(0, h, 930, 10));
        }
        add(middleSeparator, new AbsoluteConstraints(0, h, 930, 10));
        if(!ScreenState.areThirdAndFourthItemsHidden()) {
            add(thirdButton, new AbsoluteConstraints(0, h, 930, 30));
            // The fourth row sits one row below the third: h is advanced inside this call and
            // again after it, which moves past both rows.
            add(fourthButton, new AbsoluteConstraints(0, h += 30, 930, 30));
            h += 30;
        }
        if(!ScreenState.isFifthItemHidden()) {
            add(fifthButton, new AbsoluteConstraints(0, h, 930, 30));
            h += 30;
        }
        // The sixth button is always added, whatever ScreenState reports, and ends the list.
        add(bottomSeparator, new AbsoluteConstraints(0, h, 930, -1));
        add(sixthButton, new AbsoluteConstraints(0, h, 930, 30));

        h += 30;
        // The width stays 250; only the height depends on the rows.
        setPreferredSize(new Dimension(250, h));
    }

    public SecondaryMenuPanel() {
        super();
        // initButtons must run before layoutButtons, which reads every button and separator field.
        initButtons();
        layoutButtons();

        // The size starts at 16 and drops to 12 when the platform uses a small font, when the
        // platform mode is 1, or when the message under key strings[1] differs from strings[0];
        // any one of these is enough.
        int fontSize = 16;
        if(ScreenState.usesSmallFont()) {
            fontSize = 12;
        } else if(ScreenState.getFontMode() == 1) {
            fontSize = 12;
        }
        if(!Messages.getText(strings[1]).equals(strings[0])) {
            fontSize = 12;
        }
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    public void onShown() {

    }

    private void initButtons() {
        firstButton = new RibbonButton();
        topSeparator = new JSeparator();
        secondButton = new RibbonButton();
        thirdButton = new RibbonButton();
        fourthButton = new RibbonButton();
        bottomSeparator = new JSeparator();
        fifthButton = new RibbonButton();
        sixthButton = new RibbonButton();
        middleSeparator = new JSeparator();

        // Minimum and maximum stay 57 by 26, while the preferred size starts at 250 by 180, the
        // height of all six rows; layoutButtons later replaces the preferred size.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());

        // Every button gets the same look: the font named by strings[7] at 14 points, no border or
        // fill, no focus, left alignment and zero margin, so it reads as a flat menu row.
        firstButton.setFont(new Font(strings[7], Font.PLAIN, 14));
        firstButton.setText(strings[6]);
        firstButton.setBorderPainted(false);
        firstButton.setContentAreaFilled(false);
        firstButton.setFocusPainted(false);
        firstButton.setFocusable(false);
        firstButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstButton.setMargin(new Insets(0, 0, 0, 0));
        // Each button gets its own listener class bound to this panel; those classes come back
        // through the static dispatch methods below.
        firstButton.addActionListener(new ButtonAction(this));
        // These coordinates are only a first placement, because layoutButtons removes everything
        // and adds it again.
        add(firstButton, new AbsoluteConstraints(0, -2, 930, 30));

        add(topSeparator, new AbsoluteConstraints(0, 60, 930, 10));

        secondButton.setFont(new Font(strings[7], Font.PLAIN, 14));
        secondButton.setText(strings[5]);
        secondButton.setBorderPainted(false);
        secondButton.setContentAreaFilled(false);
        secondButton.setFocusPainted(false);
        secondButton.setFocusable(false);
        secondButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondButton.setMargin(new Insets(0, 0, 0, 0));
        secondButton.setMaximumSize(new Dimension(57, 26));
        secondButton.setMinimumSize(new Dimension(57, 26));
        secondButton.setPreferredSize(new Dimension(57, 26));
        secondButton.addActionListener(new ButtonAction2(this));
        add(secondButton, new AbsoluteConstraints(0, 30, 930, 30));

        thirdButton.setFont(new Font(strings[7], Font.PLAIN, 14));
        thirdButton.setText(strings[4]);
        thirdButton.setBorderPainted(false);
        thirdButton.setContentAreaFilled(false);
        thirdButton.setFocusPainted(false);
        thirdButton.setFocusable(false);
        thirdButton.setHorizontalAlignment(SwingConstants.LEFT);
        thirdButton.setMargin(new Insets(0, 0, 0, 0));
        thirdButton.setMaximumSize(new Dimension(57, 26));
        thirdButton.setMinimumSize(new Dimension(57, 26));
        thirdButton.setPreferredSize(new Dimension(57, 26));
        thirdButton.addActionListener(new ButtonAction3(this));
        add(thirdButton, new AbsoluteConstraints(0, 60, 930, 30));

        fourthButton.setFont(new Font(strings[7], Font.PLAIN, 14));
        fourthButton.setText(strings[2]);
        fourthButton.setActionCommand("");
        fourthButton.setBorderPainted(false);
        fourthButton.setContentAreaFilled(false);
        fourthButton.setFocusPainted(false);
        fourthButton.setFocusable(false);
        fourthButton.setHorizontalAlignment(SwingConstants.LEFT);
        fourthButton.setMargin(new Insets(0, 0, 0, 0));
        fourthButton.setMaximumSize(new Dimension(57, 26));
        fourthButton.setMinimumSize(new Dimension(57, 26));
        fourthButton.setPreferredSize(new Dimension(57, 26));
        fourthButton.addActionListener(new ButtonAction4(this));
        add(fourthButton, new AbsoluteConstraints(0, 90, 930, 30));

        add(bottomSeparator, new AbsoluteConstraints(0, 150, 930, -1));

        fifthButton.setFont(new Font(strings[7], Font.PLAIN, 14));
        fifthButton.setText(strings[8]);
        fifthButton.setActionCommand("");
        fifthButton.setBorderPainted(false);
        fifthButton.setContentAreaFilled(false);
        fifthButton.setFocusPainted(false);
        fifthButton.setFocusable(false);
        fifthButton.setHorizontalAlignment(SwingConstants.LEFT);
        fifthButton.setMargin(new Insets(0, 0, 0, 0));
        fifthButton.setMaximumSize(new Dimension(57, 26));
        fifthButton.setMinimumSize(new Dimension(57, 26));
        fifthButton.setPreferredSize(new Dimension(57, 26));
        fifthButton.addActionListener(new ButtonAction5(this));
        add(fifthButton, new AbsoluteConstraints(0, 120, 930, 30));

        sixthButton.setFont(new Font(strings[7], Font.PLAIN, 14));
        sixthButton.setText(strings[3]);
        sixthButton.setActionCommand("");
        sixthButton.setBorderPainted(false);
        sixthButton.setContentAreaFilled(false);
        sixthButton.setFocusPainted(false);
        sixthButton.setFocusable(false);
        sixthButton.setHorizontalAlignment(SwingConstants.LEFT);
        sixthButton.setMargin(new Insets(0, 0, 0, 0));
        sixthButton.setMaximumSize(new Dimension(57, 26));
        sixthButton.setMinimumSize(new Dimension(57, 26));
        sixthButton.setPreferredSize(new Dimension(57, 26));
        sixthButton.addActionListener(new ButtonAction6(this));
        add(sixthButton, new AbsoluteConstraints(0, 150, 930, 30));

        add(middleSeparator, new AbsoluteConstraints(0, 60, 930, 10));
    }

    private void invokeFirstAction(ActionEvent evt) {
        // Forwards only to the first registered listener of the frame's help button, and does
        // nothing when that button is absent; the second item works the same way on the document
        // button.
        if (SPVFrame.getActions().helpActionButton != null)
            SPVFrame.getActions().helpActionButton.getActionListeners()[0].actionPerformed(evt);
    }

    private void invokeSecondAction(ActionEvent evt) {
        if (SPVFrame.getActions().documentActionButton != null)
            SPVFrame.getActions().documentActionButton.getActionListeners()[0].actionPerformed(evt);
    }

    private void invokeThirdAction(ActionEvent evt) {
        // From the third item on, the button's Action is run rather than its listeners.
        if(SPVFrame.getActions().copyInfoActionButton != null)
            SPVFrame.getActions().copyInfoActionButton.getAction().actionPerformed(evt);
    }

    private void invokeFourthAction(ActionEvent evt) {
        SPVFrame.getActions().runActionButton.getAction().actionPerformed(evt);
    }

    private void invokeFifthAction(ActionEvent evt) {
        if(SPVFrame.getActions().columnsActionButton != null)
            SPVFrame.getActions().columnsActionButton.getAction().actionPerformed(evt);
    }

    private void invokeSixthAction(ActionEvent evt) {
        if(SPVFrame.getActions().columnsResetActionButton != null)
            SPVFrame.getActions().columnsResetActionButton.getAction().actionPerformed(evt);
    }

    // Entry points for the button listener classes.
    static void dispatchFourthAction(SecondaryMenuPanel panel, ActionEvent evt) {
        // Static so the listener classes can reach the private invoke methods; each passes the
        // event on unchanged.
        panel.invokeFourthAction(evt);
    }

    static void dispatchSecondAction(SecondaryMenuPanel panel, ActionEvent evt) {
        panel.invokeSecondAction(evt);
    }

    static void dispatchFirstAction(SecondaryMenuPanel panel, ActionEvent evt) {
        panel.invokeFirstAction(evt);
    }

    static void dispatchThirdAction(SecondaryMenuPanel panel, ActionEvent evt) {
        panel.invokeThirdAction(evt);
    }

    static void dispatchFifthAction(SecondaryMenuPanel panel, ActionEvent evt) {
        panel.invokeFifthAction(evt);
    }

    static void dispatchSixthAction(SecondaryMenuPanel panel, ActionEvent evt) {
        panel.invokeSixthAction(evt);
    }
}
