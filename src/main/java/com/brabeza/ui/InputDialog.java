/*
 * Shows one shared modal dialog that asks for a line of text, optionally with an extra label on
 * top, and reports the outcome through static fields. Callers invoke show and then read result and
 * getInputText after it returns, since a modal setVisible blocks until a button or the close box
 * hides the dialog. Button labels double as action commands, so actionPerformed dispatches by
 * comparing against the localized labels built in the static initializer.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.brabeza.spv.AppState;

public class InputDialog
  extends JDialog
  implements ActionListener
{

  /**
   * Holds RESULT_OK (1) or RESULT_CANCEL (2). The initializer may use RESULT_CANCEL although it is
   * declared further down, because that field is a compile-time constant. Closing the window hides
   * the dialog without writing this field, so it keeps its value from the previous use.
   */
  public static int result = InputDialog.RESULT_CANCEL;
  /**
   * Returns the trimmed text from the last OK press. Cancel does not clear it, so after a cancel
   * it still holds the earlier text.
   */
  public static String getInputText() {
    return inputText;
  }

  private static final String[] strings;
  private static final String okCommand;
  private static final String cancelCommand;
  private static final String pasteCommand;
  private static JPanel panel;
  private static JTextField textField;
  private static JLabel extraLabel;
  private static String inputText="";
  private static boolean showExtraLabel = false;
  private static boolean logCancel = false;

  private InputDialog(Frame owner) {
    super(owner);
    initComponents();
    pack();
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }


  /**
   * The owner is used to construct the dialog only on the first call, and for positioning each
   * time, so later calls reuse the dialog with its first owner. The extra label is removed, or
   * inserted at index 0, to match the flag, and the dialog is repacked so its size fits the new
   * content.
   */
  public static void show(Component c, boolean showExtraLabel, boolean logCancel){
      Frame owner=JOptionPane.getFrameForComponent(c);
      InputDialog.showExtraLabel=showExtraLabel;
      InputDialog.logCancel=logCancel;
      if(dialog==null) dialog= new InputDialog(owner);

      if(extraLabel!=null && !showExtraLabel) {
          panel.remove(extraLabel);
          extraLabel=null;
          dialog.pack();
      }
      if(extraLabel==null && showExtraLabel) {
          extraLabel=new JLabel(Messages.getText(strings[8]));
          panel.add(extraLabel, 0);
          dialog.pack();
      }
      dialog.setLocationRelativeTo(owner);
      dialog.setVisible(true);
  }

  private void initComponents() {
    setModal(true);
    setResizable(false);
    JButton cancelBtn=createButton(cancelCommand);
    JButton oKBtn=createButton(okCommand);
    JButton btnPaste=createButton(pasteCommand);
    JButton leftInfoBtn=createButton(leftInfoCommand);
    JButton rightInfoBtn=createButton(rightInfoCommand);
    textField=new JTextField();
    JLabel label=new JLabel(Messages.getText(strings[11]));

    panel =new JPanel();
    panel .setLayout(new BoxLayout(panel , BoxLayout.Y_AXIS));
    panel .setAlignmentX(JPanel.LEFT_ALIGNMENT);
    panel .setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    if (showExtraLabel){
          extraLabel=new JLabel(Messages.getText(strings[8]));
          panel.add(extraLabel);
    }
    panel .add(label);  // 1st row
    panel .add(textField);       // 2nd row


    JPanel bp=new JPanel();
    bp.setLayout(new BoxLayout(bp,BoxLayout.LINE_AXIS));
    bp.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
    bp.add(Box.createHorizontalGlue());

    // Left to right the buttons are paste, left info, right info, OK and cancel, with 10-pixel
    // gaps, pushed to the right edge by the leading glue.
    bp.add(btnPaste);
    bp.add(Box.createRigidArea(new Dimension(10,0)));

    bp.add(leftInfoBtn);
    bp.add(Box.createRigidArea(new Dimension(10,0)));

    bp.add(rightInfoBtn);
    bp.add(Box.createRigidArea(new Dimension(10,0)));

    bp.add(oKBtn);
    bp.add(Box.createRigidArea(new Dimension(10,0)));

    bp.add(cancelBtn);

     Container cp=getContentPane();
     cp.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));

     cp.add (panel , strings[9]);
     cp.add(bp,strings[7]);

      // Pressing Enter in the text field triggers OK.
      getRootPane().setDefaultButton(oKBtn);

     getContentPane().add(panel, strings[9]);

    setTitle(Messages.getText(strings[10]));
  }

  /**
   * The localized label is also the action command, which is how actionPerformed tells the buttons
   * apart. Two buttons with the same label would both match the first branch that tests that
   * label.
   */
  private JButton createButton(String command) {
    JButton b=new JButton(command);
    b.setActionCommand(command);
    b.addActionListener(this);
    return b;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
        String command=e.getActionCommand();
      if (command.equals(cancelCommand)) {
          if (!logCancel){
              Dialogs.message(20, strings[0]);
          }
         result=RESULT_CANCEL;
         setVisible(false);
         return;
      }
      if (command.equals(okCommand)) {
         // The text is trimmed before it is stored, so leading and trailing spaces never reach
         // getInputText.
         inputText=textField.getText().trim();
         result=RESULT_OK;
         setVisible(false);
         return;
     }
      if (command.equals(leftInfoCommand)) {
          AppState.open(Messages.getText(strings[2]));
          return;
     }
      if (command.equals(rightInfoCommand)) {
          AppState.open(Messages.getText(strings[1]));
          return;
     }
      if (command.equals(pasteCommand)) {
          pasteFromClipboard();
      }
  }

   private static InputDialog dialog=null;

   private void pasteFromClipboard() {
      try {
          String link;
          Clipboard cb=Toolkit.getDefaultToolkit().getSystemClipboard();
          // Reads the clipboard as a plain string. The text field gets the trimmed copy, while the
          // info message shows the text as it was read.
          link=(String)cb.getContents(this).getTransferData(DataFlavor.stringFlavor);
          if (link!=null) {
            textField.setText(link.trim());
            Dialogs.info(strings[4]+link);
          }
      }
      catch(UnsupportedFlavorException unsup){
          // Reached when the clipboard holds no text, for example an image or a file list.
          Dialogs.message(20,strings[5]);
      }
      catch(IOException ioex){
          Dialogs.error(strings[6]+ioex.getMessage());
      }
      catch(Exception ex){
          Dialogs.error(strings[3]+ex.getMessage());
      }
    }
 private static final int RESULT_CANCEL=2;
 private static final int RESULT_OK=1;

  static {
    // Indexed texts used above: 0 is the cancel notice, 1 and 2 are info keys for the right and
    // left buttons, 3 to 6 are paste message texts, 7 and 9 are layout constraints, 8 is the
    // extra-label key, 10 the title key and 11 the prompt-label key.
    strings = new String[] {
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask("")),
        decode(unmask(""))
    };
    // These strings pass through Messages.getText, so they equal the button labels set by
    // createButton.
    cancelCommand = Messages.getText(decode(unmask("")));
    okCommand = Messages.getText(decode(unmask("")));
    pasteCommand = Messages.getText(decode(unmask("")));
    rightInfoCommand = Messages.getText(decode(unmask("")));
    leftInfoCommand = Messages.getText(decode(unmask("")));
  }

  private static final String leftInfoCommand;
  private static final String rightInfoCommand;

  // Single-character constants get an extra XOR; an empty input is returned as it is.
  private static char[] unmask(String s) {
    char[] cs = s.toCharArray();
    int length;
    do {
      length = cs.length;
      if (length >= 2 || length == 0) {
        return cs;
      }
    } while (length == 0);
    // Afterwards decode XORs position 0 with 49, so a one-character constant is changed by 49 ^ 13
    // = 60 in all.
    cs[0] ^= 0xd;
    return cs;
  }

  // XORs every character with a repeating five-value key.
  private static String decode(char[] cs) {
    // Changes the given array in place. The key is chosen by i % 5; for example, index 7 gives 7 %
    // 5 = 2, so key 105.
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 49;
          break;
        case 1:
          key = 20;
          break;
        case 2:
          key = 105;
          break;
        case 3:
          key = 124;
          break;
        default:
          key = 13;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs).intern();
  }

}
