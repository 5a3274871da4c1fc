/*
 * Popup panel with a header button above a list of action buttons. Entries are ListItemButtons
 * kept in items and shown through a ListItemModel. Clicking the list runs the selected button's
 * action, and the header button hands control back by calling the focus listener's focusLost.
 * Listeners reach the private handlers through the static bridges handleClose and handleListClick.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class PageListPanel extends BasePanel {
  private JButton actionButton;
  private JList itemList;
  private JPanel headerPanel;
  private JScrollPane listScroll;
  ArrayList items;

  public PageListPanel() {
    super();
    // initComponents must run before clearItems because clearItems uses itemList. items is created
    // just before clearItems, which empties it.
    initComponents();
    JFrameRibbonTest.applyFontSize(this, 12);
    setActive(false);
    items = new ArrayList();
    clearItems();
  }

  @Override
  public void attachTo(BasePanel controller) {
    super.attachTo(controller);

    // Only a RibbonMenuButton controller gets four transparent spacer panels, each at least 10 by
    // 20 pixels; any other controller gets just the base attachment.
    if (controller instanceof RibbonMenuButton) {
      JPanel panel1 = new JPanel();
      panel1.setMinimumSize(new Dimension(10, 20));
      panel1.setOpaque(false);
      JPanel panel2 = new JPanel();
      panel2.setMinimumSize(new Dimension(10, 20));
      panel2.setOpaque(false);
      JPanel panel3 = new JPanel();
      panel3.setMinimumSize(new Dimension(10, 20));
      panel3.setOpaque(false);
      JPanel panel4 = new JPanel();
      panel4.setMinimumSize(new Dimension(10, 20));
      panel4.setOpaque(false);
      ((RibbonMenuButton) controller).setPanels(panel1, panel2, panel3, panel4);
    }
  }

  public void onShow() {
  }

  public void clearItems() {
    // The selection is cleared before the entries go, and a fresh ListItemModel is then installed
    // over the emptied list.
    itemList.getSelectionModel().clearSelection();
    items.clear();
    itemList.setModel(new ListItemModel(this));
  }

  public void addItem(String string, AbstractAction abstractAction) {
    int cond = BasePanel.flowFlag;

    // Adding a string that is already present does nothing; the string is compared with each
    // stored item's toString(). When BasePanel.flowFlag is nonzero the loop stops after the first
    // item, so only that item is checked.
    for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
      Object item = iterator.next();
      if (item.toString().equals(string)) {
        return;
      }
      if (cond != 0) {
        break;
      }
    }

    ListItemButton listItem = new ListItemButton(this, abstractAction);
    listItem.setFont(JFrameRibbonTest.defaultFont);
    listItem.setText(string);
    listItem.setContentAreaFilled(false);
    listItem.setFocusPainted(false);
    listItem.setFocusable(false);
    listItem.setHorizontalAlignment(SwingConstants.LEFT);
    listItem.setMargin(new Insets(0, 0, 0, 0));
    listItem.setIcon(null);
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 0.1D;
    // Entries are appended, so they keep insertion order; repaint shows the new one.
    items.add(listItem);
    itemList.repaint();
  }

  private static final String[] TEXTS = {
          decode(""),
          decode(""),
          decode(""),
          decode("")};

  // XOR-decodes an embedded string with a repeating five-value key.
  private static String decode(String subject) {
    // XORs each character with five keys cycling by index modulo 5 and interns the result; TEXTS
    // is decoded this way at class load.
    char[] chars = subject.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
        case 0:
          key = 96;
          break;
        case 1:
          key = 87;
          break;
        case 2:
          key = 3;
          break;
        case 3:
          key = 106;
          break;
        default:
          key = 93;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  private void initComponents() {
    headerPanel = new JPanel();
    actionButton = new JButton();
    listScroll = new JScrollPane();
    itemList = new JList();

    //======== this ========
    setMaximumSize(new Dimension(57, 26));
    // Minimum and maximum are both 57 by 26, while the preferred size is 200 by 200.
    setMinimumSize(new Dimension(57, 26));
    setOpaque(false);
    setPreferredSize(new Dimension(200, 200));
    // The header and the scrolling list go into the north and center regions of BlankRegionLayout.
    setLayout(new BlankRegionLayout(BorderLayout.NORTH, BorderLayout.CENTER));

    //======== headerPanel ========
    {
      headerPanel.setPreferredSize(new Dimension(10, 30));
      //---- actionButton ----
      actionButton.setText(TEXTS[2]);
      actionButton.addActionListener(new PageListCloseListener(this));
      headerPanel.add(actionButton);
    }
    // The layout constraints, the header label and the list font name all come from TEXTS.
    add(headerPanel, TEXTS[0]);

    //======== listScroll ========
    {

      //---- itemList ----
      itemList.setFont(new Font(TEXTS[3], Font.PLAIN, 14));
      itemList.setModel(new ListItemModel(this));
      // Clicks on the list reach invokeSelected through ListMouseListener and handleListClick.
      itemList.addMouseListener(new ListMouseListener(this));
      listScroll.setViewportView(itemList);
    }
    add(listScroll, TEXTS[1]);
  }

  private void releaseFocus(ActionEvent ev) {
    // The focus event passed on is null; the action event given to this method is not used.
    getFocusListener().focusLost(null);
  }

  private void invokeSelected(MouseEvent ev) {
    // Runs the selected button's Action with a null event. Any exception is swallowed: one from
    // having no selection, from a value that is not a JButton, or from the action itself.
    try {
      ((JButton) itemList.getSelectedValue()).getAction().actionPerformed(null);
    } catch (Exception ignored) {
    }

  }

  /**
   * Static bridge through which the close listener reaches the private releaseFocus.
   */
  static void handleClose(PageListPanel panel, ActionEvent event) {
    panel.releaseFocus(event);
  }

  /**
   * Static bridge through which the list's mouse listener reaches the private invokeSelected.
   */
  static void handleListClick(PageListPanel panel, MouseEvent event) {
    panel.invokeSelected(event);
  }

}
