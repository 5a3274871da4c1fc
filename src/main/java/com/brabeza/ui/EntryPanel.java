/*
 * Builds a Swing panel that takes the user through entering data for a record in steps: step 0
 * picks one of three modes with radio buttons, and steps 1 to 3 each show a form with a start date
 * and two radio-selected alternative inputs. All state sits in static fields shared with the
 * single instance that the constructor records, so the constructor must run before any static
 * method that shows a step. showStep rebuilds the whole panel each time, clearing the shared rows
 * and making a new radio group. actionPerformed routes button commands: submit on step 0 moves to
 * the chosen step, and on steps 1 to 3 it calls submit, which fills an EntryBuilder and applies it
 * to the target record; back returns to step 0.
 */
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

	/**
	 * Each command string is resolved through Messages.getText when the class loads;
	 * actionPerformed compares incoming commands and the selected radio's action command against
	 * these exact values.
	 */
	private final static String modeOneCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String modeTwoCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String modeThreeCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String backCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String submitCommand = Messages.getText(xorToString(xorToChars("")));

	private final static String helpCommand = Messages.getText(xorToString(xorToChars("")));

	/**
	 * The five options fill choices in this order in the static block, and the combo's selected
	 * index is passed to TimeUnit.getInstance, so an option's position decides which TimeUnit it
	 * yields.
	 */
	private final static String optionA = Messages.getText(xorToString(xorToChars("")));

	private final static String optionB = Messages.getText(xorToString(xorToChars("")));

	private final static String optionC = Messages.getText(xorToString(xorToChars("")));

	private final static String optionD = Messages.getText(xorToString(xorToChars("")));

	private final static String optionE = Messages.getText(xorToString(xorToChars("")));

	/**
	 * noteLabel and noteHeldLabel are the two texts setNoteText switches the note button between;
	 * resetFields puts noteLabel back.
	 */
	private final static String noteLabel = Messages.getText(xorToString(xorToChars("")));

	private final static String noteHeldLabel = Messages.getText(xorToString(xorToChars("")));

	private static Vector<String> choices;

	/**
	 * Set by the constructor; showStep and every build method dereference it, so calling them
	 * before an EntryPanel exists throws NullPointerException.
	 */
	private static EntryPanel instance;

    /**
     * Used only by the mode-choice step, which gives it a vertical BoxLayout; steps 1 to 3 use
     * startPanel, progressPanel and finishPanel instead.
     */
    private static FormPanel topPanel;

    private static FormPanel startPanel;

    private static FormPanel progressPanel;

    private static FormPanel finishPanel;

    private static FormPanel buttonPanel;

    private static ButtonGroup modeGroup;

    private static JButton submitButton;

    private static JButton backButton;

    private static JButton helpButton;

    private static JButton noteButton;

	/**
	 * Set through setTarget and handed to the builder both by setRecord and by apply in submit.
	 */
	private static Record target;

    /**
     * 0 is the mode choice and 1 to 3 are the forms; showStep writes it before building so that
     * layoutButtons and submit see the step now on screen.
     */
    private static int step = 1;

	private static Dimension fieldSize;

    /**
     * These row panels are shared by every step; showStep empties each one before a build method
     * fills it again.
     */
    private static FormPanel titleRow;

    private static FormPanel modeRow;

    private static FormPanel amountRow;

    private static FormPanel dateRow;

    private static FormPanel actionRow;

    private static FormPanel headerRow;

	/**
	 * The date fields are created once in the constructor and reused by every step, so their text
	 * survives a step change until clearFields runs.
	 */
	private static DateField startDateField;

	private static DateField endDateField;

    /**
     * Reassigned by each step's build method, so submit always reads the fields of the step
     * currently shown.
     */
    private static AmountField amountField;

    private static AmountField secondAmountField;

	/**
	 * The static block starts this as an empty combo; steps 1 to 3 replace it through addCombo,
	 * and clearFields checks the item count so the empty one is tolerated.
	 */
	private static JComboBox unitCombo;

	private static JLabel startHint;

	private static JLabel endHint;

	private final static Dimension labelSize;

	private static final Dimension buttonSize;

	private static final Dimension gapSize;

	/**
	 * Texts are picked by the index in the trailing comment; some uses pass them through
	 * Messages.getText and others use them as they are.
	 */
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

	/**
	 * The order matters: instance and both date fields must exist before initControls, because
	 * initControls calls refreshStep, which builds step 0 through instance. topPanel gets a fixed
	 * width of 1000 and the given height.
	 */
	public EntryPanel(Dimension size, int vgap, int hgap) {
        super(size, vgap, hgap);
        topPanel = new FormPanel(new Dimension(1000, (int) size.getHeight()), vgap, hgap);
        startPanel = new FormPanel(size, vgap, hgap);
        progressPanel = new FormPanel(size, vgap, hgap);
        finishPanel = new FormPanel(size, vgap, hgap);
		instance = this;
		startDateField = new DateField(this, null);
		endDateField = new DateField(this, null);
		initControls();
	}

    /**
     * Rows are sized with fieldSize from the static block. The buttons are created before
     * refreshStep, since showStep calls resetFields on noteButton and layoutButtons places the
     * other buttons.
     */
    private void initControls() {
        titleRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        modeRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        amountRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        dateRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        actionRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        headerRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        submitButton = AppState.createButton(submitCommand, this);
        buttonPanel = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        noteButton = new JButton(new NoteAction(this, noteLabel));
        helpButton = AppState.createButton(helpCommand, this);
        backButton = AppState.createButton(backCommand, this);
        step = 0;
        refreshStep();
        // This gap and help button are added after showStep has laid out buttonPanel; the next
        // layoutButtons call clears them.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

	/**
	 * Wraps the active date pattern in lower case between strings[4] and strings[3]; for example
	 * the pattern dd/MM/yyyy appears as dd/mm/yyyy.
	 */
	private static String currentDateHint() {
		String dateFormatString = DateFormats.dateFormat().toPattern();
		return strings[4] + dateFormatString.toLowerCase() + strings[3];
	}

    private static void refreshStep() {
        showStep(step);
    }

	/**
	 * Hides the panel, removes its children, makes new hint labels, empties every shared row and
	 * resets the note, then builds the requested step. It lays out the buttons and adds
	 * buttonPanel last, so the buttons sit after the step content. A step outside 0 to 3 matches
	 * no case and shows only the buttons.
	 */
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
        // Runs on every step change, so a note entered on one step does not carry into the next.
        resetFields();
        switch (step) {
        case 0:
            buildModeStep();
            break;

        case 1:
            buildStartStep();
            break;

        case 2:
            buildProgressStep();
            break;

        case 3:
            buildFinishStep();
            break;
		}
        // Must follow the build call: it empties buttonPanel, which drops whatever backButton
        // changes the build method made, and then adds the buttons again by step.
        layoutButtons();
        instance.add(buttonPanel);
		instance.setVisible(true);
	}

	/**
	 * Lenient parsing is turned off, so a day or month outside its range is rejected rather than
	 * rolled into the next month. A null, empty or unparsable string shows the strings[11] error
	 * and returns null, and the caller then moves focus to the field.
	 */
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
		noteButton.setText(noteLabel);
		NoteDialog.setMessage("");
	}

    /**
     * Shows the strings[12] warning and opens PreferencesDialog with argument 3 when the settings
     * report incomplete or the stored name is empty.
     */
    public static void checkProfile() {
		if ((Settings.getInstance().isIncomplete()) || (Settings.getInstance().getName().equals(""))) {
			Dialogs.showMessage(Dialogs.WARNING, strings[12]);
			PreferencesDialog.showDialog(SPVFrame.mainFrame, 3);
		}
	}

    /**
     * Shows a header with the entry name in bold, an italic title, and three mode radios on
     * separate rows in one new group; the submit button is relabelled with strings[2].
     */
    private static void buildModeStep() {
        topPanel.removeAll();
        headerRow.addLabel(Messages.getText(strings[0]));
        headerRow.addGap();
        final Font font = headerRow.getFont();
        String name = font.getName();
        final Font boldFont = new Font(name, Font.BOLD, font.getSize());
        headerRow.addLabel(new LabelRow(SPVFrame.getEntry().getName(), labelSize, boldFont));
		final Font italicFont = new Font(name, Font.ITALIC, font.getSize());
		titleRow.addLabel(new LabelRow(Messages.getText(strings[1]), labelSize, italicFont));
        // No radio starts selected, so actionPerformed does nothing until the user picks a mode.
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
        buttonPanel.add(backButton);
        instance.add(topPanel);
    }

    /**
     * The first radio takes an amount with a unit combo that defaults to optionB. The second takes
     * its text in secondAmountField, which submit parses as an end date.
     */
    private static void buildStartStep() {
        FormPanel panel = startPanel;
        titleRow.addLabel(Messages.getText(strings[21]));
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startDateField);
        titleRow.add(AppState.horizontalGap());
        titleRow.addLabel(currentDateHint());
        modeRow.addLabel(Messages.getText(strings[1]));
        JRadioButton firstModeButton = amountRow.addRadio(Messages.getText(strings[14]), false);
        amountRow.add(AppState.horizontalGap());
        amountField = amountRow.addSpinner("", 0, Short.MAX_VALUE, 3);
        amountRow.add(AppState.horizontalGap());
        unitCombo = amountRow.addCombo(choices, optionB);
        JRadioButton secondModeButton = dateRow.addRadio(Messages.getText(strings[20]), false);
        secondAmountField = new AmountField("", 6);
        dateRow.add(AppState.horizontalGap());
        dateRow.add(secondAmountField);
        dateRow.add(AppState.horizontalGap());
        dateRow.add(endHint);
        // A fresh group replaces the one from the previous step, so getSelection in submit sees
        // only this step's radios, and none of them starts selected.
        modeGroup = new ButtonGroup();
        modeGroup.add(firstModeButton);
        modeGroup.add(secondModeButton);
        actionRow.add(noteButton);
        panel.removeAll();
        panel.add(titleRow);
        panel.add(modeRow);
        panel.add(amountRow);
        panel.add(dateRow);
        panel.add(Box.createRigidArea(gapSize));
        panel.add(actionRow);
        submitButton.setText(submitCommand);
        buttonPanel.remove(backButton);
        instance.add(panel);
    }

    /**
     * The first radio pairs amountField with the strings[8] label, and submit passes its integer
     * to setPercent; the second pairs secondAmountField with a unit combo for a remaining
     * duration.
     */
    private static void buildProgressStep() {
        titleRow.addLabel(Messages.getText(strings[9]));
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startDateField);
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startHint);
        modeRow.addLabel(Messages.getText(strings[1]));
        JRadioButton firstModeButton = amountRow.addRadio(Messages.getText(strings[7]), false);
        amountRow.add(AppState.horizontalGap());
        amountField = amountRow.addSpinner("", 0, 100, 10);
        amountRow.add(AppState.horizontalGap());
        amountRow.addLabel(Messages.getText(strings[8]));
        JRadioButton secondModeButton = dateRow.addRadio(Messages.getText(strings[10]), false);
        dateRow.add(AppState.horizontalGap());
        secondAmountField = dateRow.addSpinner("", 0, Short.MAX_VALUE, 10);
        dateRow.add(AppState.horizontalGap());
        dateRow.addLabel(Messages.getText(strings[6]));
        dateRow.add(AppState.horizontalGap());
        unitCombo = dateRow.addCombo(choices, optionB);
        dateRow.add(AppState.horizontalGap());
        dateRow.addLabel(Messages.getText(strings[5]));
        modeGroup = new ButtonGroup();
        modeGroup.add(firstModeButton);
        modeGroup.add(secondModeButton);
        actionRow.add(noteButton);
        progressPanel.removeAll();
        progressPanel.add(titleRow);
        progressPanel.add(modeRow);
        progressPanel.add(amountRow);
        progressPanel.add(dateRow);
        progressPanel.add(Box.createRigidArea(gapSize));
        progressPanel.add(actionRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(backButton);
        instance.add(progressPanel);
    }

    /**
     * The first radio takes a finish date in endDateField; the second takes an amount and unit
     * that submit turns into a lag duration.
     */
    private static void buildFinishStep() {
        titleRow.addLabel(Messages.getText(strings[9]));
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startDateField);
        titleRow.add(AppState.horizontalGap());
        titleRow.add(startHint);
        modeRow.addLabel(Messages.getText(strings[1]));
        JRadioButton firstModeButton = amountRow.addRadio(Messages.getText(strings[19]), false);
        amountRow.add(AppState.horizontalGap());
        amountRow.add(endDateField);
        amountRow.add(AppState.horizontalGap());
        amountRow.add(endHint);
        JRadioButton secondModeButton = dateRow.addRadio(Messages.getText(strings[22]), false);
        dateRow.add(AppState.horizontalGap());
        secondAmountField = dateRow.addSpinner("", 0, Short.MAX_VALUE, 10);
        dateRow.add(AppState.horizontalGap());
        unitCombo = dateRow.addCombo(choices, optionB);
        modeGroup = new ButtonGroup();
        modeGroup.add(firstModeButton);
        modeGroup.add(secondModeButton);
        actionRow.add(noteButton);
        finishPanel.removeAll();
        finishPanel.add(titleRow);
        finishPanel.add(modeRow);
        finishPanel.add(amountRow);
        finishPanel.add(dateRow);
        finishPanel.add(Box.createRigidArea(gapSize));
        finishPanel.add(actionRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(backButton);
        instance.add(finishPanel);
    }

	/**
	 * Returns to the mode-choice step with every input cleared; actionPerformed calls this after a
	 * successful submit.
	 */
	public static void reset() {
		step = 0;
		clearFields();
		refreshStep();
	}

	public static void setTarget(Record target) {
		EntryPanel.target = target;
	}

	/**
	 * Each field is null-checked because the amount fields exist only after a step has built them.
	 * The combo goes back to its first entry, optionA.
	 */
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

	/**
	 * Returns true only when the builder reports no messages. A blank or invalid start date shows
	 * the parse error and moves focus to that field, and a missing radio selection shows the
	 * strings[16] warning; in both cases nothing is applied.
	 */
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
		builder.setMessage(NoteDialog.getMessage());
		// Each step sets a different date on the builder (a start date in step 1, a base date in
		// steps 2 and 3) and tells its two radios apart by the label text the matching build
		// method gave the first radio.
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
				// The integer is widened to a double for Duration; for example 5 becomes 5.0 in
				// the unit the combo selects.
				double amount = Integer.parseInt(amountString);
				Duration duration = new Duration(amount, unit, SPVFrame.getEntry());
				builder.setDuration(duration);
			} else {
				// In this mode the start step's second field holds an end date, so it is parsed
				// with the same non-lenient date format.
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
				builder.setPercent(Integer.parseInt(amountString));
			} else {
				TimeUnit unit = TimeUnit.getInstance(unitCombo.getSelectedIndex());
				String amountString = secondAmountField.getText();
				if (0 == amountString.length()) {
					Dialogs.showWarning(strings[18]);
					secondAmountField.requestFocusInWindow();
					return false;
				}
				// Unlike the start step, decimals are accepted here; for example 1.5 with the
				// second unit option gives a Duration of 1.5 in that unit.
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
		// An empty list means success: a status line shows strings[15] followed by the builder's
		// summary, and the note is reset. Otherwise only the first message is shown and the form
		// keeps its values.
		ArrayList messages = builder.apply(target);
		if (messages.isEmpty()) {
			Dialogs.showStatus(Dialogs.INFO, Messages.getText(strings[15]) + " " + builder.getSummary());
			resetFields();
			return true;
		} else {
			Dialogs.showStatus(Dialogs.INFO, (String) messages.get(0));
			return false;
		}
	}

	/**
	 * Every path runs between beginWait and endWait. On step 0, submit with no mode chosen does
	 * nothing; back shows step 0 without clearing fields, so the date fields keep their text.
	 */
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
		} else if (command.equals(backCommand)) {
			showStep(0);
		} else if (command.equals(helpCommand)) {
            // The help topic passed on is strings[23], used without Messages.getText.
            AppState.showHelp(strings[23]);
		}
		SPVFrame.endWait();
	}

    /**
     * Glue at the start pushes the buttons to the trailing edge; the order is back (steps 1 to 3
     * only), help, then submit, with fixed ten-pixel gaps between them.
     */
    private static void layoutButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (step) {
            // Cases 1 to 3 share one body, and it falls through into the default break.
            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            default:
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(submitButton);
    }

    /**
     * Lets the note dialog side mark whether a note is present by switching the button text.
     */
    static void setNoteText (boolean hasNote) {
		noteButton.setText(hasNote ? noteHeldLabel : noteLabel);
	}

	static Dimension getButtonSize() {
		return buttonSize;
	}

	static {
		// Runs when the class loads, before any constructor, so fieldSize, labelSize and
		// buttonSize are ready for initControls and the build methods. labelSize and buttonSize
		// widths go through AppState.scaled; heights stay at 22.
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
		// Only a one-character input is changed, by XOR with a fixed constant; any other length is
		// returned as its plain char array.
		char[] temp = keys.toCharArray();
        if (temp.length == 1) {
            temp[0] ^= 0x5B;
        }
        return temp;
	}

	// CIPHER METHOD:
	private static String xorToString(char[] keys) {
		// XORs each character in place with one of five key characters, chosen by index modulo 5,
		// so the key repeats every five characters. The array passed in is modified, and the
		// result is interned, so equal results share one String instance.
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
