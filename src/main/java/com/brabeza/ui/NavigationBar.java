/*
 * Builds the horizontal toolbar of a print preview: a view-mode combo box, labels for the current
 * page and the page total, four navigation buttons, and print and close buttons. Listener objects
 * reach back through the static handle methods to private actions. These actions change the
 * model's current page (its lock count) or the view mode, then ask the PrintPreviewFrame to
 * refresh. updateButtons recomputes the page layout, enables or disables the navigation buttons,
 * rewrites the labels and repaints. All visible texts come from the TEXTS table, which is decoded
 * once when the class loads.
 */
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

  /**
   * Source of the page total and of the zero-based current page, read as getLockCount; setModel
   * can replace this reference.
   */
  TablePrinter model = null;
  JButton nextButton = null;
  JButton previousPageButton = null;
  JButton firstButton = null;
  JButton lastPageButton = null;
  JButton undoButton = null;
  JButton redoButton = null;
  JButton printButton = null;
  JButton closeButton = null;
  JLabel pageLabel = null;
  JLabel countLabel = null;
  /**
   * Frame whose refreshAll runs after each page change and whose isReady decides whether printing
   * happens.
   */
  PrintPreviewFrame controller = null;
  PrintPreviewPanel previewPanel = null;
  PageLayout pageLayout = null;

  public NavigationBar(PrintPreviewFrame controller,
                       PrintPreviewPanel previewPanel,
                       TablePrinter model) {
    super();
    // Read before construction so that the end of the constructor can set the shared flag to the
    // opposite of this starting value.
    boolean sLock = PrintSetupPanel.flagSet;
    this.controller = controller;
    this.model = model;
    pageLayout = SPVFrame.getPageLayout();

    this.previewPanel = previewPanel;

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
      // The default index must fall within the three items or be -1, otherwise setSelectedIndex
      // throws.
      modeCombo.setSelectedIndex(PrintPreviewPanel.defaultViewMode);
      modeCombo.setMaximumSize(new Dimension(140, 24));
      box.add(modeCombo);
      box.add(Box.createHorizontalStrut(17));
      modeCombo.addActionListener(new ViewModeListener(this));

      box.add(new JLabel(TEXTS[5], JLabel.LEFT));
      box.add(Box.createHorizontalStrut(7));
      // The model counts pages from zero, so a lock count of 0 shows as page 1.
      pageLabel = new JLabel("" + (getIndex() + 1), JLabel.LEFT);
      box.add(pageLabel);
      box.add(Box.createHorizontalStrut(7));
      box.add(new JLabel(TEXTS[2], JLabel.LEFT));
      box.add(Box.createHorizontalStrut(7));
      countLabel = new JLabel("" + model.getTotalPages(), JLabel.LEFT);
      box.add(countLabel);

      box.add(Box.createHorizontalStrut(17));
      previousPageButton = new JButton("");
      previousPageButton.addActionListener(new PreviousPageListener(this));
      box.add(previousPageButton);
      box.add(Box.createHorizontalStrut(7));
      nextButton = new JButton("");
      nextButton.addActionListener(new NextPageListener(this));
      box.add(nextButton);
      box.add(Box.createHorizontalStrut(7));
      firstButton = new JButton(TEXTS[10]);
      firstButton.addActionListener(new FirstButtonListener(this));
      box.add(firstButton);
      box.add(Box.createHorizontalStrut(7));
      lastPageButton = new JButton(TEXTS[6]);
      lastPageButton.addActionListener(new LastPageListener(this));
      box.add(lastPageButton);

      box.add(Box.createHorizontalStrut(7));
      printButton = new JButton(Messages.getText(TEXTS[7]));
      printButton.addActionListener(new PreviewPrintListener(this));
      box.add(printButton);

      box.add(Box.createHorizontalStrut(7));
      closeButton = new JButton(Messages.getText(TEXTS[0]));
      closeButton.addActionListener(new ClosePreviewListener(this));
      box.add(closeButton);

      box.add(Box.createHorizontalStrut(37));

      this.add(box, TEXTS[9]);
    }

    // Runs only after the combo box, labels and buttons exist, because updateButtons dereferences
    // all of them.
    updateButtons();

    // The flag is negated from the value captured at entry, not from its current value, and only
    // when SPVFrame.extraCount is nonzero.
    if (SPVFrame.extraCount != 0) {
      PrintSetupPanel.flagSet = !sLock;
    }
  }

  private void closePreviewWindow() {
    model.closePreview();
  }

  /**
   * When the frame is not ready, nothing happens; otherwise the preview closes before doPrint
   * starts.
   */
  private void printIfReady() {
    if (controller.isReady()) {
      closePreviewWindow();
      model.doPrint();
    }
  }

  /**
   * Advancing goes through model.lock(), and getIndex reads the result back as the lock count.
   */
  private void nextPage() {
    model.lock();
    controller.refreshAll();
  }

  private void previousPage() {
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
    // With 5 pages this sets the lock count to 4, which the label shows as 5.
    int last = model.getTotalPages() - 1;
    model.setLockCount(last);
    controller.refreshAll();
  }

  @Override
  public Dimension getPreferredSize() {
    // A fixed size, and the same value caps getMaximumSize, so containers cannot stretch the bar
    // beyond 400 by 48.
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
    // The layout is recomputed for the current page first, so the index and total read below match
    // it.
    commit();
    int index = getIndex();
    int total = model.getTotalPages();
    boolean severalPages = total > 1;

    // The do-while(false) lets each case stop the checks with break. When the flag read at entry
    // is true, no break happens and control falls through to the final block, which enables all
    // four buttons.
    do {
      // Selecting the third combo item disables every navigation button.
      if ((modeCombo.getSelectedItem().toString())
              .equals(TEXTS[4])) {
        firstButton.setEnabled(false);
        lastPageButton.setEnabled(false);
        nextButton.setEnabled(false);
        previousPageButton.setEnabled(false);
        if (!sLock) {
          break;
        }
      }
      // With 1 page, severalPages is false, so on page 0 all four buttons end up disabled.
      if (index == 0) {
        firstButton.setEnabled(false);
        lastPageButton.setEnabled(severalPages);
        nextButton.setEnabled(severalPages);
        previousPageButton.setEnabled(false);
        if (!sLock) {
          break;
        }
      }

      // With 3 pages on index 2, only first and previous stay enabled.
      if (index == (total - 1)) {
        firstButton.setEnabled(severalPages);
        lastPageButton.setEnabled(false);
        nextButton.setEnabled(false);
        previousPageButton.setEnabled(severalPages);
        if (!sLock) {
          break;
        }
      }

      firstButton.setEnabled(true);
      lastPageButton.setEnabled(true);
      nextButton.setEnabled(true);
      previousPageButton.setEnabled(true);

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
    // Works from the lock count, so it always follows the page that the navigation actions last
    // set.
    model.computePageLayout(model.getLockCount());
  }

  public void setModel(TablePrinter model) {
    this.model = model;
  }

  private void onPageSelected(int index) {
    // The index given here is a view mode passed to the preview panel; the buttons are then
    // re-evaluated for that mode.
    previewPanel.setViewMode(index);
    updateButtons();
  }

  // <editor-fold desc="handlers">
  static void handleSelect(NavigationBar comp, int index) {
    // These static forwarders let the listener classes call private instance methods, each one
    // delegating to the bar it receives.
    comp.onPageSelected(index);
  }

  static void handlePreviousPage(NavigationBar comp) {
    comp.previousPage();
  }

  static void handleNextPage(NavigationBar comp) {
    comp.nextPage();
  }

  static void handleLast(NavigationBar comp) {
    comp.goToLast();
  }

  static void handlePrint(NavigationBar comp) {
    comp.printIfReady();
  }

  static void handleClose(NavigationBar comp) {
    comp.closePreviewWindow();
  }

  // </editor-fold>

  JComboBox modeCombo;
  /**
   * Entries are used by position for the labels, button texts, combo items and layout constraint,
   * so reordering them changes what each control shows.
   */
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
      // The key repeats every five characters, so the sixth character uses the same key as the
      // first.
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
      // XOR is its own inverse, so applying decode to its own output gives back the input.
      chars[index] = (char) (chars[index] ^ key);
    }
    // Interning makes equal decoded texts share a single instance.
    return new String(chars).intern();
  }
}
