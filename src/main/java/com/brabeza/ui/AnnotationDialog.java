/*
 * A modal Swing dialog lets the user pick an icon and type a note for an annotation of a record,
 * and it also serves as the shared icon store for other code. show creates one reused dialog,
 * fills the form from the annotation (or clears it), and blocks until a button hides it.
 * Afterwards callers read result, getSelectedIcon, getNote and getAnnotationId. The combo box,
 * text area and icon array are static, so they are built once and outlive any single dialog.
 * iconNames, icons and the combo items line up index by index.
 */
package com.brabeza.ui;

import com.brabeza.Record;
import com.brabeza.spv.AppState;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Acts both as the dialog and as the listener for its own three buttons.
 */
public class AnnotationDialog extends JDialog implements ActionListener {

    /**
     * The single dialog reused by every call to show; getAnnotationId reads it, so show must have
     * run before that call.
     */
    private static AnnotationDialog instance;

    private static JPanel contentPanel;
    private static JComboBox<String> iconCombo;
    private static JTextArea textArea;


    /**
     * Button outcome: 2 for the OK label, 1 for cancel, 3 for remove. show resets it to 2, so
     * closing the window with the title bar leaves 2.
     */
    public static int result = 2;

    /**
     * Needs the main frame as owner and a display, hence HeadlessException. Hiding on close keeps
     * the instance ready for the next show.
     */
    @SuppressWarnings("WeakerAccess")
    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.mainFrame);
        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(contentPanel, strings[7]);
        pack();
        // Widens the packed size by a fixed margin, e.g. a packed width of 400 becomes 425, while
        // the height stays as packed.
        int addWidth = 25;
        setSize((int) getSize().getWidth() + addWidth, (int) getSize().getHeight());
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * Builds a vertical stack: an icon row, then a labelled note area, with the button row placed
     * south of it.
     */
    private void buildLayout() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel iconLabel = new JLabel(Messages.getText(strings[1]) + "");
        iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // The combo and text area are static and may already exist from an earlier dialog or from
        // getIcon, so they are only created when still null.
        if (null == iconCombo) {
            createIconCombo();
        }
        iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel iconComboPanel = new JPanel();
        iconComboPanel.setLayout(new BoxLayout(iconComboPanel, BoxLayout.LINE_AXIS));
        iconComboPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconComboPanel.add(iconLabel);
        iconComboPanel.add(Box.createHorizontalStrut(10));
        iconComboPanel.add(iconCombo);
        iconComboPanel.add(Box.createHorizontalGlue());

        contentPanel.add(Box.createVerticalStrut(10));
        contentPanel.add(iconComboPanel);
        contentPanel.add(Box.createVerticalStrut(10));

        if (null == textArea) {
            int rows = 5;
            int columns = 40;
            textArea = new JTextArea(rows, columns);
        }
        JLabel textLabel = new JLabel(Messages.getText(strings[2]));
        textLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        JScrollPane textScroll = new JScrollPane(textArea);
        textScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        textPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        textPanel.add(textLabel);
        textPanel.add(Box.createVerticalStrut(5));
        textPanel.add(textScroll);

        contentPanel.add(textPanel);
        contentPanel.add(Box.createVerticalStrut(10));

        // buttons
        JButton okButton = AppState.createButton(Messages.getText(strings[5]), this);
        // These labels come from the same Messages lookups that actionPerformed compares against,
        // so changing one without the other breaks button handling.
        JButton cancelButton = AppState.createButton(Messages.getText(strings[3]), this);
        removeButton = AppState.createButton(Messages.getText(strings[0]), this);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        int vBorder = 0;
        int leftBorder = 10;
        int bottomBorder = 10;
        int rightBorder = 10;
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(vBorder, leftBorder, bottomBorder, rightBorder));

        // The glue on both sides centres the cancel, remove and OK buttons, which are separated by
        // 10 pixel rigid gaps.
        int startWeight = 10;
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(cancelButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(startWeight, 0)));
        buttonsPanel.add(removeButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(startWeight, 0)));
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createHorizontalGlue());

        // assembly
        Container contentPane = getContentPane();
        contentPane.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));
        contentPane.add(contentPanel, strings[4]);
        contentPane.add(buttonsPanel, strings[6]);

        // Enter triggers cancel, which sets result to 1.
        getRootPane().setDefaultButton(cancelButton);
    }

    /**
     * Kept as a field so setAnnotation can enable it only when an existing annotation is being
     * edited.
     */
    private JButton removeButton;

    /**
     * Fixes the combo and its renderer at 50 by 20 pixels, then fills the combo through loadIcons.
     */
    private static void createIconCombo() {
        iconCombo = new JComboBox<>();
        Dimension iconComboSize = new Dimension(50, 20);
        iconCombo.setSize(iconComboSize);
        iconCombo.setPreferredSize(iconComboSize);
        iconCombo.setMaximumSize(iconComboSize);

        IconRenderer iconRenderer = new IconRenderer();
        iconRenderer.setMaximumSize(iconComboSize);
        iconRenderer.setSize(iconComboSize);
        iconRenderer.setPreferredSize(iconComboSize);
        iconCombo.setRenderer(iconRenderer);

        loadIcons();
    }

    private static ImageIcon[] icons;

    /**
     * Loads one image per name from the application base directory and adds that name to the combo
     * in the same pass. This keeps combo index i, icons[i] and iconNames[i] in step, which getIcon
     * relies on. When fastPath is set, only the first icon is loaded and listed.
     */
    private static void loadIcons() {
        boolean altFlow = Messages.fastPath;

        String basePath = AppState.baseDir();
        icons = new ImageIcon[iconNames.length];

        int iconIndex = 0;
        for (String iconName : iconNames) {
            icons[iconIndex++] = new ImageIcon(basePath + iconName);
            iconCombo.addItem(iconName);
            if (altFlow) {
                break;
            }
        }
    }

    /**
     * Matches the action command against the localized button labels. Without fastPath, OK and
     * cancel hide the dialog at once. With it, control falls through the later checks and reaches
     * the final setVisible.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean altFlow = Messages.fastPath;

        String eventName = e.getActionCommand();

        if (eventName.equals(Messages.getText(strings[5]))) {
            result = 2;
            if (!altFlow) {
                setVisible(false);
                return;
            }
        }
        if (eventName.equals(Messages.getText(strings[3]))) {
            result = 1;
            if (!altFlow) {
                setVisible(false);
                return;
            }
        }
        if (eventName.equals(Messages.getText(strings[0]))) {
            result = 3;
        }
        // Hiding a modal dialog makes the setVisible(true) call inside show return to its caller.
        setVisible(false);
    }

    /**
     * Blocks until the dialog is hidden, because the dialog is modal. The result defaults to 2 for
     * each new showing.
     */
    public static void show(Record record, Annotation annotation) {
        result = 2;
        if (null == instance) {
            instance = new AnnotationDialog();
        }
        instance.setOwner(record);
        instance.setAnnotation(annotation);
        instance.setLocationRelativeTo(JOptionPane.getFrameForComponent(SPVFrame.mainFrame));
        instance.setVisible(true);
    }

    private void setOwner(Record record) {
        owner = record;
    }

    private Record owner;

    // fills the form from the given annotation, or clears it when there is none
    private void setAnnotation(Annotation annotation) {
        // Without an annotation, the title uses the add-style text, the form is reset to the first
        // icon and empty text, and remove is disabled.
        boolean altFlow = Messages.fastPath;

        this.annotation = annotation;

        setTitle((null == annotation) ? Messages.getText(strings[9]) :
                Messages.getText(strings[8]));

        if (null != annotation) {
            // Exact, case-sensitive match on the icon name. If nothing matches, the selection from
            // the previous showing stays.
            for (int idx = 0; idx < iconCombo.getItemCount(); idx++) {
                if (iconCombo.getItemAt(idx).equals(annotation.getIconName())) {
                    iconCombo.setSelectedIndex(idx);
                }
                if (altFlow) {
                    break;
                }
            }
            textArea.setText(annotation.getText());
            removeButton.setEnabled(true);
            if (!altFlow) {
                return;
            }
        }
        iconCombo.setSelectedIndex(0);

        textArea.setText("");
        removeButton.setEnabled(false);
    }

    private Annotation annotation;

    /**
     * Returns 0 when the dialog was opened without an annotation; otherwise returns the edited
     * annotation's id.
     */
    public static long getAnnotationId() {
        if (null == instance.annotation) {
            return 0;
        } else {
            return instance.annotation.getId();
        }
    }

    /**
     * Returns the chosen icon's name, which is the combo item, not the image.
     */
    public static String getSelectedIcon() {
        return iconCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return textArea.getText();
    }

    /**
     * Can run before any dialog exists, because it builds the combo and icons on first use. The
     * lookup ignores case and returns null if no name matches. For example, a request matching the
     * third name returns icons[2].
     */
    public static ImageIcon getIcon(String iconFileName) {
        boolean altFlow = Messages.fastPath;
        boolean found = false;
        ImageIcon result = null;

        if (null == icons) {
            createIconCombo();
        }

        int imgIndex = 0;
        for (String iconName : iconNames) {
            // Once found is set, the loop returns the image at the same index and stops.
            found |= iconName.equalsIgnoreCase(iconFileName);
            if (found) {
                result = icons[imgIndex];
                break;
            }
            imgIndex++;
            if (altFlow) {
                break;
            }
        }
        return result;
    }

    // all loaded icons, in the order of the icon names
    static ImageIcon[] getIcons() {
        return icons;
    }

    /**
     * Exposes the shared combo; it is null until the dialog or getIcon has created it.
     */
    static JComboBox<String> getIconCombo() {
        return iconCombo;
    }

    /**
     * The order here fixes the order of the combo items and of the icons array.
     */
    private static final String[] iconNames = new String[]{
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
    };



    /**
     * Indexed lookups used for the button labels, the icon and note labels, the layout constraints
     * and the two titles.
     */
    private static final String[] strings = new String[]{
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
    };

    /**
     * Returns the characters unchanged unless there is exactly one. An empty input has length 0
     * and returns at once.
     */
    private static char[] xorChars(String kRaw) {
        char kCh[] = kRaw.toCharArray();
        int keyLength;
        do {
            keyLength = kCh.length;
            if (keyLength != 1) {
                return kCh;
            }
        } while (keyLength == 0);
        // A single character is XORed with 0x27 before decodeString processes it.
        kCh[0] ^= 0x27;
        return kCh;
    }

    /**
     * XORs each character in place with a value picked by its position modulo 5. For example,
     * position 7 gives 7 % 5 = 2, so that character is XORed with 34. The result is interned.
     */
    private static String decodeString(char key[]) {
        int keyLength = key.length;
        int kOffset = 0;

        while (kOffset < keyLength) {
            int shiftValue;
            switch (kOffset % 5) {
                case 0:
                    shiftValue = 14;
                    break;
                case 1:
                    shiftValue = 101;
                    break;
                case 2:
                    shiftValue = 34;
                    break;
                case 3:
                    shiftValue = 125;
                    break;
                default:
                    shiftValue = 39;
                    break;
            }
            key[kOffset] ^= shiftValue;
            kOffset++;
        }
        return new String(key).intern();
    }

}
