/*
 * Checks a margin value typed into one of four text fields of a PrintSetupPanel whenever Swing
 * asks the field to verify. It refuses empty, non-numeric or under-0.5 input, then recomputes the
 * page geometry from the panel's pageSettings with the new value in place. It refuses values that
 * leave no room on the page, and otherwise calls PrintSetupPanel.doApplyMargins. Every refusal
 * goes through showError, which reads the component stored by the latest verify call.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Проверяет корректность введённых значений полей.
 */
public class MarginVerifier extends InputVerifier {
  /**
   * Set by verify before any error can be shown, so showError must only run after verify has
   * stored the field being checked.
   */
  JComponent component;

  final PrintSetupPanel setupPanel;
  /**
   * Filled by the static initializer: index 0 is the dialog title, 2 is the client property key
   * holding the field index, and 1, 3, 4 and 5 are error texts.
   */
  private static final String[] strings;

  /**
   * Конструктор класса.
   *
   * @param setupPanel - панель установки полей печатной страницы.
   */
  public MarginVerifier(PrintSetupPanel setupPanel) {
    this.setupPanel = setupPanel;
  }

  /**
   * Создает модальное окно, с сообщением о произошедшей ошибке.
   *
   * @param text - текст сообщения.
   */
  private void showError(String text) {
    // Detaching the verifier while the modal dialog holds focus keeps the focus change from
    // calling verify again; it is attached again once the dialog closes.
    component.setInputVerifier(null);
    JOptionPane.showMessageDialog(null, text, strings[0], JOptionPane.ERROR_MESSAGE);
    component.setInputVerifier(this);
  }

  /**
   * Отвечает за проверку введенных данных в поле ввода.
   *
   * @param input - поле ввода с проверяемым значением.
   * @return Возвращает true, когда введенные параметры корректны, в противном случае false.
   */
  @Override
  public boolean verify(JComponent input) {
    boolean mf = PrintSetupPanel.flagSet;
    this.component = input;
    // проверка на корректность введенного значения:
    JTextField textField = (JTextField) input;
    // The input must be a JTextField whose client property holds an Integer; otherwise the cast or
    // the unboxing throws.
    int fieldIndex = (int) textField.getClientProperty(strings[2]);
    String param = textField.getText().trim();
    Float parameter;
    // проверка на пустоту поля:
    if (param.equals("")) {
      showError(strings[4]);
      return false;
    }
    // проверка на корректность парсинга введённых символов:
    try {
      parameter = Float.parseFloat(param);
    } catch (NumberFormatException nfe) {
      showError(strings[5]);
      return false;
    }
    // проверка на минимальную допустимую ширину/высоту полей:
    if (parameter < 0.5) {
      showError(strings[3]);
      return false;
    }
    // поиск расстояний между полями страницы:
    double pageWidth = setupPanel.pageSettings.getPaperWidth() / 72.0;

    double pageHeight = setupPanel.pageSettings.getPaperHeight() / 72.0;

    double leftMargin = setupPanel.pageSettings.getImageableX() / 72.0;

    double topMargin = setupPanel.pageSettings.getImageableY() / 72.0;

    double rightMargin = setupPanel.pageSettings.getImageableWidth() / 72.0;

    double bottomMargin = setupPanel.pageSettings.getImageableHeight() / 72.0;

    double tMargin = setupPanel.pageSettings.getImageableX() / 72.0;

    double bMargin = setupPanel.pageSettings.getImageableY() / 72.0;

    // pageLength is the space right of the imageable area, and margin the space below it. For
    // example, paper width 612 with imageable X 72 and width 468 gives 8.5 - 1.0 - 6.5 = 1.0.
    double pageLength = (pageWidth == 0 ? 0 : pageWidth - leftMargin - rightMargin);
    double margin = pageHeight - topMargin - bottomMargin;

    // при установленном флаге значение применяется и ко всем следующим полям
    switch (fieldIndex) {
      case 0:
        tMargin = parameter;
        if (!mf) {
          break;
        }
      case 1:
        pageLength = parameter;
        if (!mf) {
          break;
        }
      case 2:
        bMargin = parameter;
        if (!mf) {
          break;
        }
      case 3:
        margin = parameter;
        break;
    }
    // проверка заданных пользователем значений полей:
    if (pageWidth - tMargin - pageLength <= 0 || pageHeight - bMargin - margin <= 0) {
      showError(strings[1]);
      return false;
    }
    // все корректно - устанавливаем поля в соответствии с заданными параметрами:
    PrintSetupPanel.doApplyMargins(setupPanel);
    return true;
  }

  static {
    String[] decoded = new String[6];
    String[] target = decoded;
    int slot = 0;
    String encoded = "";
    int nextState = -1;
    // Each pass changes one slot. It takes encoded as chars, transforms them one per phase-0 step
    // until pos reaches end, then interns the result and stores it. The state then picks the next
    // slot, filling slots 0 to 5 in order. The array is published to strings only after the sixth
    // value.
    outer:
    while (true) {
      int state = nextState;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int end = length;
      char[] buffer = chars;
      int phase;
      if (length == 1) {
        phase = 0;
      } else {
        phase = 1;
      }
      while (true) {
        if (phase == 0) {
          // XOR-расшифровка с циклическим ключом из пяти значений
          char[] work = buffer;
          int index = pos;
          while (true) {
            char c = work[index];
            int key;
            switch (pos % 5) {
              case 0:
                key = 124;
                break;
              case 1:
                key = 119;
                break;
              case 2:
                key = 104;
                break;
              case 3:
                key = 24;
                break;
              default:
                key = 75;
                break;
            }
            work[index] = (char) (c ^ key);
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
        if (end <= pos) {
          String value = new String(buffer).intern();
          switch (state) {
            case 0:
              target[slot] = value;
              target = decoded;
              slot = 2;
              encoded = "";
              nextState = 1;
              continue outer;
            case 1:
              target[slot] = value;
              target = decoded;
              slot = 3;
              encoded = "";
              nextState = 2;
              continue outer;
            case 2:
              target[slot] = value;
              target = decoded;
              slot = 4;
              encoded = "";
              nextState = 3;
              continue outer;
            case 3:
              target[slot] = value;
              target = decoded;
              slot = 5;
              encoded = "";
              nextState = 4;
              continue outer;
            case 4:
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
