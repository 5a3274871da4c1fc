/*
 * Provides one modal note editor shared across the program, with a static message that outlives
 * the dialog. display builds the dialog on first use and shows the same instance again afterwards.
 * setMessage writes both the static text area and the stored string, while storeMessage and the
 * getters touch only the string. The title, button labels and layout keys come from the strings
 * table, which is decoded when the class loads.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.spv.AppState;

public class NoteDialog extends JDialog
{
   /**
    * Built once by display and reused afterwards; closing only hides it.
    */
   private static NoteDialog dialog;
   private static JTextArea textArea;
   /**
    * Seeds the text area when the dialog is built, and stays set after the dialog is hidden.
    */
   private static String message = "";// last message set

   /**
    * @throws HeadlessException
    */
   public NoteDialog(Frame frame) throws HeadlessException
   {
      super(frame);
      // Being modal makes display block the caller until the dialog is hidden, so callers can read
      // the message right after display returns.
      setModal(true);
      setResizable(false);
      initComponents();
      setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);// Closing simply hides it
      setTitle(Messages.getText(NoteDialog.strings[0]));
   }

   /**
    * Set the message displayed by the dialog.
    *
    * @param lastMessage the message to display.
    */
   static void setMessage(final String lastMessage)
   {
      // Before any dialog exists only the stored string changes; initComponents later puts it into
      // the new text area.
      if (null != textArea)
      {
         textArea.setText(lastMessage);
      }
      message = lastMessage;
   }

   /**
    * Answer the message currently stored for the dialog.
    *
    * @return  the message.
    */
   static String getMessage()
   {
      return message;
   }

   private void initComponents()
   {
      // Replaces the static text area, so a newly built dialog starts with the current message in
      // an area 8 rows by 80 columns.
      textArea = new JTextArea(message, 8, 80);
      JScrollPane scroller = new JScrollPane(textArea);

      DismissAction dismissAction = new DismissAction(this);
      ConfirmAction confirmAction = new ConfirmAction(this);

      // Button labels are looked up through Messages using keys decoded from strings.
      JButton confirmButton = AppState.createButton(Messages.getText(NoteDialog.strings[2]), confirmAction);

      JButton dismissButton = AppState.createButton(Messages.getText(NoteDialog.strings[4]), dismissAction);

      // Place the scroll pane in a panel with an empty border
      JPanel messagePanel = new JPanel();
      messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
      messagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      messagePanel.add(scroller);

      // Place the buttons in a panel
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(confirmButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(dismissButton);

      // Place the components on the panel
      Container contentPane = getContentPane();
      // The content pane uses BlankRegionLayout with the center and south regions; panels are
      // added under constraint keys taken from strings.
      contentPane.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));
      contentPane.add(messagePanel, NoteDialog.strings[1]);
      contentPane.add(buttonPanel, NoteDialog.strings[5]);
      getContentPane().add(messagePanel, NoteDialog.strings[3]);
      // Enter pressed in the dialog fires the confirm button.
      getRootPane().setDefaultButton(confirmButton);

      pack();
   }

   /**
    * Display the dialog in a position relative to the supplied component.
    *
    * @param comp  the component to position the dialog on
    */
   public static void display(final Component comp)
   {
      // The owner frame counts only when the dialog is first built. Later calls keep the first
      // owner and just center the dialog on the frame found now.
      Frame frame = JOptionPane.getFrameForComponent(comp);
      if (null == dialog)
      {
         dialog = new NoteDialog(frame);
      }
      dialog.setLocationRelativeTo(frame);
      dialog.setVisible(true);
   }

   /**
    * Store the message.
    * @param message   the message to store.
    * @return  the message passed in for method chaining.
    */
   static String storeMessage(String message)
   {
      // Changes only the stored string, not the text area, so a built dialog keeps its old text
      // until setMessage runs.
      NoteDialog.message = message;
      return message;
   }

   /**
    * Answer the currently active instance of the dialog.
    *
    * @return  the dialog.
    */
   static NoteDialog getInstance()
   {
      return dialog;
   }

   /**
    * Answer with the text area component of the dialog.
    *
    * @return  the text area.
    */
   static JTextArea getTextArea()
   {
      return textArea;
   }

   /**
    * Answer with the last message stored for this dialog.
    *
    * @return  the last message.
    */
   static String getLastMessage()
   {
      // Reads the same field as getMessage.
      return message;
   }

   // Strings are stored XOR-encoded with a five-value key
   private static String decode(String encoded)
   {
      // XORs each character with one of five keys picked by its index modulo 5, so indexes 0 and 5
      // share a key. XOR is its own inverse, so the same routine would also encode. The result is
      // interned.
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 76;
               break;
            case 1:
               key = 74;
               break;
            case 2:
               key = 107;
               break;
            case 3:
               key = 6;
               break;
            default:
               key = 122;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Decoded once during class initialization. Index 0 titles the dialog, 2 and 4 label the
    * confirm and dismiss buttons, and 1, 3 and 5 are layout constraints.
    */
   private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
}
