/*
 * Runs a modal Swing preferences dialog with a category list on the left that swaps one of four
 * form panels (indices 0–3) into the content pane, plus Reset, OK and Cancel buttons. showDialog
 * first copies every setting from Settings into static fields through loadSettings. On first use
 * it then builds the single instance: the constructor runs initLayout, which runs initPanels, the
 * build methods and refreshControls. On later openings it only calls refreshControls to push the
 * fresh values into the existing widgets. Pressing OK runs saveSettings, which reads the widgets
 * back into the same static fields, validates them and writes them to Settings. Because all
 * widgets and values are static and shared by the one instance, the build methods depend on
 * loadSettings having filled fields such as sortMode and dateChoiceValue first.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.Entry;
import com.brabeza.FormatSettings;
import com.brabeza.spv.AppState;

/**
 * One lazily created modal instance serves every opening. It is its own ActionListener for the
 * buttons and the short-dates check box, and its own ListSelectionListener for the category list.
 */
public class PreferencesDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Created by the first showDialog call and reused afterwards, so widgets built in the
     * constructor keep their identity across openings.
     */
    private static PreferencesDialog instance;
    /**
     * The position of an entry in this list is the panel index that selectPanel switches on.
     */
    private static JList categoryList;
    // 0 while the dialog is open, 1 after OK, 2 after cancel or failed load
    public static int result;

    /**
     * These localized texts serve both as button labels and as action commands, because
     * createButton sets the command to the label text; actionPerformed compares incoming commands
     * against them.
     */
    private final static String cancelCommand;
    private final static String okCommand;
    private final static String resetCommand;
    /**
     * Preview texts shown in formatPreviewLabel for the second, third and fourth date choices;
     * they are also exposed through package getters.
     */
    private final static String sortByNameValue;
    private final static String sortByDateValue;
    private final static String sortByTypeValue;

    /**
     * The panel currently placed in the content pane; selectPanel removes it before adding the
     * next one.
     */
    private static JPanel currentPanel;
    private static FormPanel generalPanel;
    private static FormPanel formatPanel;
    private static FormPanel datePanel;
    private static FormPanel accountPanel;
    /**
     * Label column and input column of the account panel; the password row is appended to or
     * removed from the end of both by updatePasswordFields.
     */
    private static FormPanel accountFieldsLeft;
    private static FormPanel accountFieldsRight;
    private static FormPanel accountColumns;
    /**
     * Remembered so that answering No to the reset prompt resets only the panel that is visible.
     */
    private static int selectedPanelIndex;

    /**
     * Widgets of panel 0: two mode radios, the delay and count spinners, the unit combo, and the
     * check boxes and extension combo.
     */
    private static AmountField delaySpinner;
    private static JRadioButton modeRadioA;
    private static JRadioButton modeRadioB;
    private static AmountField countSpinner;
    private static JComboBox unitCombo;
    private static ButtonGroup modeGroup;
    private static JCheckBox enabledCheck;
    private static JComboBox extensionCombo;
    private static JCheckBox rememberCheck;

    /**
     * Widgets of panels 1 and 2: the date-choice radios with their preview label, the order
     * radios, and the sample and separator combos.
     */
    private static JLabel formatPreviewLabel;
    private static JRadioButton dateChoiceA;
    private static JRadioButton dateChoiceB;
    private static JRadioButton dateChoiceC;
    private static JRadioButton dateChoiceD;
    private static ButtonGroup dateChoiceGroup;
    private static JComboBox dateSeparatorCombo;
    private static JComboBox dateSampleCombo;
    private static JRadioButton orderRadioA;
    private static JRadioButton orderRadioB;
    private static JRadioButton orderRadioC;
    private static ButtonGroup orderGroup;
    private static JCheckBox showDateCheck;
    private static JCheckBox shortDatesCheck;
    private static JCheckBox hiddenFilesCheck;

    /**
     * Widgets of panel 3; the password label and field are shown only while showPasswordCheck is
     * ticked.
     */
    private static TextInput nameField;
    private static TextInput userField;
    private static TextInput limitField;
    private static JPasswordField passwordField;
    private static JCheckBox showPasswordCheck;
    private static JLabel passwordLabel;
    private static Dimension fieldSize;

    /**
     * Working copy of the settings: filled by loadSettings, used by the build methods as initial
     * widget states, and overwritten by saveSettings just before it writes them back.
     */
    private static String sortMode;
    private static int delayValue;
    private static int countValue;
    private static int maxValue;
    private static String extensionValue;
    private static boolean rememberValue;
    private static boolean hiddenValue;
    private static String dateChoiceValue;
    private static boolean shortDatesValue;
    private static boolean showDateValue;
    private static String dateFormatValue;
    private static String sortOrderValue;
    private static String dateSeparatorValue;
    private static boolean dateEnabledValue;
    private static String nameValue;
    private static String userValue;
    private static int limitValue;
    private static String passwordValue;
    /**
     * Set when the dialog opens on panel 3; while it is true, saveSettings refuses OK unless the
     * stored name is not default and the typed name and user are long enough. Every exit path
     * clears it.
     */
    private static boolean forceEditValue;

    /**
     * Texts of the three order radios; saveSettings maps the selected one to the stored order
     * names strings[17], strings[22] or strings[20].
     */
    private static final String orderLabelA;
    private static final String orderLabelB;
    private static final String orderLabelC;

    /**
     * Table of texts produced in the static initializer by xorChars followed by decodeString; the
     * rest of the class refers to entries by index.
     */
    private static final String[] strings;
    static {
        String[] stringsData = new String[50];
        stringsData[0] = decodeString(xorChars(""));
        stringsData[1] = decodeString(xorChars(""));
        stringsData[2] = decodeString(xorChars(""));
        stringsData[3] = decodeString(xorChars(""));
        stringsData[4] = decodeString(xorChars(""));
        stringsData[5] = decodeString(xorChars(""));
        stringsData[6] = decodeString(xorChars(""));
        stringsData[7] = decodeString(xorChars(""));
        stringsData[8] = decodeString(xorChars(""));
        stringsData[9] = decodeString(xorChars(""));
        stringsData[10] = decodeString(xorChars(""));
        stringsData[11] = decodeString(xorChars(""));
        stringsData[12] = decodeString(xorChars(""));
        stringsData[13] = decodeString(xorChars(""));
        stringsData[14] = decodeString(xorChars(""));
        stringsData[15] = decodeString(xorChars(""));
        stringsData[16] = decodeString(xorChars(""));
        stringsData[17] = decodeString(xorChars(""));
        stringsData[18] = decodeString(xorChars(""));
        stringsData[19] = decodeString(xorChars(""));
        stringsData[20] = decodeString(xorChars(""));
        stringsData[21] = decodeString(xorChars(""));
        stringsData[22] = decodeString(xorChars(""));
        stringsData[23] = decodeString(xorChars(""));
        stringsData[24] = decodeString(xorChars(""));
        stringsData[25] = decodeString(xorChars(""));
        stringsData[26] = decodeString(xorChars(""));
        stringsData[27] = decodeString(xorChars(""));
        stringsData[28] = decodeString(xorChars(""));
        stringsData[29] = decodeString(xorChars(""));
        stringsData[30] = decodeString(xorChars(""));
        stringsData[31] = decodeString(xorChars(""));
        stringsData[32] = decodeString(xorChars(""));
        stringsData[33] = decodeString(xorChars(""));
        stringsData[34] = decodeString(xorChars(""));
        stringsData[35] = decodeString(xorChars(""));
        stringsData[36] = decodeString(xorChars(""));
        stringsData[37] = decodeString(xorChars(""));
        stringsData[38] = decodeString(xorChars(""));
        stringsData[39] = decodeString(xorChars(""));
        stringsData[40] = decodeString(xorChars(""));
        stringsData[41] = decodeString(xorChars(""));
        stringsData[42] = decodeString(xorChars(""));
        stringsData[43] = decodeString(xorChars(""));
        stringsData[44] = decodeString(xorChars(""));
        stringsData[45] = decodeString(xorChars(""));
        stringsData[46] = decodeString(xorChars(""));
        stringsData[47] = decodeString(xorChars(""));
        stringsData[48] = decodeString(xorChars(""));
        stringsData[49] = decodeString(xorChars(""));
        strings = stringsData;
        // Starting at 2 rather than 0 lets the first showDialog call get past its "already open"
        // check.
        result = 2;
        // These pass through Messages.getText once here, so a button created from the same field
        // carries exactly the text that actionPerformed later compares.
        cancelCommand = Messages.getText(decodeString(xorChars("")));
        okCommand = Messages.getText(decodeString(xorChars("")));
        resetCommand = Messages.getText(decodeString(xorChars("")));
        sortByNameValue = Messages.getText(decodeString(xorChars("")));
        sortByDateValue = Messages.getText(decodeString(xorChars("")));
        sortByTypeValue = Messages.getText(decodeString(xorChars("")));
        currentPanel = null;
        generalPanel = null;
        formatPanel = null;
        datePanel = null;
        accountPanel = null;
        accountFieldsLeft = null;
        accountFieldsRight = null;
        accountColumns = null;
        selectedPanelIndex = 0;
        delaySpinner = null;
        modeRadioA = null;
        modeRadioB = null;
        countSpinner = null;
        unitCombo = null;
        modeGroup = null;
        enabledCheck = null;
        extensionCombo = null;
        rememberCheck = null;
        formatPreviewLabel = null;
        dateChoiceA = null;
        dateChoiceB = null;
        dateChoiceC = null;
        dateChoiceD = null;
        dateChoiceGroup = null;
        dateSeparatorCombo = null;
        dateSampleCombo = null;
        orderRadioA = null;
        orderRadioB = null;
        orderRadioC = null;
        orderGroup = null;
        showDateCheck = null;
        shortDatesCheck = null;
        hiddenFilesCheck = null;
        nameField = null;
        userField = null;
        limitField = null;
        passwordField = null;
        showPasswordCheck = null;
        passwordLabel = null;
        fieldSize = new Dimension(180, 20);
        forceEditValue = false;
        orderLabelA = Messages.getText(decodeString(xorChars("")));
        orderLabelB = Messages.getText(decodeString(xorChars("")));
        orderLabelC = Messages.getText(decodeString(xorChars("")));
    }

    /**
     * Opens the dialog on panel 0.
     */
    public static boolean showDialog(Frame frame) {
        return showDialog(frame, 0);
    }

    /**
     * Returns true at once if a session is already running (result is 0), so a second call cannot
     * stack another modal session. Otherwise it loads settings, builds or refreshes the widgets
     * and shows the dialog. It returns false, with result left at 2, only when loadSettings
     * reports failure.
     */
    public static boolean showDialog(Frame frame, int panelIndex) {
        if (result == 0) {
            return true;
        }
        if (loadSettings()) {
            result = 0;
            // On first use the constructor's initLayout already ends with refreshControls; later
            // openings must call it themselves to show the values just reloaded.
            if (instance == null) {
                instance = new PreferencesDialog(frame);
                if (BuildFlags.debug) {
                    refreshControls();
                }
            } else {
                refreshControls();
            }
            // Opening on panel 3 turns on the name and user length checks in saveSettings.
            if (panelIndex == 3) {
                forceEditValue = true;
            }
            instance.selectPanel(panelIndex);
            instance.setLocationRelativeTo(frame);
            // The dialog is modal, so this call blocks until actionPerformed hides it; result then
            // holds 1 for OK or 2 for Cancel.
            instance.setVisible(true);
            if (result == 0) { result = 2; forceEditValue = false; } // closed from the title bar
            return true;
        }
        result = 2;
        return false;
    }

    /**
     * Passing true to the JDialog constructor makes the dialog modal, titled from strings[37];
     * initLayout then builds all four panels and the buttons.
     */
    private PreferencesDialog(Frame frame) {
        super(frame, Messages.getText(strings[37]), true);
        getContentPane().setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.WEST, BorderLayout.SOUTH));
        initLayout();
    }

    /**
     * Copies each Settings value into its static field. The date order and pattern normally come
     * from Settings. When dates are enabled and the current entry has FormatSettings, they come
     * from the entry instead: DateOrderSwitch maps the entry's first-field ordinal to case 1, case
     * 2 or anything else. With BuildFlags.debug off, those cases store strings[17], strings[22] or
     * strings[20] respectively. The method ends by rebuilding the sample list and returns true.
     */
    private static boolean loadSettings() {
        boolean debug = BuildFlags.debug;
        sortMode = Settings.sortModeValue().getValue();
        delayValue = Settings.delayValue().getValue();
        countValue = Settings.countValue().getValue();
        maxValue = Settings.maxValue().getValue();
        extensionValue = Settings.extensionValue().getValue();
        rememberValue = Settings.rememberValue().getValue();
        hiddenValue = Settings.hiddenValue().getValue();
        dateChoiceValue = Settings.dateChoiceValue().getValue();
        shortDatesValue = Settings.shortDatesValue().getValue();
        showDateValue = Settings.showDateValue().getValue();
        dateEnabledValue = Settings.dateEnabledValue().getValue();
        Entry entry = SPVFrame.getEntry();
        if (dateEnabledValue && entry != null && entry.getFormatSettings() != null) {
            FormatSettings formatSettings = entry.getFormatSettings();
            String orderLabel;
            label: {
                switch (DateOrderSwitch.map[formatSettings.getFormatFirst().ordinal()]) {
                    case 1:
                        orderLabel = orderLabelA;
                        sortOrderValue = strings[17];
                        if (!debug) {
                            break label;
                        }
                    case 2:
                        orderLabel = orderLabelB;
                        sortOrderValue = strings[22];
                        if (!debug) {
                            break label;
                        }
                    default:
                        orderLabel = orderLabelC;
                        sortOrderValue = strings[20];
                }
            }
            // The pattern is derived from the entry's format value and the order name just chosen,
            // so the stored pattern and order agree.
            dateFormatValue = DateFormats.patternFor(formatSettings.getValue(), sortOrderValue);
            dateSeparatorValue = formatSettings.getDateSeparator();
            if (debug) {
                dateFormatValue = Settings.dateFormatValue().getValue();
                dateSeparatorValue = Settings.dateSeparatorValue().getValue();
                sortOrderValue = Settings.sortOrderValue().getValue();
            }
        } else {
            dateFormatValue = Settings.dateFormatValue().getValue();
            dateSeparatorValue = Settings.dateSeparatorValue().getValue();
            sortOrderValue = Settings.sortOrderValue().getValue();
        }
        nameValue = Settings.nameValue().getValue();
        userValue = Settings.userValue().getValue();
        limitValue = Settings.limitValue().getValue();
        passwordValue = Settings.passwordValue().getValue();
        // Before the panels are built, dateSampleCombo is null and refreshDateList does nothing.
        refreshDateList();
        return true;
    }

    /**
     * Reads the widgets into the static fields, validates them, then writes everything to
     * Settings. It returns false, leaving the dialog open and Settings unwritten, when the limit
     * field is not an integer or the forced account checks fail. The name, user and limit statics
     * are already updated at that point.
     */
    private static boolean saveSettings() {
        boolean debug = BuildFlags.debug;
        nameValue = nameField.getText();
        userValue = userField.getText();
        try {
            // For example, "12a" throws here; its message is shown and OK is refused.
            limitValue = Integer.parseInt(limitField.getText());
        } catch (NumberFormatException e) {
            Dialogs.showError(e.getMessage());
            return false;
        }
        // With forced editing on, a name of "abcde" (5 characters) or a user of "ab" (2
        // characters) fails this check, and so does any name while the stored name is still the
        // default.
        if (forceEditValue && (Settings.nameValue().isDefault() || nameValue.length() < 6 || userValue.length() < 3)) {
            Dialogs.show(20, strings[27]);
            return false;
        }
        // The typed password is kept only while the show-password box is ticked; otherwise the
        // default password value is stored.
        if (showPasswordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (debug) {
                passwordValue = Settings.passwordValue().getDefaultValue();
            }
        } else {
            passwordValue = Settings.passwordValue().getDefaultValue();
        }
        // When the selected mode equals the localized strings[12] text, the count field and unit
        // combo decide which of two stored mode names is saved and which count field receives the
        // number.
        sortMode = modeGroup.getSelection().getActionCommand();
        if (sortMode.equals(Messages.getText(strings[12]))) {
            String selectedItem = (String) unitCombo.getSelectedItem();
            String text = countSpinner.getText();
            // With the first unit selected (BuildFlags.debug off), the number goes to countValue
            // and the mode becomes strings[16]; with the other unit it goes to maxValue and the
            // mode becomes strings[10]. An empty field counts as 1, so "" yields 1 and "5" yields
            // 5.
            if (selectedItem.equals(Messages.getText(strings[11]))) {
                countValue = text.length() > 0 ? Integer.parseInt(text) : 1;
                sortMode = strings[16];
                if (debug) {
                    maxValue = text.length() > 0 ? Integer.parseInt(text) : 1;
                    sortMode = strings[10];
                }
            } else {
                maxValue = text.length() > 0 ? Integer.parseInt(text) : 1;
                sortMode = strings[10];
            }
        }
        delayValue = delaySpinner.getValue();
        extensionValue = (String) extensionCombo.getSelectedItem();
        rememberValue = rememberCheck.isSelected();
        // The pairings mirror refreshControls: enabledCheck holds hiddenValue and hiddenFilesCheck
        // holds showDateValue.
        hiddenValue = enabledCheck.isSelected();
        dateChoiceValue = dateChoiceGroup.getSelection().getActionCommand();
        shortDatesValue = shortDatesCheck.isSelected();
        showDateValue = hiddenFilesCheck.isSelected();
        sortOrderValue = orderGroup.getSelection().getActionCommand();
        String orderName;
        // Turns the selected order radio text into the stored order name, using the same mapping
        // as loadSettings and refreshDateList. With BuildFlags.debug off, label A gives
        // strings[17], label B gives strings[22] and anything else gives strings[20].
        label: {
            if (sortOrderValue.equals(orderLabelA)) {
                orderName = strings[17];
                if (!debug) {
                    break label;
                }
            }
            if (sortOrderValue.equals(orderLabelB)) {
                orderName = strings[22];
                if (debug) {
                    orderName = strings[20];
                }
            } else {
                orderName = strings[20];
            }
        }
        Settings.sortOrderValue().setValue(orderName);
        // The stored pattern is rebuilt from the index of the chosen sample and the order name, so
        // it follows the order just selected.
        dateFormatValue = DateFormats.patternFor(dateSampleCombo.getSelectedIndex(), orderName);
        dateSeparatorValue = (String) dateSeparatorCombo.getSelectedItem();
        dateEnabledValue = showDateCheck.isSelected();
        label2: {
            // Keeps the delay within the spinner's range of 1 to 100: 0 becomes 1 and 250 becomes
            // 100.
            if (delayValue < 1) {
                delayValue = 1;
                if (!debug) {
                    break label2;
                }
            }
            if (delayValue > 100) {
                delayValue = 100;
            }
        }
        // Counts below 1, including 0 shown by buildGeneralPanel for non-positive values, are
        // stored as 1.
        countValue = countValue < 1 ? 1 : countValue;
        maxValue = maxValue < 1 ? 1 : maxValue;
        Settings.sortModeValue().setValue(sortMode);
        Settings.delayValue().setValue(delayValue);
        Settings.countValue().setValue(countValue);
        Settings.maxValue().setValue(maxValue);
        Settings.extensionValue().setValue(extensionValue);
        Settings.rememberValue().setValue(rememberValue);
        Settings.hiddenValue().setValue(hiddenValue);
        Settings.dateChoiceValue().setValue(dateChoiceValue);
        Settings.dateFormatValue().setValue(dateFormatValue);
        Settings.dateSeparatorValue().setValue(dateSeparatorValue);
        Settings.dateSeparatorValue().setValue(dateSeparatorValue);
        Settings.dateEnabledValue().setValue(dateEnabledValue);
        Settings.shortDatesValue().setValue(shortDatesValue);
        Settings.showDateValue().setValue(showDateValue);
        Settings.nameValue().setValue(nameValue);
        Settings.userValue().setValue(userValue);
        Settings.limitValue().setValue(limitValue);
        Settings.passwordValue().setValue(passwordValue);
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean debug = BuildFlags.debug;
        String command = event.getActionCommand();
        if (command.equals(cancelCommand)) {
            forceEditValue = false;
            setVisible(false);
            result = 2;
            if (!debug) {
                return;
            }
        }
        if (command.equals(okCommand)) {
            if (!saveSettings()) {
                return;
            }
            forceEditValue = false;
            setVisible(false);
            result = 1;
            if (!debug) {
                return;
            }
        }
        if (command.equals(resetCommand)) {
            forceEditValue = false;
            // YES resets all four groups, NO resets only the visible panel's group, and CANCEL or
            // closing the prompt changes nothing. Each resetPanel call reloads the settings and
            // refreshes every control.
            switch (JOptionPane.showConfirmDialog(this, Messages.getText(strings[36]) + Messages.getText(strings[35]), Messages.getText(strings[33]), JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION:
                    resetPanel(0);
                    resetPanel(1);
                    resetPanel(2);
                    resetPanel(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (debug) {
                        resetPanel(selectedPanelIndex);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetPanel(selectedPanelIndex);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
                default:
                    break;
            }
            if (!debug) {
                return;
            }
        }
        // This matches the short-dates check box, which is created with the strings[31] text and
        // registers this dialog as its listener; ticking it greys out the date choices and shows a
        // notice.
        if (command.equals(Messages.getText(strings[31]))) {
            updateDateOptionsEnabled();
            if (shortDatesCheck.isSelected()) {
                Dialogs.show(10, strings[34]);
            }
        }
    }

    /**
     * The four date-choice radios are usable only while short dates is unticked.
     */
    private static void updateDateOptionsEnabled() {
        boolean enabled = !shortDatesCheck.isSelected();
        dateChoiceA.setEnabled(enabled);
        dateChoiceB.setEnabled(enabled);
        dateChoiceC.setEnabled(enabled);
        dateChoiceD.setEnabled(enabled);
    }

    /**
     * Swaps the visible panel. With BuildFlags.debug off, indices 0 to 3 pick the matching panel,
     * and any other index keeps the previous panel, which is removed and added back.
     * setSelectedIndex re-enters through valueChanged only when the list selection really changes,
     * and that nested call passes the same index.
     */
    private void selectPanel(int index) {
        boolean debug = BuildFlags.debug;
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        selectedPanelIndex = index;
        switch (selectedPanelIndex) {
            case 0:
                currentPanel = generalPanel;
                if (!debug) {
                    break;
                }
            case 1:
                currentPanel = formatPanel;
                if (!debug) {
                    break;
                }
            case 2:
                currentPanel = datePanel;
                if (!debug) {
                    break;
                }
            case 3:
                currentPanel = accountPanel;
                break;
            default:
                break;
        }
        // Uses the same layout constraint, strings[45], that initLayout uses when it first places
        // the panel.
        getContentPane().add(currentPanel, strings[45]);
        categoryList.setSelectedIndex(selectedPanelIndex);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Follows the user's click in the category list.
        selectPanel(categoryList.getSelectedIndex());
    }

    /**
     * Resets one group of Settings to defaults, then reloads the statics and refreshes the widgets
     * so the defaults appear. With BuildFlags.debug off, the groups are: 0 for mode, delay,
     * counts, extension, remember and hidden; 1 for date choice, short dates and show date; 2 for
     * date format and date-enabled; 3 for the account fields.
     */
    private void resetPanel(int index) {
        boolean debug = BuildFlags.debug;
        switch (index) {
            case 0:
                Settings.sortModeValue().reset();
                Settings.delayValue().reset();
                Settings.countValue().reset();
                Settings.maxValue().reset();
                Settings.extensionValue().reset();
                Settings.rememberValue().reset();
                Settings.hiddenValue().reset();
                if (!debug) {
                    break;
                }
            case 1:
                Settings.dateChoiceValue().reset();
                Settings.shortDatesValue().reset();
                Settings.showDateValue().reset();
                if (!debug) {
                    break;
                }
            case 2:
                Settings.dateFormatValue().reset();
                Settings.dateEnabledValue().reset();
                if (!debug) {
                    break;
                }
            case 3:
                Settings.nameValue().reset();
                Settings.userValue().reset();
                Settings.limitValue().reset();
                Settings.passwordValue().reset();
                break;
            default:
                break;
        }
        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the static values into existing widgets, so it must run only after initPanels. The
     * date-choice radio is picked by matching strings[19], strings[18] or strings[21], falling
     * back to the first radio. The order radios and the separator read Settings directly rather
     * than the static copies.
     */
    private static void refreshControls() {
        boolean debug = BuildFlags.debug;
        boolean matched = sortMode.equals(Messages.getText(strings[13]));
        modeRadioA.setSelected(matched);
        modeRadioB.setSelected(!matched);
        delaySpinner.setText(Integer.toString(delayValue));
        // Mirrors saveSettings: the strings[10] mode shows maxValue with the second unit; any
        // other mode shows countValue with the first unit.
        if (sortMode.equals(strings[10])) {
            countSpinner.setText(Integer.toString(maxValue));
            unitCombo.setSelectedItem(Messages.getText(strings[4]));
            if (debug) {
                countSpinner.setText(Integer.toString(countValue));
                unitCombo.setSelectedItem(strings[16]);
            }
        } else {
            countSpinner.setText(Integer.toString(countValue));
            unitCombo.setSelectedItem(Messages.getText(strings[11]));
        }
        extensionCombo.setSelectedItem(extensionValue);
        rememberCheck.setSelected(rememberValue);
        enabledCheck.setSelected(hiddenValue);
        label: {
            if (dateChoiceValue.equals(Messages.getText(strings[19]))) {
                dateChoiceB.setSelected(true);
                if (!debug) {
                    break label;
                }
            }
            if (dateChoiceValue.equals(Messages.getText(strings[18]))) {
                dateChoiceC.setSelected(true);
                if (!debug) {
                    break label;
                }
            }
            if (dateChoiceValue.equals(Messages.getText(strings[21]))) {
                dateChoiceD.setSelected(true);
                if (debug) {
                    dateChoiceA.setSelected(true);
                }
            } else {
                dateChoiceA.setSelected(true);
            }
        }
        String sortOrder = Settings.sortOrderValue().getValue();
        orderRadioA.setSelected(sortOrder.equals(strings[17]));
        orderRadioB.setSelected(sortOrder.equals(strings[22]));
        orderRadioC.setSelected(sortOrder.equals(strings[20]));
        // When DateFormats finds a matching format, that index is selected; on -1 the combo falls
        // back to the default pattern for the stored order.
        int matchedFormatIndex = DateFormats.matchedFormatIndex();
        if (matchedFormatIndex != -1) {
            dateSampleCombo.setSelectedIndex(matchedFormatIndex);
            if (debug) {
                dateSampleCombo.setSelectedItem(DateFormats.defaultPattern(Settings.sortOrderValue().getValue()));
            }
        } else {
            dateSampleCombo.setSelectedItem(DateFormats.defaultPattern(Settings.sortOrderValue().getValue()));
        }
        dateSeparatorCombo.setSelectedItem(Settings.dateSeparatorValue().getValue());
        shortDatesCheck.setSelected(shortDatesValue);
        updateDateOptionsEnabled();
        hiddenFilesCheck.setSelected(showDateValue);
        nameField.setText(nameValue);
        userField.setText(userValue);
        limitField.setText(Integer.toString(limitValue));
        // A default stored password is treated as no password, which leaves the box unticked and
        // hides the password row.
        if (Settings.passwordValue().isDefault()) {
            passwordValue = "";
        }
        showPasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        updatePasswordFields();
    }

    /**
     * Fixes the window at a scaled 430 by 320 and lays out three regions: the category list, the
     * selected panel and the button row. The list listener is added only after selectPanel(0), so
     * building the first panel does not fire valueChanged. OK is made the default button, so Enter
     * triggers it.
     */
    private void initLayout() {
        setResizable(false);
        setSize((int) AppState.scaled(430.0F), (int) AppState.scaled(320.0F));
        // The order of these four labels defines the indices 0 to 3 used by selectPanel and
        // resetPanel.
        Vector labels = new Vector();
        labels.add(Messages.getText(strings[44]));
        labels.add(Messages.getText(strings[47]));
        labels.add(Messages.getText(strings[25]));
        labels.add(Messages.getText(strings[38]));
        categoryList = new JList(labels);
        JScrollPane listScrollPane = new JScrollPane(categoryList);
        listScrollPane.setPreferredSize(new Dimension(120, 40));
        listScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel categoriesPanel = new JPanel();
        categoriesPanel.setLayout(new BoxLayout(categoriesPanel, BoxLayout.PAGE_AXIS));
        JLabel categoriesLabel = new JLabel(Messages.getText(strings[46]));
        categoriesLabel.setLabelFor(categoryList);
        categoriesPanel.add(categoriesLabel);
        categoriesPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        categoriesPanel.add(listScrollPane);
        categoriesPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        initPanels();
        selectPanel(0);
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonsPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        // The buttons are laid out as Reset, OK, Cancel after horizontal glue, which pushes them
        // to the right.
        buttonsPanel.add(resetButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);
        Container pane = getContentPane();
        pane.add(categoriesPanel, strings[48]);
        pane.add(currentPanel, strings[45]);
        pane.add(buttonsPanel, strings[49]);
        categoryList.addListSelectionListener(this);
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    /**
     * Row width is a scaled 220, widened by 1.3 when AppState asks for extra width; for example, a
     * scaled 220 becomes 286 pixels. Every row is 30 high, and each panel uses a 12-pixel strut
     * under its title.
     */
    private void initPanels() {
        double widthFactor;
        if (AppState.needsExtraWidth()) {
            widthFactor = 1.3;
        } else {
            widthFactor = 1.0;
        }
        Dimension dimension = new Dimension((int) (AppState.scaled(220.0F) * widthFactor), 30);
        buildGeneralPanel(dimension, 12);
        buildFormatPanel(dimension, 12);
        buildDatePanel(dimension, 12);
        buildAccountPanel(dimension, 12);
    }

    /**
     * Builds panel 3 as two vertical columns, with labels on the left and inputs on the right.
     * Each label and its field are added in the same order, with spacing, so rows line up. The
     * password row is not added here; updatePasswordFields appends it when needed.
     */
    private void buildAccountPanel(Dimension rowSize, int gap) {
        accountPanel = createSection();
        int leftWidth = (int) AppState.scaled(65.0F);
        int rightWidth = (int) AppState.scaled(160.0F);
        int columnHeight = (int) AppState.scaled(150.0F);
        int rowGap = (int) AppState.scaled(15.0F);
        accountFieldsLeft = new FormPanel(new Dimension(leftWidth, columnHeight), BoxLayout.Y_AXIS);
        accountFieldsRight = new FormPanel(new Dimension(rightWidth, columnHeight), BoxLayout.Y_AXIS);
        accountColumns = new FormPanel(new Dimension((int) rowSize.getWidth(), 200), BoxLayout.X_AXIS);
        accountFieldsLeft.addGap(AppState.scaled((int) AppState.scaled(4.0F)));
        accountFieldsLeft.addLabel(Messages.getText(strings[39]));
        accountFieldsLeft.addGap(AppState.scaled(rowGap));
        nameField = new TextInput(this, null);
        accountFieldsRight.addComponent(nameField);
        accountFieldsRight.addComponent(AppState.verticalGap());
        accountFieldsLeft.addLabel(Messages.getText(strings[40]));
        accountFieldsLeft.addGap(AppState.scaled(rowGap));
        userField = new TextInput(this, null);
        accountFieldsRight.addComponent(userField);
        accountFieldsRight.addComponent(AppState.verticalGap());
        accountFieldsLeft.addLabel(Messages.getText(strings[43]));
        accountFieldsLeft.addGap(AppState.scaled(rowGap));
        limitField = new TextInput(this, null);
        accountFieldsRight.addComponent(limitField);
        accountFieldsRight.addComponent(AppState.verticalGap());
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
        showPasswordCheck = new JCheckBox(Messages.getText(strings[42]));
        showPasswordCheck.addActionListener(new PasswordToggleListener(this));
        passwordLabel = new JLabel(Messages.getText(strings[41]) + strings[6]);
        accountColumns.addComponent(accountFieldsLeft);
        accountColumns.addComponent(accountFieldsRight);
        // Display order follows the array index: bold title, strut, the two columns, then the
        // show-password check box.
        Component components[] = new Component[4];
        components[3] = showPasswordCheck;
        components[0] = createBoldLabel(Messages.getText(strings[38]));
        components[2] = accountColumns;
        components[1] = Box.createVerticalStrut(gap);
        accountPanel.addComponents(components);
    }

    /**
     * Adds or removes the password label and field at the bottom of the columns. Container.add
     * first detaches a component from its current parent and Container.remove ignores a component
     * it does not hold, so repeated calls do not duplicate the row.
     */
    private static void updatePasswordFields() {
        if (showPasswordCheck.isSelected()) {
            accountFieldsLeft.addComponent(passwordLabel);
            accountFieldsRight.addComponent(passwordField);
            if (BuildFlags.debug) {
                accountFieldsLeft.remove(passwordLabel);
                accountFieldsRight.remove(passwordField);
            }
        } else {
            accountFieldsLeft.remove(passwordLabel);
            accountFieldsRight.remove(passwordField);
        }
        accountFieldsLeft.revalidate();
        accountFieldsLeft.repaint();
        accountColumns.revalidate();
        accountColumns.repaint();
    }

    /**
     * Builds panel 0 from five horizontal rows: the first mode radio with the delay spinner, the
     * second mode radio with the count spinner and unit combo, a check box, the extension combo
     * and the remember check box. Both spinners accept 1 to 100 in a three-column field.
     */
    private void buildGeneralPanel(Dimension rowSize, int gap) {
        generalPanel = createSection();
        FormPanel formPanel1 = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel formPanel2 = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel formPanel3 = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel formPanel4 = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel formPanel5 = new FormPanel(rowSize, BoxLayout.X_AXIS);
        modeRadioA = formPanel1.addRadio(Messages.getText(strings[13]), sortMode.equals(Messages.getText(strings[13])));
        modeRadioA.setText(new StringBuffer(modeRadioA.getText()).append(strings[6]).toString());
        formPanel1.addLabel(Messages.getText(strings[8]));
        delaySpinner = formPanel1.addSpinner(Integer.toString(delayValue), 1, 100, 3);
        formPanel1.addLabel(Messages.getText(strings[9]));
        formPanel1.setLayout(new BoxLayout(formPanel1, BoxLayout.X_AXIS));
        // Non-positive counts are shown as 0 here; saveSettings raises them back to 1.
        if (countValue < 1) {
            countValue = 0;
        }
        if (maxValue < 1) {
            maxValue = 0;
        }
        modeRadioB = formPanel2.addRadio(Messages.getText(strings[12]), sortMode.equals(strings[16]) || sortMode.equals(strings[10]));
        modeRadioB.setText(new StringBuffer(modeRadioB.getText()).append(strings[6]).toString());
        formPanel2.addLabel(Messages.getText(strings[3]));
        Vector units = new Vector();
        units.add(Messages.getText(strings[11]));
        units.add(Messages.getText(strings[4]));
        String countText;
        String selectedUnit;
        if (sortMode.equals(strings[10])) {
            countText = Integer.toString(maxValue);
            selectedUnit = Messages.getText(strings[4]);
            if (BuildFlags.debug) {
                countText = Integer.toString(countValue);
                selectedUnit = Messages.getText(strings[11]);
            }
        } else {
            countText = Integer.toString(countValue);
            selectedUnit = Messages.getText(strings[11]);
        }
        countSpinner = formPanel2.addSpinner(countText, 1, 100, 3);
        formPanel2.addLabel(" ");
        unitCombo = formPanel2.addCombo(units, selectedUnit);
        unitCombo.addItemListener(new UnitComboListener(this));
        // Both radios could start selected from their constructor flags, so the selection is set
        // explicitly: exactly one is on, A when the mode matches strings[13] and B otherwise.
        boolean matched = sortMode.equals(Messages.getText(strings[13]));
        modeRadioA.setSelected(matched);
        modeRadioB.setSelected(!matched);
        modeGroup = new ButtonGroup();
        modeGroup.add(modeRadioA);
        modeGroup.add(modeRadioB);
        enabledCheck = formPanel3.addCheck(Messages.getText(strings[5]), hiddenValue);
        Vector<String> extensions = new Vector<String>();
        extensions.add(Messages.getText(strings[0]));
        extensions.add(Messages.getText(strings[7]));
        formPanel4.addLabel(Messages.getText(strings[2]));
        extensionCombo = formPanel4.addCombo(extensions, extensionValue);
        formPanel4.addLabel(Messages.getText(strings[15]));
        rememberCheck = formPanel5.addCheck(Messages.getText(strings[1]), rememberValue);
        // Display order follows the array index: bold title, strut, then rows 1 to 5.
        Component[] components = new Component[7];
        components[1] = Box.createVerticalStrut(gap);
        components[0] = createBoldLabel(Messages.getText(strings[14]));
        components[4] = formPanel3;
        components[5] = formPanel4;
        components[6] = formPanel5;
        components[2] = formPanel1;
        components[3] = formPanel2;
        generalPanel.addComponents(components);
    }

    /**
     * Builds panel 1. The preview label's text follows the stored date choice: empty for the first
     * choice, then the by-name, by-date and by-type texts for the other three, and empty if
     * nothing matches. Each date-choice radio gets its own listener class, while the short-dates
     * box reports to actionPerformed.
     */
    private void buildFormatPanel(Dimension size, int gap) {
        boolean debug = BuildFlags.debug;
        formatPanel = createSection();
        FormPanel formPanel1 = new FormPanel(size, BoxLayout.X_AXIS);
        String choiceTextA = Messages.getText(strings[28]);
        String choiceTextB = Messages.getText(strings[19]);
        String choiceTextC = Messages.getText(strings[18]);
        String choiceTextD = Messages.getText(strings[21]);
        String previewText = "";
        label: {
            if (dateChoiceValue.equals(choiceTextA)) {
                previewText = "";
                if (!debug) {
                    break label;
                }
            }
            if (dateChoiceValue.equals(choiceTextB)) {
                previewText = sortByNameValue;
                if (!debug) {
                    break label;
                }
            }
            if (dateChoiceValue.equals(choiceTextC)) {
                previewText = sortByDateValue;
                if (!debug) {
                    break label;
                }
            }
            if (dateChoiceValue.equals(choiceTextD)) {
                previewText = sortByTypeValue;
            }
        }
        // The icon path is AppState's icon directory joined with strings[32].
        formatPreviewLabel = formPanel1.addIconLabel(previewText, new ImageIcon(AppState.iconDir() + strings[32]));
        dateChoiceA = formPanel1.addRadio(choiceTextA, dateChoiceValue.equals(choiceTextA));
        dateChoiceB = formPanel1.addRadio(choiceTextB, dateChoiceValue.equals(choiceTextB));
        dateChoiceC = formPanel1.addRadio(choiceTextC, dateChoiceValue.equals(choiceTextC));
        dateChoiceD = formPanel1.addRadio(choiceTextD, dateChoiceValue.equals(choiceTextD));
        dateChoiceGroup = new ButtonGroup();
        dateChoiceGroup.add(dateChoiceA);
        dateChoiceGroup.add(dateChoiceB);
        dateChoiceGroup.add(dateChoiceC);
        dateChoiceGroup.add(dateChoiceD);
        dateChoiceA.addActionListener(new EmptyChoiceListener(this));
        dateChoiceB.addActionListener(new FirstChoiceListener(this));
        dateChoiceC.addActionListener(new SecondChoiceListener(this));
        dateChoiceD.addActionListener(new ThirdChoiceListener(this));
        FormPanel formPanel2 = new FormPanel(size, BoxLayout.X_AXIS);
        shortDatesCheck = formPanel2.addCheck(Messages.getText(strings[31]), shortDatesValue);
        shortDatesCheck.addActionListener(this);
        FormPanel formPanel3 = new FormPanel(size, BoxLayout.X_AXIS);
        hiddenFilesCheck = formPanel3.addCheck(Messages.getText(strings[30]), showDateValue);
        Component components[] = new Component[9];
        components[0] = createBoldLabel(Messages.getText(strings[29]));
        components[1] = Box.createVerticalStrut(gap);
        components[2] = formatPreviewLabel;
        components[3] = dateChoiceA;
        components[4] = dateChoiceB;
        components[5] = dateChoiceC;
        components[6] = dateChoiceD;
        components[7] = formPanel2;
        components[8] = formPanel3;
        formatPanel.addComponents(components);
    }

    /**
     * Builds panel 2. The three order radios start unselected, and refreshControls selects the one
     * matching the stored order. The sample combo lists today's date in every known format for the
     * current order, and the separator combo offers Messages.options with the stored separator
     * preselected.
     */
    private void buildDatePanel(Dimension dimension, int gap) {
        datePanel = createSection();
        datePanel.add(createBoldLabel(Messages.getText(strings[25])));
        datePanel.add(Box.createVerticalStrut(gap));
        datePanel.addLabel(Messages.getText(strings[23]));
        orderRadioA = datePanel.addRadio(orderLabelA, false);
        orderRadioB = datePanel.addRadio(orderLabelB, false);
        orderRadioC = datePanel.addRadio(orderLabelC, false);
        SortOrderListener listener = new SortOrderListener(this);
        orderRadioA.addActionListener(listener);
        orderRadioB.addActionListener(listener);
        orderRadioC.addActionListener(listener);
        orderGroup = new ButtonGroup();
        orderGroup.add(orderRadioA);
        orderGroup.add(orderRadioB);
        orderGroup.add(orderRadioC);
        String datePatternValue = Settings.dateFormatValue().getValue();
        String datePeriodValue = Settings.dateSeparatorValue().getValue();
        Vector samples = DateFormats.formatAll(Calendar.getInstance().getTime(), Settings.sortOrderValue().getValue());
        FormPanel samplePanel = new FormPanel(dimension, BoxLayout.X_AXIS);
        dateSampleCombo = samplePanel.addCombo(samples, datePatternValue);
        FormPanel separatorPanel = new FormPanel(dimension, BoxLayout.X_AXIS);
        separatorPanel.addLabel(strings[26]);
        dateSeparatorCombo = separatorPanel.addCombo(Messages.options, datePeriodValue);
        // The separator combo's listener receives the separator value that was stored when the
        // panel was built.
        dateSeparatorCombo.addItemListener(new DateListListener(this, datePeriodValue));
        datePanel.add(separatorPanel);
        datePanel.add(samplePanel);
        datePanel.add(Box.createVerticalStrut(gap));
        FormPanel checkPanel = new FormPanel(dimension, BoxLayout.X_AXIS);
        showDateCheck = checkPanel.addCheck(strings[24], dateEnabledValue);
        datePanel.add(showDateCheck);
    }

    /**
     * Every panel uses the same 240 by 200 vertical FormPanel with extra top padding, so switching
     * panels keeps the layout steady.
     */
    private FormPanel createSection() {
        FormPanel panel = new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * The action command equals the label, which lets actionPerformed identify the button from the
     * text alone.
     */
    private JButton createButton(String text) {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    /**
     * Keeps the label's own font family and size and changes only the style to bold.
     */
    private JLabel createBoldLabel(String name) {
        JLabel label = new JLabel(name);
        String fontName = label.getFont().getName();
        int fontSize = label.getFont().getSize();
        label.setFont(new Font(fontName, Font.BOLD, fontSize));
        return label;
    }

    /**
     * Rebuilds the sample combo after the order changes, keeping the same position in the list.
     * The order name is taken from the radios with the saveSettings mapping, and strings[20] is
     * used when neither A nor B is selected. For example, if sample 2 was selected, sample 2 is
     * selected again, now formatted in the new order. If nothing was selected, the default pattern
     * for that order is chosen. Nothing happens while the combo is still null.
     */
    private static void refreshDateList() {
        boolean debug = BuildFlags.debug;
        if (null != dateSampleCombo) {
            String orderName;
            label28:
            {
                if (orderRadioA.isSelected()) {
                    orderName = strings[17];
                    if (!debug) {
                        break label28;
                    }
                }
                if (orderRadioB.isSelected()) {
                    orderName = strings[22];
                    if (debug) {
                        orderName = strings[20];
                    }
                }
                else {
                    orderName = strings[20];
                }
            }

            // The index is read before removeAllItems, which clears the selection.
            int selectedIndex = dateSampleCombo.getSelectedIndex();
            dateSampleCombo.removeAllItems();
            Iterator iterator = DateFormats.formatAll(Calendar.getInstance().getTime(), orderName).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    dateSampleCombo.addItem((String) iterator.next());
                    if (debug) {
                        break;
                    }
                    continue;
                }
                if (selectedIndex != -1) {
                    dateSampleCombo.setSelectedIndex(selectedIndex);
                    if (!debug) {
                        return;
                    }
                }
                break;
            }

            dateSampleCombo.setSelectedItem(DateFormats.defaultPattern(orderName));
        }
    }

    /**
     * Lets other classes of this package redraw the password row after the check box changes.
     */
    static void refreshPasswordFields() {
        updatePasswordFields();
    }

    /**
     * Package-level accessors that give other classes of this package the static widgets and
     * values.
     */
    static int getMaxValue() {
        return maxValue;
    }

    static AmountField getCountSpinner() {
        return countSpinner;
    }

    static int getCountValue() {
        return countValue;
    }

    static JLabel getFormatPreviewLabel() {
        return formatPreviewLabel;
    }

    static String getSortByNameValue() {
        return sortByNameValue;
    }

    static String getSortByDateValue() {
        return sortByDateValue;
    }

    static String getSortByTypeValue() {
        return sortByTypeValue;
    }

    /**
     * Lets other classes of this package rebuild the date samples, for example after the order
     * radios change.
     */
    static void refreshDates() {
        refreshDateList();
    }

    static JComboBox getDateSeparatorCombo() {
        return dateSeparatorCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // First step of decoding the string table: single-character strings get an extra XOR
    private static char[] xorChars(String input) {
        char[] targetChars;
        char[] protectChars = input.toCharArray();
        char[] targetMask = protectChars;
        // Only an input of exactly one character gets this extra XOR with 29; an empty input is
        // returned unchanged. toCharArray returns a new array, so the caller's String is never
        // altered.
        if ((targetChars = protectChars).length < 2 && targetMask.length != 0) {
            targetChars[0] = (char)(targetChars[0] ^ 29);
        }
        return targetChars;
    }

    // Second step of decoding the string table: XOR with a five-value repeating key
    private static String decodeString(char[] input) {
        String targetLabel;
        char[] protectChars = input;
        // The loop is guarded by the length, so an empty array skips it entirely.
        int arrayLength = protectChars.length;
        int arrayIndex = 0;
        boolean arrayMask = arrayLength > 0;
        while (arrayMask) {
            // The key repeats every five positions, chosen by index % 5; for example, index 7
            // gives 7 % 5 = 2, so that character is XORed with '2'. A single character is XORed
            // twice in total: first with 29 in xorChars, then with '=' here.
            protectChars[arrayIndex] = (char)(protectChars[arrayIndex]
                    ^ (arrayIndex % 5 == 0 ? ('=') : (arrayIndex % 5 == 1 ? (';') : (arrayIndex % 5 == 2 ? ('2')
                            : (arrayIndex % 5 == 3 ? ('O') : (29))))));
            ++arrayIndex;
            arrayMask = arrayIndex < arrayLength;
        }
        // intern makes equal results share one String instance.
        targetLabel = new String(protectChars).intern();
        return targetLabel;
    }
}
