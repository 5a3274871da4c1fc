package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Duration;
import net.sf.mpxj.TimeUnit;
import com.brabeza.Record;
import com.brabeza.spv.AppState;

/**
 * Panel for entering data for a record in several steps.
 */
public class EntryPanel extends FormPanel implements ActionListener {

	public static int kind = 2;

	private final static String modeOneCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String modeTwoCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String modeThreeCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String refreshCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String submitCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String helpCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String optionA = Messages.getText(xorToString(xorToChars("")));

	private final static String optionB = Messages.getText(xorToString(xorToChars("")));

	private final static String optionC = Messages.getText(xorToString(xorToChars("")));

	private final static String optionD = Messages.getText(xorToString(xorToChars("")));

	private final static String optionE = Messages.getText(xorToString(xorToChars("")));

	private final static String toggleLabel = Messages.getText(xorToString(xorToChars("")));

	private final static String toggleLabelAlt = Messages.getText(xorToString(xorToChars("")));

	private static Vector<String> choices;

	private static EntryPanel instance;

    private static FormPanel topPanel;

    private static FormPanel sectionPanel;

    private static FormPanel editPanel;

    private static FormPanel reviewPanel;

    private static FormPanel buttonPanel;

    private static ButtonGroup modeGroup;

    private static JButton submitButton;

    private static JButton cancelButton;

    private static JButton backButton;

    private static JButton toggleButton;

	private static Record target;

    private static int step = 1;

	private static Dimension fieldSize;

    private static FormPanel titleRow;

    private static FormPanel modeRow;

    private static FormPanel amountRow;

    private static FormPanel dateRow;

    private static FormPanel actionRow;

    private static FormPanel headerRow;

	private static DateField startDateField;

	private static DateField endDateField;

    private static AmountField amountField;

    private static AmountField secondAmountField;

	private static JComboBox unitCombo;

	private static JLabel startHint;

	private static JLabel endHint;

	private final static Dimension labelSize;

	private static final Dimension buttonSize;

	private static final Dimension gapSize;

	private final static String[] strings = {
	        xorToString(xorToChars("")), // 0
			xorToString(xorToChars("")), // 1
			xorToString(xorToChars("")), // 2
			xorToString(xorToChars("")), // 3
			xorToString(xorToChars("")), // 4
			xorToString(xorToChars("")), // 5
			xorToString(xorToChars("")), // 6
			xorToString(xorToChars("")), // 7
			xorToString(xorToChars("")), // 8
			xorToString(xorToChars("")), // 9
			xorToString(xorToChars("")), // 10
			xorToString(xorToChars("")), // 11
			xorToString(xorToChars("")), // 12
			xorToString(xorToChars("")), // 13
			xorToString(xorToChars("")), // 14
			xorToString(xorToChars("")), // 15
			xorToString(xorToChars("")), // 16
			xorToString(xorToChars("")), // 17
			xorToString(xorToChars("")), // 18
			xorToString(xorToChars("")), // 19
			xorToString(xorToChars("")), // 20
			xorToString(xorToChars("")), // 21
			xorToString(xorToChars("")), // 22
			xorToString(xorToChars("")) // 23
	};

	public EntryPanel(Dimension size, int vgap, int hgap) {
        super(size, vgap, hgap);
        topPanel = new FormPanel(new Dimension(1000, (int) size.getHeight()), vgap, hgap);
        sectionPanel = new FormPanel(size, vgap, hgap);
        editPanel = new FormPanel(size, vgap, hgap);
        reviewPanel = new FormPanel(size, vgap, hgap);
		instance = this;
		startDateField = new DateField(this, null);
		endDateField = new DateField(this, null);
		initControls();
	}

