package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NavigationBar extends JPanel {

  TablePrinter model = null;
  JButton nextButton = null;
  JButton lastButton = null;
  JButton firstButton = null;
  JButton prevButton = null;
  JButton undoButton = null;
  JButton redoButton = null;
  JButton refreshButton = null;
  JButton gotoButton = null;
  JLabel pageLabel = null;
  JLabel countLabel = null;
  MainFrame controller = null;
  PrintPreviewPanel selector = null;
  PageLayout session = null;

  public NavigationBar(MainFrame controller,
                       PrintPreviewPanel selector,
                       TablePrinter model) {
    super();
    boolean sLock = PrintSetupPanel.flagSet;
    this.controller = controller;
    this.model = model;
    session = SPVFrame.getPageLayout();

    this.selector = selector;

    this.setLayout(
            new BlankRegionLayout(BorderLayout.CENTER));

    String[] items = {
            TEXTS[3],
            TEXTS[8],
            TEXTS[4]};

    Box box = Box.createHorizontalBox();
    {
      box.add(new JLabel(TEXTS[1], JLabel.LEFT));
      box.add(Box.createHorizontalStrut(4));
      // blank items that stay apart: equal strings would all read back as the first
      modeCombo = new JComboBox(Arrays.stream(items).map(StringBuilder::new).toArray());
      modeCombo.setSelectedIndex(PrintPreviewPanel.ready);
      modeCombo.setMaximumSize(new Dimension(140, 24));
      box.add(modeCombo);
      box.add(Box.createHorizontalStrut(17));
      SelectionListener actionL = new SelectionListener(this);
      modeCombo.addActionListener(actionL);

      box.add(new JLabel(TEXTS[5], JLabel.LEFT));
      box.add(Box.createHorizontalStrut(7));
      pageLabel = new JLabel("" + (getIndex() + 1), JLabel.LEFT);
      box.add(pageLabel);
      box.add(Box.createHorizontalStrut(7));
      box.add(new JLabel(TEXTS[2], JLabel.LEFT));
      box.add(Box.createHorizontalStrut(7));
      countLabel = new JLabel("" + model.getTotalPages(), JLabel.LEFT);
      box.add(countLabel);

      box.add(Box.createHorizontalStrut(17));
      lastButton = new JButton("");
      lastButton.addActionListener(new LastButtonListener(this));
      box.add(lastButton);
      box.add(Box.createHorizontalStrut(7));
      nextButton = new JButton("");
      nextButton.addActionListener(new NextButtonListener(this));
      box.add(nextButton);
      box.add(Box.createHorizontalStrut(7));
      firstButton = new JButton(TEXTS[10]);
      firstButton.addActionListener(new FirstButtonListener(this));
      box.add(firstButton);
      box.add(Box.createHorizontalStrut(7));
      prevButton = new JButton(TEXTS[6]);
      prevButton.addActionListener(new PrevButtonListener(this));
      box.add(prevButton);

      box.add(Box.createHorizontalStrut(7));
      refreshButton = new JButton(Messages.getText(TEXTS[7]));
      refreshButton.addActionListener(new PrintButtonListener(this));
      box.add(refreshButton);

      box.add(Box.createHorizontalStrut(7));
      gotoButton = new JButton(Messages.getText(TEXTS[0]));
      gotoButton.addActionListener(new RedoButtonListener(this));
      box.add(gotoButton);

      box.add(Box.createHorizontalStrut(37));

      this.add(box, TEXTS[9]);
    }

    updateButtons();

    if (SPVFrame.extraCount != 0) {
      PrintSetupPanel.flagSet = !sLock;
    }
  }

  private void reloadModel() {
    model.closePreview();
  }

  private void goNextIfAllowed() {
    if (controller.isReady()) {
      reloadModel();
      model.doPrint();
    }
  }

  private void undo() {
    model.lock();
    controller.refreshAll();
  }

  private void redo() {
    model.unlock();
    controller.refreshAll();
  }

  private int getIndex() {
    return model.getLockCount();
  }

  public void setIndex(int index) {
    model.setLockCount(index);
    controller.refreshAll();
  }

  private void goToLast() {
    int last = model.getTotalPages() - 1;
    model.setLockCount(last);
    controller.refreshAll();
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(400, 48);
  }

  @Override
  public Dimension getMaximumSize() {
    return new Dimension(400, 48);
  }

  @Override
  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    super.paintComponent(g2);
  }

  public void updateButtons() {
    boolean sLock = PrintSetupPanel.flagSet;
    commit();
    int index = getIndex();
    int total = model.getTotalPages();
    boolean b = total > 1;

    do {
      if ((modeCombo.getSelectedItem().toString())
              .equals(TEXTS[4])) {
        firstButton.setEnabled(false);
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        lastButton.setEnabled(false);
        if (!sLock) {
          break;
        }
      }
      if (index == 0) {
        firstButton.setEnabled(false);
        prevButton.setEnabled(b);
        nextButton.setEnabled(b);
        lastButton.setEnabled(false);
        if (!sLock) {
          break;
        }
      }

      if (index == (total - 1)) {
        firstButton.setEnabled(b);
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        lastButton.setEnabled(b);
        if (!sLock) {
          break;
        }
      }

      firstButton.setEnabled(true);
      prevButton.setEnabled(true);
      nextButton.setEnabled(true);
      lastButton.setEnabled(true);

    } while (false);

    pageLabel.setText("" + (index + 1));
    countLabel.setText("" + model.getTotalPages());
    refreshView();
  }

  public void refreshView() {
    revalidate();
    repaint();
  }

  public void commit() {
    model.computePageLayout(model.getLockCount());
  }

  public void setModel(TablePrinter model) {
    this.model = model;
  }

  private void onPageSelected(int index) {
    selector.setViewMode(index);
    updateButtons();
  }

  // <editor-fold desc="handlers">
  static void handleSelect(NavigationBar comp, int index) {
    comp.onPageSelected(index);
  }

  static void handleRedo(NavigationBar comp) {
    comp.redo();
  }

  static void handleUndo(NavigationBar comp) {
    comp.undo();
  }

  static void handleLast(NavigationBar comp) {
    comp.goToLast();
  }

  static void handleNext(NavigationBar comp) {
    comp.goNextIfAllowed();
  }

  static void handleRefresh(NavigationBar comp) {
    comp.reloadModel();
  }

  // </editor-fold>

  JComboBox modeCombo;
  private static final String[] TEXTS = {
          decode(""),
          decode(""),
          decode(""),
          decode(""),
          decode(""),
          decode(""),
          decode(""),
          decode(""),
          decode(""),
          decode(""),
          decode("")};

  // XOR-decodes an embedded string with a repeating five-value key.
  private static String decode(String subject) {
    char[] chars = subject.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
        case 0:
          key = 4;
          break;
        case 1:
          key = 67;
          break;
        case 2:
          key = 60;
          break;
        case 3:
          key = 16;
          break;
        default:
          key = 55;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }
}
