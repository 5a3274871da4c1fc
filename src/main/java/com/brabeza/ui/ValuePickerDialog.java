/*
 * A modal dialog, created once and reused, that lets the user pick one of the distinct values in a
 * column of a ResultTableModel or type a custom one. show resets result, stores the model and
 * column in static fields and fills the combo box. It then blocks in setVisible until a button
 * hides the dialog, and callers read result and getSelectedValue afterwards. All widgets and state
 * are static, so one picker serves the whole program. isCodeInRange and getValueHandler also
 * create the instance, so the widgets exist before use.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValuePickerDialog extends JDialog implements ActionListener {
	private static ValuePickerDialog instance = null;
  static final int RESULT_OK = 1;
  static final int RESULT_CANCEL = 2;
  /**
   * Reset to RESULT_CANCEL at the start of each show; OK with a non-blank value sets RESULT_OK.
   */
  public static int result = RESULT_CANCEL;

  private static final String cancelLabel;
  private static final String okLabel;
  private static final String customEntryLabel;

  private static JPanel valuePanel = null;
  private static JComboBox valueCombo = null;
  private static JTextField customField = null;
  private static ResultTableModel source = null;
  /**
   * Combo text chosen on OK, or the custom field's text when the custom-entry label was chosen;
   * set to null whenever the layout is built.
   */
  private static String selectedValue = null;
  private static ValueHandler valueHandler = null;
  public static int column = -1;

  private static final String[] strings;

  static {
    String[] s = new String[6];
    s[0] = decode(toXorChars(""));
    s[1] = decode(toXorChars(""));
    s[5] = decode(toXorChars(""));
    s[2] = decode(toXorChars(""));
    s[3] = decode(toXorChars(""));
    s[4] = decode(toXorChars(""));
    strings = s;
    // The ok and cancel labels double as button action commands, so actionPerformed tells the
    // buttons apart by text; if both were equal, cancel would match first.
    okLabel = Messages.getText(decode(toXorChars("")));
    customEntryLabel = Messages.getText(decode(toXorChars("")));
    cancelLabel = Messages.getText(decode(toXorChars("")));
  }

  ValuePickerDialog() {
    super(SPVFrame.mainFrame);
    boolean flow = Messages.fastPath;
    setModal(true);
    setResizable(false);
    buildLayout();

    // valuePanel is already in the content pane from buildLayout; adding it again removes it and
    // re-adds it under this constraint.
    getContentPane().add(valuePanel, strings[5]);
    pack();
    valueHandler = new ValueHandler(this);
    // Widens the packed size by 25 pixels and keeps its height.
    setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
    // Closing the window only hides it, so result keeps the RESULT_CANCEL that show set.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    setTitle(Messages.getText(strings[4]));
    if(SPVFrame.extraCount != 0) Messages.fastPath = !flow;
  }

  public static void show(ResultTableModel source, int column) {
    result = RESULT_CANCEL;
    ValuePickerDialog.source = source;
    ValuePickerDialog.column = column;
    Frame parent = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
    if (null == instance) {
      instance = new ValuePickerDialog();
    }
    // The list is refilled on every show, so it reflects the model's current rows.
    populateValues();

    instance.setLocationRelativeTo(parent);
    // The dialog is modal, so this call returns only after the dialog is hidden.
    instance.setVisible(true);
  }

  @Override
  public void setVisible(boolean aFlag) {
    if (aFlag) {
      valueCombo.addActionListener(this);
      customField.setEditable(false);
      customField.setEnabled(false);
      customField.setText("");
      if(Messages.fastPath) valueCombo.removeActionListener(this);
    }
    else {
      valueCombo.removeActionListener(this);
    }
    super.setVisible(aFlag);
  }

  private static void populateValues() {
    boolean flow = Messages.fastPath;
    // The TreeSet only tests membership: each text goes into the combo once, in order of first
    // appearance. Cells "A", null, "B", "A" give items blank, custom label, A, B. Dates are
    // compared by their formatted text.
    TreeSet set = new TreeSet();

    valueCombo.removeAllItems();
    // The first two items are the blank entry and the custom-entry label.
    valueCombo.addItem("");
    valueCombo.addItem(customEntryLabel);
    for (int i = 0; i < source.totalRows(); i++) {
      Object value = source.cellValue(i, column);
      if (null != value) {
        String key = null;
        if (value instanceof Date) {
          key = DateFormats.formatWithDefault((Date) value);
          if(flow) key = value.toString();
        }
        else {
          key = value.toString();
        }
        if (set.add(key)) {
          valueCombo.addItem(key);
        }
      }
      if(flow) break;
    }
  }

  private void enableCustomEntry() {
    customField.setEditable(true);
    customField.setEnabled(true);
  }

  private void disableCustomEntry() {
    customField.setEditable(false);
    customField.setEnabled(false);
  }

  /**
   * Creates all widgets into the static fields; the buttons' action commands are their labels.
   */
  private void buildLayout() {
    selectedValue = null;
    JButton cancel = createButton(cancelLabel);
    JButton ok = createButton(okLabel);

    valueCombo = new JComboBox();
    valuePanel = new JPanel();
    customField = new JTextField();
    customField.setEditable(false);
    customField.setEnabled(false);
    valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.Y_AXIS));
    valuePanel.setBorder(
        BorderFactory.createEmptyBorder(
        5, 5, 5, 5));
    JLabel resultLabel = new JLabel(Messages.getText(strings[1]) + strings[0]);
    resultLabel.setAlignmentX(0);
    valueCombo.setAlignmentX(0);
    valuePanel.add(resultLabel);
    valuePanel.add(Box.createVerticalStrut(5));
    valuePanel.add(valueCombo);
    valuePanel.add(Box.createVerticalStrut(5));
    valuePanel.add(customField);
    valuePanel.add(Box.createVerticalStrut(10));

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.setBorder(
        BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(ok);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancel);

    Container mainPanel = getContentPane();
    mainPanel.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));
    mainPanel.add(valuePanel, strings[3]);
    mainPanel.add(buttonPanel, strings[2]);
    // Pressing Enter triggers OK.
    getRootPane().setDefaultButton(ok);
  }

  private JButton createButton(String label) {
    JButton button = new JButton(label);
    button.setActionCommand(label);
    button.addActionListener(this);
    return button;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    boolean flow = Messages.fastPath;
    String actionName = e.getActionCommand();

    if (e.getSource().equals(valueCombo)) {
      if (valueCombo.getSelectedItem().equals(customEntryLabel)) {
        enableCustomEntry();
        if(!flow) return;
      }
      disableCustomEntry();
      if(!flow) return;
    }
    if (actionName.equals(cancelLabel)) {
      result = RESULT_CANCEL;
      if(!flow) {
        setVisible(false);
        return;
      }
    }
    // A non-blank value sets RESULT_OK. Choosing the blank entry, or the custom entry with only
    // spaces typed, sets RESULT_CANCEL, though selectedValue still holds that text.
    if (actionName.equals(okLabel)) {
      selectedValue = (String) valueCombo.getSelectedItem();
      if (customEntryLabel.equals(selectedValue)) {
        selectedValue = customField.getText();
      }
      if (null == selectedValue || "".equals(selectedValue.trim())) {
        result = RESULT_CANCEL;
        if(flow) result = RESULT_OK;
      }
      else
        result = RESULT_OK;
    }
    // OK and any other command from this dialog end here and hide it.
    setVisible(false);
  }

  /**
   * True for 150 to 179 inclusive and for 1, so 149 gives false and 179 gives true. It also
   * creates the shared instance on first call.
   */
  public static boolean isCodeInRange(int operation) {
    if (null == instance) {
      instance = new ValuePickerDialog();
    }
    return (operation >= 150 && operation <= 179) || operation == 1;
  }

  public static String getSelectedValue() {
    return selectedValue;
  }

  /**
   * The handler is made in the constructor, so the instance is created first if needed.
   */
  public static ValueHandler getValueHandler() {
    if (null == instance) {
      instance = new ValuePickerDialog();
    }
    return valueHandler;
  }

  /**
   * Needs the instance to exist, since valueCombo is created by its constructor.
   */
  public static boolean isCustomEntrySelected() {
    return valueCombo.getSelectedItem().equals(customEntryLabel);
  }
    // Only single-character strings get an extra mask on their first char.
    private static char[] toXorChars( String str ) {
        char[] chars = str.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            if ( chars.length >= 2 ) {
                break;
            }
            if ( i == 0 ) {
                chars[i] ^= 63;
            }
        }
        return chars;
    }
    // Undoes the repeating five-key XOR mask.
    private static String decode( char[] arr ) {
        for ( int i = 0; i < arr.length; i++ ) {
            switch ( i % 5 ) {

                case 0:
                    arr[i] ^= 54;
                    break;

                case 1:
                    arr[i] ^= 45;
                    break;

                case 2:
                    arr[i] ^= 75;
                    break;

                case 3:
                    arr[i] ^= 63;
                    break;

                default:
                    arr[i] ^= 63;
                    break;
            }
        }
        return new String( arr ).intern();
    }
}