    private void initControls() {
        titleRow = new FormPanel(fieldSize, 0);
        modeRow = new FormPanel(fieldSize, 0);
        amountRow = new FormPanel(fieldSize, 0);
        dateRow = new FormPanel(fieldSize, 0);
        actionRow = new FormPanel(fieldSize, 0);
        headerRow = new FormPanel(fieldSize, 0);
        submitButton = AppState.createButton(submitCommand, this);
        buttonPanel = new FormPanel(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        toggleButton = new JButton(new BackAction(this, toggleLabel));
        backButton = AppState.createButton(helpCommand, this);
        cancelButton = AppState.createButton(refreshCommand, this);
        step = 0;
        refreshStep();
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(backButton);
    }

	private static String currentDateHint() {
		String dateFormatString = DateFormats.dateFormat().toPattern();
		return strings[4] + dateFormatString.toLowerCase() + strings[3];
	}

    private static void refreshStep() {
        showStep(step);
    }

	public static void showStep(int step) {
        EntryPanel.step = step;
        instance.setVisible(false);
        instance.removeAll();
        String dateFormatString = DateFormats.dateFormat().toPattern();
        startHint = new JLabel(strings[4] + dateFormatString.toLowerCase() + strings[3]);
        endHint = new JLabel(strings[4] + dateFormatString.toLowerCase() + strings[3]);
        headerRow.removeAll();
        titleRow.removeAll();
        modeRow.removeAll();
        amountRow.removeAll();
        dateRow.removeAll();
        actionRow.removeAll();
        resetFields();
        switch (step) {
        case 0:
            buildModeStep();
            break;

        case 1:
            buildAmountStep();
            break;

        case 2:
            buildSecondStep();
            break;

        case 3:
            buildReviewStep();
            break;
		}
        layoutButtons();
        instance.add(buttonPanel);
		instance.setVisible(true);
	}

	private Date parseDate(String dateString) {
		Date date = null;
		if (null != dateString && 0 != dateString.length()) {
            SimpleDateFormat dateFormat = DateFormats.dateFormat();
            dateFormat.setLenient(false);
			try {
				date = dateFormat.parse(dateString);
			} catch (ParseException e) {
				Dialogs.showError(Messages.getText(strings[11]));
				return null;
			}
		} else {
			Dialogs.showError(Messages.getText(strings[11]));
			return null;
		}
		return date;
	}

	private static void resetFields() {
		toggleButton.setText(toggleLabel);
		MessageDialog2.setMessage("");
	}

    public static void checkProfile() {
		if ((Settings.getInstance().isIncomplete()) || (Settings.getInstance().getName().equals(""))) {
			Dialogs.showMessage(20, strings[12]);
			PreferencesDialog.showDialog(SPVFrame.mainFrame, 3);
		}
	}

    private static void buildModeStep() {
        topPanel.removeAll();
        headerRow.addLabel(Messages.getText(strings[0]));
        headerRow.addGap();
        final Font font = headerRow.getFont();
        String name = font.getName();
        final Font boldFont = new Font(name, Font.BOLD, font.getSize());
        String temp = SPVFrame.getEntry().getName();
		LabelRow label2 = new LabelRow(temp, labelSize, boldFont);
		headerRow.addLabel(label2);
		final Font italicFont = new Font(name, Font.ITALIC, font.getSize());
		LabelRow label1 = new LabelRow(Messages.getText(strings[1]), labelSize, italicFont);
		titleRow.addLabel(label1);
        JRadioButton modeOneRadioButton = modeRow.addRadio(modeOneCommand, false);
        JRadioButton modeTwoRadioButton = amountRow.addRadio(modeTwoCommand, false);
        JRadioButton modeThreeRadioButton = dateRow.addRadio(modeThreeCommand, false);
        modeGroup = new ButtonGroup();
        modeGroup.add(modeOneRadioButton);
        modeGroup.add(modeTwoRadioButton);
        modeGroup.add(modeThreeRadioButton);
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(headerRow);
        topPanel.add(titleRow);
        topPanel.add(modeRow);
        topPanel.add(amountRow);
        topPanel.add(dateRow);
        submitButton.setText(Messages.getText(strings[2]));
        buttonPanel.add(cancelButton);
        instance.add(topPanel);
    }

    private static void buildAmountStep() {
        FormPanel panel = sectionPanel;
        titleRow.addLabel(Messages.getText(strings[21]));
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startDateField);
        titleRow.add(AppState.horizontalGap());
        String dateHint = currentDateHint();
        titleRow.addLabel(dateHint);
        modeRow.addLabel(Messages.getText(strings[1]));
        JRadioButton sshModeRadioButton = amountRow.addRadio(Messages.getText(strings[14]), false);
        amountRow.add(AppState.horizontalGap());
        amountField = amountRow.addSpinner("", 0, Short.MAX_VALUE, 3);
        amountRow.add(AppState.horizontalGap());
        unitCombo = amountRow.addCombo(choices, optionB);
        JRadioButton amtModeRadioButton = dateRow.addRadio(Messages.getText(strings[20]), false);
        secondAmountField = new AmountField("", 6);
        dateRow.add(AppState.horizontalGap());
        dateRow.add(secondAmountField);
        dateRow.add(AppState.horizontalGap());
        dateRow.add(endHint);
        modeGroup = new ButtonGroup();
        modeGroup.add(sshModeRadioButton);
        modeGroup.add(amtModeRadioButton);
        actionRow.add(toggleButton);
        panel.removeAll();
        panel.add(titleRow);
        panel.add(modeRow);
        panel.add(amountRow);
        panel.add(dateRow);
        panel.add(Box.createRigidArea(gapSize));
        panel.add(actionRow);
        submitButton.setText(submitCommand);
        buttonPanel.remove(cancelButton);
        instance.add(panel);
    }

