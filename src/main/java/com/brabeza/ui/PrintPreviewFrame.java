/*
 * Print preview window: it holds one TablePrinter and builds a scroll pane with the
 * PrintPreviewPanel, a NavigationBar and a PrintSetupPanel, all over those same settings. It
 * records itself in SPVFrame.printPreview when built. refreshAll recomputes the page layout, then
 * refreshes the bar, the setup panel and the preview in that order. applySettings swaps in another
 * TablePrinter and passes it to all three parts. The static block fills the three layout
 * constraints used to place the parts.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;

import javax.swing.JFrame;

import com.brabeza.spv.AppState;

public class PrintPreviewFrame extends JFrame {
  private PrintSetupPanel setupPanel = null;
  private PrintPreviewPanel view = null;
  private NavigationBar toolbar = null;
  private ScrollPane scrollPane = null;
  private TablePrinter settings = null;
  /**
   * Layout constraints for the scroll pane, tool bar and setup panel at indexes 0, 1 and 2; set
   * once, in the static block.
   */
  private static final String[] strings;

  /**
   * Реализует функциональность фрейма для вывода данных на печать.
   *
   * @param Title   - наименование заголовка фрейма.
   * @param settings - параметры вывода данных на печать.
   */
  public PrintPreviewFrame(String Title, TablePrinter settings) throws HeadlessException {
    super(Title);
    // Set before the parts are built, so SPVFrame.printPreview already refers to this frame while
    // they are constructed.
    SPVFrame.printPreview = this;
    this.settings = settings;
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setIconImage(AppState.getIcon());
    // создаем скроллер, контекст и тулбар:
    this.scrollPane = new ScrollPane();
    // The preview panel is built before the tool bar because the bar takes it as an argument.
    this.view = new PrintPreviewPanel(settings, scrollPane);
    scrollPane.add(this.view);
    this.toolbar = new NavigationBar(this, this.view, settings);
    this.setupPanel = new PrintSetupPanel(settings);
    // получаем обьект отображения фрейма, и добавляем в нем следующие элементы:
    Container container = getContentPane();
    container.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.NORTH, BorderLayout.EAST));
    // Each part is placed with the constraint at its index in strings.
    container.add(scrollPane, strings[0]);
    container.add(toolbar, strings[1]);
    container.add(setupPanel, strings[2]);
    // позиционируем фрейм и назначаем его размеры:
    positionWindow();
    // закрываем окно сообщения:
    if (SPVFrame.messageDialog != null) SPVFrame.messageDialog.dispose();
    // даем команду на прорисовку контекста используемого для печати данных:
    if (view != null) {
      view.refreshIfPreview();
    }
    // регистрируем слушателя событий изменения размеров фрейма:
    addComponentListener(new WindowResizeListener(this));
  }

  public boolean isReady() {
    // The frame counts as ready only when the setup panel's save returns true.
    return setupPanel.save();
  }

  /**
   * Запускает фрейм на отображение.
   */
  public void showWindow() {
    // Lays out, closes any message dialog still open, shows the frame and then repaints the
    // preview.
    validate();
    if (SPVFrame.messageDialog != null) SPVFrame.messageDialog.dispose();
    setVisible(true);
    view.repaint();
  }

  /**
   * Позиционирует фрейм относительно главного окна программы, а также определяет
   * его начальные размеры.
   */
  private void positionWindow() {
    // Needs SPVFrame.instance. The frame opens 25 pixels right of and below the main window, so a
    // main window at (100, 50) puts it at (125, 75), always at 980 by 700.
    double offset = 25;
    Point loc = SPVFrame.instance.getLocation();
    setLocation((int) (loc.getX() + offset), (int) (loc.getY() + offset));
    setSize(980, 700);
  }

  /**
   * Выполняет полное обновление фрейма для печати.
   */
  public void refreshAll() {
    // The layout is recomputed first, so the bar, the setup panel and the preview all refresh
    // against the new layout.
    reloadSettings();
    if (this.toolbar != null)
    {
      this.toolbar.updateButtons();
    }
    if (this.setupPanel != null)
    {
      this.setupPanel.refresh();
    }
    if (this.view != null)
    {
      this.view.cancelAndRefresh();
    }
  }

  @Override
  public void validate() {
    super.validate();
  }

  /**
   * Производит смену отображаемой страницы.
   */
  public void setPageNumber(int NewIndex) {
    if (this.toolbar != null)
    {
      // Only the tool bar's index changes here; the preview follows only if the bar passes the
      // change on.
      this.toolbar.setIndex(NewIndex);
    }
  }

  public void reloadSettings() {
    if (this.settings != null)
    {
      // Recomputes with the printer's own lock count; without settings nothing happens.
      this.settings.computePageLayout(this.settings.getLockCount());
    }
  }

  public void applySettings(TablePrinter callerSettings) {
    // All three parts get the same TablePrinter. The layout is not recomputed here; refreshAll
    // does that.
    this.settings = callerSettings;
    if (this.setupPanel != null)
    {
      this.setupPanel.setModel(callerSettings);
    }
    if (this.view != null)
    {
      this.view.setPrintable(callerSettings);
    }
    if (this.toolbar != null)
    {
      this.toolbar.setModel(callerSettings);
    }
  }

  public PrintSetupPanel getSetupPanel() {
    return setupPanel;
  }

  static PrintPreviewPanel getView(PrintPreviewFrame frame) {
    return frame.view;
  }

  static {
    // Fills decoded[0], decoded[1] and decoded[2] in that order, one outer pass each, and assigns
    // strings only on the last pass, so strings is set exactly once.
    String[] decoded = new String[3];
    String[] target = decoded;
    int slot = 0;
    String encoded = "";
    int nextState = -1;
    outer:
    for (;;)
    {
      // The state decides what follows the pass: -1 stores slot 0 and goes to state 0, state 0
      // stores slot 1 and goes to state 1, and state 1 stores slot 2 and ends.
      int state = nextState;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int end = length;
      char[] buffer = chars;
      int phase;
      // Length 1 starts at the XOR step; any other length starts at the end check, which finishes
      // at once for length 0.
      if (length <= 1)
      {
        phase = 0;
      }
      else
      {
        phase = 1;
      }
      if (length == 0) phase = 1;
      for (;;)
      {
        if (phase == 0)
        {
          // XOR-расшифровка с циклическим ключом из пяти значений
          char[] work = buffer;
          int index = pos;
          for (;;)
          {
            // Each step XORs the character at pos with the key for pos % 5 and moves pos on by
            // one. This step is reached only when end is above 0, so it always breaks after one
            // character.
            char c = work[index];
            int key;
            switch (pos % 5)
            {
              case 0:
                key = 70;
                break;
              case 1:
                key = 66;
                break;
              case 2:
                key = 98;
                break;
              case 3:
                key = 114;
                break;
              default:
                key = 37;
                break;
            }
            work[index] = ((char) (c ^ key));
            pos++;
            if (end != 0) {
              break;
            }
            work = buffer;
            index = end;
          }
          phase = 1;
          continue;
        }
        if (end <= pos)
        {
          // Once pos reaches end every character has been changed once; the result is interned and
          // stored in the current slot.
          String value = new String(buffer).intern();
          switch (state)
          {
            case 0:
              target[slot] = value;
              target = decoded;
              slot = 2;
              encoded = "";
              nextState = 1;
              continue outer;
            case 1:
              target[slot] = value;
              strings = decoded;
              break outer;
            default:
              target[slot] = value;
              target = decoded;
              slot = 1;
              encoded = "";
              nextState = 0;
              continue outer;
          }
        }
        phase = 0;
      }
    }
  }
}