    private static void buildSecondStep() {
        titleRow.addLabel(Messages.getText(strings[9]));
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startDateField);
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startHint);
        modeRow.addLabel(Messages.getText(strings[1]));
        JRadioButton sshModeRadioButton = amountRow.addRadio(Messages.getText(strings[7]), false);
        amountRow.add(AppState.horizontalGap());
        amountField = amountRow.addSpinner("", 0, 100, 10);
        amountRow.add(AppState.horizontalGap());
        amountRow.addLabel(Messages.getText(strings[8]));
        JRadioButton amtModeRadioButton = dateRow.addRadio(Messages.getText(strings[10]), false);
        dateRow.add(AppState.horizontalGap());
        secondAmountField = dateRow.addSpinner("", 0, Short.MAX_VALUE, 10);
        dateRow.add(AppState.horizontalGap());
        dateRow.addLabel(Messages.getText(strings[6]));
        dateRow.add(AppState.horizontalGap());
        unitCombo = dateRow.addCombo(choices, optionB);
        dateRow.add(AppState.horizontalGap());
        dateRow.addLabel(Messages.getText(strings[5]));
        modeGroup = new ButtonGroup();
        modeGroup.add(sshModeRadioButton);
        modeGroup.add(amtModeRadioButton);
        actionRow.add(toggleButton);
        editPanel.removeAll();
        editPanel.add(titleRow);
        editPanel.add(modeRow);
        editPanel.add(amountRow);
        editPanel.add(dateRow);
        editPanel.add(Box.createRigidArea(gapSize));
        editPanel.add(actionRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(cancelButton);
        instance.add(editPanel);
    }

    private static void buildReviewStep() {
        titleRow.addLabel(Messages.getText(strings[9]));
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startDateField);
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startHint);
        modeRow.addLabel(Messages.getText(strings[1]));
        JRadioButton sshModeRadioButton = amountRow.addRadio(Messages.getText(strings[19]), false);
        amountRow.add(AppState.horizontalGap());
        amountRow.add(endDateField);
        amountRow.add(AppState.horizontalGap());
        amountRow.add(endHint);
        JRadioButton amtModeRadioButton = dateRow.addRadio(Messages.getText(strings[22]), false);
        dateRow.add(AppState.horizontalGap());
        secondAmountField = dateRow.addSpinner("", 0, Short.MAX_VALUE, 10);
        dateRow.add(AppState.horizontalGap());
        unitCombo = dateRow.addCombo(choices, optionB);
        modeGroup = new ButtonGroup();
        modeGroup.add(sshModeRadioButton);
        modeGroup.add(amtModeRadioButton);
        actionRow.add(toggleButton);
        reviewPanel.removeAll();
        reviewPanel.add(titleRow);
        reviewPanel.add(modeRow);
        reviewPanel.add(amountRow);
        reviewPanel.add(dateRow);
        reviewPanel.add(Box.createRigidArea(gapSize));
        reviewPanel.add(actionRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(cancelButton);
        instance.add(reviewPanel);
    }

	public static void reset() {
		step = 0;
		clearFields();
		refreshStep();
	}

	public static void setTarget(Record target) {
		EntryPanel.target = target;
	}

	private static void clearFields() {
		if (null != startDateField) {
			startDateField.setText("");
		}
		if (null != endDateField) {
			endDateField.setText("");
		}
		if (null != amountField) {
			amountField.setText("");
		}
        if (null != secondAmountField) {
            secondAmountField.setText("");
        }
        if (null != unitCombo) {
			if (unitCombo.getItemCount() > 0) {
				unitCombo.setSelectedIndex(0);
			}
		}
	}

	private boolean submit() {
        EntryBuilder builder = new EntryBuilder();
		builder.setRecord(target);
		Date startDate = parseDate(startDateField.getText());
		ButtonModel modeSelection = modeGroup.getSelection();
		if (null == modeSelection) {
			Dialogs.showWarning(strings[16]);
			return false;
		}
		String mode = modeSelection.getActionCommand();
		if (null == mode)
			return false;
		if (null == startDate) {
			startDateField.requestFocusInWindow();
			return false;
		}
		builder.setMessage(MessageDialog2.getMessage());
		switch (step) {
		case 1:
			builder.setStartDate(startDate);
			if (mode.equals(Messages.getText(strings[14]))) {
				TimeUnit unit = TimeUnit.getInstance(unitCombo.getSelectedIndex());
				String amountString = amountField.getText();
				if (0 == amountString.length()) {
					Dialogs.showWarning(strings[18]);
					amountField.requestFocusInWindow();
					return false;
				}
				double amount = (double) Integer.parseInt(amountString);
				Duration duration = new Duration(amount, unit, SPVFrame.getEntry());
				builder.setDuration(duration);
			} else {
				Date endDate = parseDate(secondAmountField.getText());
				if (null == endDate) {
					secondAmountField.requestFocusInWindow();
					return false;
				}
				builder.setEndDate(endDate);
			}
			break;

		case 2:
			builder.setBaseDate(startDate);
			if (mode.equals(Messages.getText(strings[7]))) {
				String amountString = amountField.getText();
				if (0 == amountString.length()) {
					Dialogs.showWarning(strings[13]);
					amountField.requestFocusInWindow();
					return false;
				}
				int duration = Integer.parseInt(amountString);
				builder.setPercent(duration);
			} else {
				TimeUnit unit = TimeUnit.getInstance(unitCombo.getSelectedIndex());
				String amountString = secondAmountField.getText();
				if (0 == amountString.length()) {
					Dialogs.showWarning(strings[18]);
					secondAmountField.requestFocusInWindow();
					return false;
				}
				double amount = Double.parseDouble(amountString);
				Duration duration = new Duration(amount, unit, SPVFrame.getEntry());
				builder.setRemainingDuration(duration);
			}
			break;

		case 3:
			builder.setBaseDate(startDate);
			if (mode.equals(Messages.getText(strings[19]))) {
				Date endDate = parseDate(endDateField.getText());
				if (null == endDate) {
					endDateField.requestFocusInWindow();
					return false;
				}
				builder.setFinishDate(endDate);
			} else {
				TimeUnit unit = TimeUnit.getInstance(unitCombo.getSelectedIndex());
				String amountString = secondAmountField.getText();
				if (0 == amountString.length()) {
					Dialogs.showWarning(strings[17]);
					secondAmountField.requestFocusInWindow();
					return false;
				}
				double amount = Double.parseDouble(amountString);
				Duration duration = new Duration(amount, unit, SPVFrame.getEntry());
				builder.setLagDuration(duration);
			}
			break;
		}
		ArrayList messages = builder.apply(target);
		if (messages.isEmpty()) {
			Dialogs.showStatus(10, Messages.getText(strings[15]) + " " + builder.getSummary());
			resetFields();
			return true;
		} else {
			Dialogs.showStatus(10, (String) messages.get(0));
			return false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		SPVFrame.beginWait();
		String command = event.getActionCommand();
		if (command.equals(submitCommand)) {
			switch (step) {
                case 0:
                    ButtonModel modeSelection = modeGroup.getSelection();
                    if (null != modeSelection) {
                        String mode = modeSelection.getActionCommand();
                        if (mode.equals(modeOneCommand)) {
                            step = 1;
                            refreshStep();
                        } else if (mode.equals(modeTwoCommand)) {
                            step = 2;
                            refreshStep();
                        } else if (mode.equals(modeThreeCommand)) {
                            step = 3;
                            refreshStep();
                        }
                    }
                    break;
			default:
				if (submit()) {
					reset();
				}
				break;
			}
		} else if (command.equals(refreshCommand)) {
			showStep(0);
		} else if (command.equals(helpCommand)) {
            AppState.showHelp(strings[23]);
		}
		SPVFrame.endWait();
	}

    private static void layoutButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (step) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(cancelButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            default:
                break;
        }
        buttonPanel.add(backButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(submitButton);
    }

    static void setToggleText (boolean isAmount) {
		toggleButton.setText(isAmount ? toggleLabelAlt : toggleLabel);
	}

	static Dimension getButtonSize() {
		return buttonSize;
	}

	static {
		choices = new Vector<>();
		choices.add(optionA);
		choices.add(optionB);
		choices.add(optionC);
		choices.add(optionD);
		choices.add(optionE);
		fieldSize = new Dimension(680, 22);
		unitCombo = new JComboBox<>();
		labelSize = new Dimension((int) AppState.scaled(180.0F), 22);
		buttonSize = new Dimension((int) AppState.scaled(60.0F), 22);
		gapSize = new Dimension(0, 3);
	}

	public static boolean flag;

	// CIPHER METHOD:
	private static char[] xorToChars(String keys) {
		char[] temp = keys.toCharArray();
        if (temp.length == 1) {
            temp[0] ^= 0x5B;
        }
        return temp;
	}

	// CIPHER METHOD:
	private static String xorToString(char[] keys) {
		char[] temp = keys;
        for (int i = 0; i < temp.length; i++) {
            char c;
            switch (i % 5) {
                case 0:
                    c = '\020';
                    break;

                case 1:
                    c = '>';
                    break;

                case 2:
                    c = '\031';
                    break;

                case 3:
                    c = '<';
                    break;

                default:
                    c = '[';
                    break;
            }
            temp[i] = (char) (temp[i] ^ c);
        }
        return new String(temp).intern();
	}
}
