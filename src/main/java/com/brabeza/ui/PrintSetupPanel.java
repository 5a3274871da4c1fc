/*
 * Builds a Swing panel for print setup: printer, page range, copies, paper size, orientation,
 * margins, scaling and header options. All of it reads from and writes into one PageLayout taken
 * from SPVFrame.getPageLayout(), so every change lands in that shared object. Listener and
 * verifier classes call back through the static do* methods, which update the layout and usually
 * call SPVFrame.printPreview.refreshAll(). Choosing a printer reloads its paper list and applies a
 * paper size. The paper lookup maps are static and are rebuilt by each new panel.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * PrintSetupPanel provides a custom print interface
 * by which we can specify the following settings:
 *    printer
 *    orientation
 *    scaling factor
 *    page margins
 */
public class PrintSetupPanel extends JPanel {
	/**
	 * Table of 47 interned strings filled once by the static initializer; every label, command
	 * name, scale-mode key and map key in the panel is read from it by index.
	 */
	private static final String[] strings;
	TablePrinter model = null;
	/**
	 * All print services found at construction, in lookup order; printer combo positions and
	 * selectPrinter indices both refer to this order.
	 */
	private PrintService[] printServices = null;
	PrintService printService = null;
	
	/**
	 * Registered paper sizes keyed by name; displayName reads it to turn a printer's media string
	 * into a display label.
	 */
	private static HashMap<String, PaperSizeEntry> paperSizesByName = null;
	/**
	 * The same registered entries keyed by their value string; selectPaperSize looks names up here
	 * first.
	 */
	private static HashMap<String, PaperSizeEntry> paperSizesByKey = null;
	/**
	 * Media reported by the current printer, keyed by Media.toString(); cleared and refilled by
	 * each loadPaperSizes call.
	 */
	private static HashMap<String, Media> mediaByName = null;
	PaperSizeCombo paperCombo = null;
	JRadioButton landscapeRadio;
	JRadioButton portraitRadio;
	JRadioButton printAllRadio;
	JRadioButton printRangeRadio;
	JTextField fromPageField;
	JTextField toPageField;
	JTextField copiesField;
	JCheckBox collateCheck;
	JLabel summaryLabel;
	JTextField leftMarginField;
	JTextField rightMarginField;
	JTextField topMarginField;
	JTextField bottomMarginField;
	JSlider zoomSlider;
	JTextField pagesField;
	JRadioButton zoomRadio;
	JRadioButton fitRadio;
	JComboBox fitModeCombo;
	JCheckBox fitCheck;
	JCheckBox reverseCheck;
	JComboBox headerModeCombo;
	
	/**
	 * Shared layout object that every control edits directly; save() persists it.
	 */
	PageLayout pageSettings = null;
	
	/**
	 * Margins in inches, recomputed by selectPaperSize from the layout just before the paper size
	 * changes.
	 */
	private float topMargin = 1.0f;
	private float bottomMargin = 1.0f;
	private float leftMargin = 1.0f;
	private float rightMargin = 1.0f;
	public static boolean flagSet;
	
	/**
	 * Reads the current layout to seed every control, then attaches listeners. The layout must be
	 * in place before selectPrinter runs, because loading paper sizes reads and rewrites its paper
	 * dimensions.
	 */
	public PrintSetupPanel(TablePrinter model) {
		this.model = model;
		initPaperSizes();
		pageSettings = SPVFrame.getPageLayout();
		Box setupBox = Box.createVerticalBox();
		JPanel printerPanel = new JPanel();
		printerPanel.setBorder(BorderFactory.createTitledBorder(strings[23]));
		Box printerBox = Box.createVerticalBox();
		Box printerRow = Box.createHorizontalBox();
		JLabel printerLabel = new JLabel(strings[31], JLabel.LEFT);
		printerRow.add(printerLabel);
		printerRow.add(Box.createHorizontalStrut(4));
		int defpos = 0;
		// Both lookups accept null filters and return every service; an empty array leaves the
		// printer combo empty, and selectPrinter then does nothing.
		printServices = PrintServiceLookup.lookupPrintServices(null, null);
		String[] serviceNames = new String[printServices.length];
		PrintService defService = PrintServiceLookup.lookupDefaultPrintService();
		if (defService != null) {
			String dname = defService.getName();
			// Matches the default printer by name; if no name matches, defpos stays 0 and the
			// first service is used.
			for (int j=0; j<printServices.length; j++) {
				serviceNames[j] = printServices[j].getName();
				if (serviceNames[j].compareTo(dname) == 0) {
					defpos = j;
				}
				if (flagSet) {
					SPVFrame.extraCount++;
					break;
				}
			}
		} else {
			// With no default printer the names are still collected, but the combo is not
			// preselected below.
			for (int j=0; j<printServices.length; j++) {
				serviceNames[j] = printServices[j].getName();
			}
		}

		PrinterCombo printerCombo = new PrinterCombo(this, serviceNames);
		if (defService != null) printerCombo.setSelectedIndex(defpos);
		printerCombo.addItemListener(new PrinterChangeListener(this));
		printerRow.add(printerCombo);
		printerRow.add(Box.createHorizontalGlue());
		printerBox.add(printerRow);
		printerBox.add(Box.createVerticalStrut(4));
		Box rangeRow = Box.createHorizontalBox();
		rangeRow.add(new JLabel(strings[12], JLabel.LEFT));
		rangeRow.add(Box.createHorizontalStrut(4));
		ButtonGroup rangeGroup = new ButtonGroup();
		printAllRadio = new JRadioButton(strings[20]);
		printAllRadio.setSelected(true);
		printRangeRadio = new JRadioButton(strings[39]);
		PrintRangeListener rangeListener = new PrintRangeListener(this);
		printAllRadio.addActionListener(rangeListener);
		printRangeRadio.addActionListener(rangeListener);
		fromPageField = new JTextField(2);
		fromPageField.setText("");
		// Each range field carries an index (0 for from, 1 for to) under the same client property
		// key, so the one shared verifier is given components it can tell apart.
		fromPageField.putClientProperty(strings[19], 0);
		JLabel toLabel = new JLabel(strings[30], JLabel.LEFT);
		toPageField = new JTextField(4);
		// The end page starts at the model's total page count; refresh() resets it to the count
		// again.
		int tp = model.getTotalPages();
		toPageField.setText("" + tp);
		toPageField.putClientProperty(strings[19], 1);
		rangeGroup.add(printAllRadio);
		rangeGroup.add(printRangeRadio);
		rangeRow.add(printAllRadio);
		rangeRow.add(Box.createHorizontalStrut(4));
		rangeRow.add(printRangeRadio);
		rangeRow.add(Box.createHorizontalStrut(4));
		rangeRow.add(fromPageField);
		rangeRow.add(Box.createHorizontalStrut(4));
		rangeRow.add(toLabel);
		rangeRow.add(Box.createHorizontalStrut(4));
		rangeRow.add(toPageField);
		rangeRow.add(Box.createHorizontalGlue());
		printerBox.add(rangeRow);
		printerBox.add(Box.createVerticalStrut(4));
		PrintRangeVerifier rangeVerifier = new PrintRangeVerifier(this);
		fromPageField.setInputVerifier(rangeVerifier);
		toPageField.setInputVerifier(rangeVerifier);
		Box copiesRow = Box.createHorizontalBox();
		JLabel copiesLabel = new JLabel(strings[16], JLabel.LEFT);
		copiesRow.add(copiesLabel);
		copiesRow.add(Box.createHorizontalStrut(4));
		copiesField = new JTextField(2);
		copiesField.setText("");
		copiesField.setInputVerifier(new CopiesVerifier(this));
		copiesRow.add(copiesField);
		copiesRow.add(Box.createHorizontalStrut(4));
		collateCheck = new JCheckBox(strings[36], false);
		collateCheck.addActionListener(new CollateCheckListener(this));
		copiesRow.add(collateCheck);
		printerBox.add(copiesRow);
		printerBox.add(Box.createVerticalGlue());
		printerPanel.add(printerBox);
		JPanel pagePanel = new JPanel();
		pagePanel.setBorder(BorderFactory.createTitledBorder(strings[37]));
		Box pageBox = Box.createVerticalBox();
		Box paperRow = Box.createHorizontalBox();
		paperRow.add(new JLabel(strings[10], JLabel.LEFT));
		paperRow.add(Box.createHorizontalStrut(4));
		// The paper combo must exist before selectPrinter, because loadPaperSizes empties and
		// refills it; the placeholder item is removed there.
		String[] dummysizes = {""};
		paperCombo = new PaperSizeCombo(this, dummysizes);
		// Runs before the PaperSizeListener is attached, so filling and selecting the initial
		// paper list triggers no listener callbacks.
		selectPrinter(defpos);
		paperCombo.addItemListener(new PaperSizeListener(this));
		paperRow.add(paperCombo);
		paperRow.add(Box.createHorizontalGlue());
		pageBox.add(paperRow);
		pageBox.add(Box.createVerticalStrut(4));
		Box orientationRow = Box.createHorizontalBox();
		orientationRow.add(new JLabel(Messages.getText(strings[33]), JLabel.LEFT));
		orientationRow.add(Box.createHorizontalStrut(8));
		// The button stored in landscapeRadio is the one selected for PORTRAIT, and portraitRadio
		// for LANDSCAPE; onOrientationChanged and refresh use the same mapping.
		int ornt = pageSettings.getOrientation();
		ButtonGroup orientationGroup = new ButtonGroup();
		landscapeRadio = new JRadioButton(Messages.getText(strings[27]));
		if (ornt == PageFormat.PORTRAIT) landscapeRadio.setSelected(true);
		portraitRadio = new JRadioButton(Messages.getText(strings[25]));
		if (ornt == PageFormat.LANDSCAPE) portraitRadio.setSelected(true);
		orientationGroup.add(landscapeRadio);
		orientationGroup.add(portraitRadio);
		OrientationListener orientationListener = new OrientationListener(this);
		landscapeRadio.addActionListener(orientationListener);
		portraitRadio.addActionListener(orientationListener);
		orientationRow.add(landscapeRadio);
		orientationRow.add(Box.createHorizontalStrut(4));
		orientationRow.add(portraitRadio);
		orientationRow.add(Box.createHorizontalGlue());
		pageBox.add(orientationRow);
		pageBox.add(Box.createVerticalStrut(4));
		Box marginsRow = Box.createHorizontalBox();
		JLabel marginsLabel = new JLabel(Messages.getText(strings[6]), JLabel.LEFT);
		marginsLabel.setAlignmentY(BOTTOM_ALIGNMENT);
		marginsRow.add(marginsLabel);
		marginsRow.add(Box.createHorizontalStrut(4));
		// The layout holds sizes in points (72 per inch), and the fields show inches. Example:
		// 612-point-wide paper with imageable X 72 and width 468 gives a right margin of (612 -
		// 468 - 72) / 72 = 1.0 inch.
		double pgWidth = pageSettings.getPaperWidth();
		double pgHeight = pageSettings.getPaperHeight();
		double imgWidth = pageSettings.getImageableWidth();
		double imgHeight = pageSettings.getImageableHeight();
		double lmargin = pageSettings.getImageableX();
		double tmargin = pageSettings.getImageableY();
		double lf = pageSettings.getImageableX() / 72.0;
		double tf = pageSettings.getImageableY() / 72.0;
		// Zero paper width gives a right margin of 0 instead of a negative value; the bottom
		// margin has no such guard.
		double rf = (pgWidth == 0.0 ? 0.0 : ((pgWidth - imgWidth - lmargin) / 72.0));
		double bf = ((pgHeight - imgHeight - tmargin) / 72.0);
		// Up to two decimals and none forced, so 0.75 shows as "0.75" and 1.0 as "1".
		DecimalFormat marginFormat = new DecimalFormat();
		marginFormat.setMaximumFractionDigits(2);
		marginFormat.setMinimumFractionDigits(0);
		MarginVerifier marginVerifier = new MarginVerifier(this);
		Box leftMarginBox = Box.createVerticalBox();
		leftMarginField = new JTextField(3);
		// The four margin fields share one verifier and are told apart by index: 0 left, 1 right,
		// 2 top, 3 bottom.
		leftMarginField.putClientProperty(strings[19], 0);
		leftMarginField.setText(marginFormat.format(lf));
		leftMarginField.setInputVerifier(marginVerifier);
		leftMarginBox.add(leftMarginField);
		JLabel leftMarginLabel = new JLabel(Messages.getText(strings[8]), JLabel.LEFT);
		Font labelFont = leftMarginLabel.getFont();
		// Captions under the margin fields use the label font two points smaller.
		Font smallFont = new Font(labelFont.getName(), labelFont.getStyle(), labelFont.getSize() - 2);
		leftMarginLabel.setFont(smallFont);
		leftMarginBox.add(leftMarginLabel);
		marginsRow.add(leftMarginBox);
		marginsRow.add(Box.createHorizontalStrut(4));
		Box rightMarginBox = Box.createVerticalBox();
		rightMarginField = new JTextField(3);
		rightMarginField.putClientProperty(strings[19], 1);
		rightMarginField.setText(marginFormat.format(rf));
		rightMarginField.setInputVerifier(marginVerifier);
		rightMarginBox.add(rightMarginField);
		JLabel rightMarginLabel = new JLabel(Messages.getText(strings[26]), JLabel.LEFT);
		rightMarginLabel.setFont(smallFont);
		rightMarginBox.add(rightMarginLabel);
		marginsRow.add(rightMarginBox);
		marginsRow.add(Box.createHorizontalStrut(4));
		Box topMarginBox = Box.createVerticalBox();
		topMarginField = new JTextField(3);
		topMarginField.putClientProperty(strings[19], 2);
		topMarginField.setText(marginFormat.format(tf));
		topMarginField.setInputVerifier(marginVerifier);
		topMarginBox.add(topMarginField);
		JLabel topMarginLabel = new JLabel(Messages.getText(strings[21]), JLabel.LEFT);
		topMarginLabel.setFont(smallFont);
		topMarginBox.add(topMarginLabel);
		marginsRow.add(topMarginBox);
		marginsRow.add(Box.createHorizontalStrut(4));
		Box bottomMarginBox = Box.createVerticalBox();
		bottomMarginField = new JTextField(3);
		bottomMarginField.putClientProperty(strings[19], 3);
		bottomMarginField.setText(marginFormat.format(bf));
		bottomMarginField.setInputVerifier(marginVerifier);
		bottomMarginBox.add(bottomMarginField);
		JLabel bottomMarginLabel = new JLabel(Messages.getText(strings[32]), JLabel.LEFT);
		bottomMarginLabel.setFont(smallFont);
		bottomMarginBox.add(bottomMarginLabel);
		marginsRow.add(bottomMarginBox);
		pageBox.add(marginsRow);
		pageBox.add(Box.createVerticalStrut(4));
		String scaleMode = pageSettings.getScaleMode();
		int pagesTall = pageSettings.getPagesTall();
		int pagesWide = pageSettings.getPagesWide();
		// Zoom mode is detected by comparing with the localized text of strings[29], the same
		// value applyZoom stores.
		boolean zoomState = scaleMode.equals(Messages.getText(strings[29]));
		int zoom = pageSettings.getZoom();
		ButtonGroup scaleGroup = new ButtonGroup();
		Box scaleTitleRow = Box.createHorizontalBox();
		scaleTitleRow.add(new JLabel(Messages.getText(strings[9]), JLabel.LEFT));
		scaleTitleRow.add(Box.createHorizontalGlue());
		pageBox.add(scaleTitleRow);
		Box zoomRow = Box.createHorizontalBox();
		zoomRadio = new JRadioButton(Messages.getText(strings[29]));
		zoomRow.add(zoomRadio);
		zoomRow.add(Box.createHorizontalStrut(4));
		zoomRadio.setSelected(zoomState);
		// JSlider rejects an initial value outside 0..100 with IllegalArgumentException, so the
		// stored zoom must lie in that range.
		zoomSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, zoom);
		zoomSlider.setMajorTickSpacing(25);
		zoomSlider.setMinorTickSpacing(5);
		zoomSlider.setPaintTicks(true);
		zoomSlider.setPaintLabels(true);
		zoomSlider.addChangeListener(new ZoomSliderListener(this));
		zoomRow.add(zoomSlider);
		zoomRow.add(Box.createHorizontalStrut(4));
		zoomRow.add(new JLabel("", JLabel.LEFT));
		pageBox.add(zoomRow);
		pageBox.add(Box.createVerticalStrut(4));
		Box fitRow = Box.createHorizontalBox();
		fitRadio = new JRadioButton(Messages.getText(strings[7]));
		fitRadio.setSelected(!zoomState);
		fitRow.add(fitRadio);
		fitRow.add(Box.createHorizontalStrut(4));
		PagesVerifier pagesVerifier = new PagesVerifier(this);
		pagesField = new JTextField(3);
		pagesField.setInputVerifier(pagesVerifier);
		fitRow.add(pagesField);
		fitRow.add(Box.createHorizontalStrut(4));
		fitRow.add(new JLabel(Messages.getText(strings[14]), JLabel.LEFT));
		fitRow.add(Box.createHorizontalStrut(4));
		// Index 0 of the fit combo stands for pages wide and index 1 for pages tall; applyFit
		// reads the index the same way.
		String[] fitModes = {Messages.getText(strings[22]), Messages.getText(strings[24])};
		fitModeCombo = new JComboBox(fitModes);
		fitRow.add(fitModeCombo);
		fitRow.add(Box.createHorizontalStrut(100));
		pageBox.add(fitRow);
		pageBox.add(Box.createVerticalStrut(8));
		scaleGroup.add(zoomRadio);
		scaleGroup.add(fitRadio);
		// Unlike zoom mode, the pages-tall key strings[28] is compared unlocalized, matching what
		// applyFit stores.
		if (scaleMode.equals(strings[28])) {
			pagesField.setText(Integer.toString(pagesTall));
			fitModeCombo.setSelectedIndex(1);
			if (flagSet) {
				pagesField.setText(Integer.toString(pagesWide));
				fitModeCombo.setSelectedIndex(0);
			}
		} else {
			pagesField.setText(Integer.toString(pagesWide));
			fitModeCombo.setSelectedIndex(0);
		}
		ScaleModeListener scaleListener = new ScaleModeListener(this);
		zoomRadio.addActionListener(scaleListener);
		fitRadio.addActionListener(scaleListener);
		fitModeCombo.addActionListener(new FitModeListener(this));
		String s_pg;
		int n = model.getTotalPages();
		if (n == 1) {
			s_pg = "";
		} else {
			s_pg = "";
		}
		// The summary shows the total page count plus the model's page columns and rows; refresh()
		// rebuilds the same text.
		String summaryLabelText = "" + model.getTotalPages() + " " + strings[11] + s_pg + strings[42] + model.getPageColumns() + strings[41] + model.getPageRows() + strings[40];
		Box summaryRow = Box.createHorizontalBox();
		summaryLabel = new JLabel(summaryLabelText, JLabel.LEFT);
		summaryRow.add(summaryLabel);
		summaryRow.add(Box.createHorizontalGlue());
		pageBox.add(summaryRow);
		pageBox.add(Box.createVerticalStrut(14));
		Box optionsTitleRow = Box.createHorizontalBox();
		optionsTitleRow.add(new JLabel(strings[35], JLabel.LEFT));
		optionsTitleRow.add(Box.createHorizontalGlue());
		pageBox.add(optionsTitleRow);
		pageBox.add(Box.createVerticalStrut(4));
		// The first option checkbox mirrors the layout's page-numbering flag.
		boolean shrinkState = pageSettings.isPageNumbering();
		Box fitCheckRow = Box.createHorizontalBox();
		fitCheck = new JCheckBox(Messages.getText(strings[15]));
		fitCheck.setSelected(shrinkState);
		fitCheckRow.add(fitCheck);
		fitCheckRow.add(Box.createHorizontalGlue());
		pageBox.add(fitCheckRow);
		pageBox.add(Box.createVerticalStrut(4));
		fitCheck.addActionListener(new FitCheckListener(this));
		// The second option checkbox mirrors the layout's omit-row-header flag.
		boolean rorder = pageSettings.isOmitRowHeader();
		Box reverseCheckRow = Box.createHorizontalBox();
		reverseCheck = new JCheckBox(Messages.getText(strings[13]));
		reverseCheck.setSelected(rorder);
		reverseCheckRow.add(reverseCheck);
		reverseCheckRow.add(Box.createHorizontalGlue());
		pageBox.add(reverseCheckRow);
		pageBox.add(Box.createVerticalStrut(4));
		reverseCheck.addActionListener(new ReverseCheckListener(this));
		String headerMode = pageSettings.getHeaderMode();
		Box headerModeRow = Box.createHorizontalBox();
		headerModeRow.add(new JLabel(strings[34], JLabel.LEFT));
		headerModeRow.add(Box.createHorizontalStrut(4));
		String[] headerModes = {Messages.getText(strings[17]), Messages.getText(strings[38])};
		headerModeCombo = new JComboBox(headerModes);
		// JComboBox is not editable here, so a stored header mode that matches neither item leaves
		// the first item selected.
		headerModeCombo.setSelectedItem(headerMode);
		headerModeRow.add(headerModeCombo);
		headerModeRow.add(Box.createHorizontalStrut(4));
		headerModeCombo.addActionListener(new HeaderModeListener(this));
		headerModeRow.add(new JLabel(Messages.getText(strings[18]), JLabel.LEFT));
		headerModeRow.add(Box.createHorizontalGlue());
		pageBox.add(headerModeRow);
		pageBox.add(Box.createVerticalGlue());
		pagePanel.add(pageBox);
		setupBox.add(printerPanel);
		setupBox.add(pagePanel);
		add(setupBox);
	}

	/**
	 * Persists the shared layout; returns true whatever the save does.
	 */
	public boolean save() {
		pageSettings.save();
		return true;
	}

	/**
	 * Reads all four fields as inches and converts to points. Non-numeric text throws
	 * NumberFormatException out of this method. Example: 612-point paper with 1-inch side margins
	 * gets imageable X 72 and width 612 - 72 - 72 = 468.
	 */
	private void applyMargins() {
		String lmStr = leftMarginField.getText();
		String rmStr = rightMarginField.getText();
		String tmStr = topMarginField.getText();
		String bmStr = bottomMarginField.getText();
		double rawLeft = Double.parseDouble(lmStr);
		double rawRight = Double.parseDouble(rmStr);
		double rawTop = Double.parseDouble(tmStr);
		double rawBottom = Double.parseDouble(bmStr);
		double newLeft = 72.0 * rawLeft;
		double newRight = 72.0 * rawRight;
		double newTop = 72.0 * rawTop;
		double newBottom = 72.0 * rawBottom;
		double paperWidth = pageSettings.getPaperWidth();
		double paperHeight = pageSettings.getPaperHeight();
		pageSettings.setImageableX(newLeft);
		pageSettings.setImageableY(newTop);
		double newWidth = paperWidth - newLeft - newRight;
		double newHeight = paperHeight - newTop - newBottom;
		pageSettings.setImageableWidth(newWidth);
		pageSettings.setImageableHeight(newHeight);
		SPVFrame.printPreview.refreshAll();
	}

	/**
	 * A slider value of 0 is stored as 1, so the zoom is never zero. Selecting the zoom radio
	 * keeps the buttons in step when the slider is dragged while fit mode is active.
	 */
	private void applyZoom() {
		int s = zoomSlider.getValue();
		if (s == 0) s = 1;
		zoomRadio.setSelected(true);
		pageSettings.setScaleMode(Messages.getText(strings[29]));
		pageSettings.setZoom(s);
		SPVFrame.printPreview.refreshAll();
	}

	/**
	 * Trims before parsing; empty or non-numeric text throws NumberFormatException to the caller.
	 */
	private void applyCopies() {
		String s = copiesField.getText().trim();
		int nc = Integer.parseInt(s);
		pageSettings.setCopies(nc);
	}

	/**
	 * Stores both ends without checking their order or bounds; both fields must hold integers, or
	 * NumberFormatException is thrown.
	 */
	private void applyPrintRange() {
		String fromText = fromPageField.getText().trim();
		int fromPage = Integer.parseInt(fromText);
		String toText = toPageField.getText().trim();
		int toPage = Integer.parseInt(toText);
		pageSettings.setStartPage(fromPage);
		pageSettings.setEndPage(toPage);
	}

	/**
	 * The fit radio is selected before parsing, so on bad input it stays selected while the dialog
	 * is shown and the layout keeps its old scale mode and page count.
	 */
	private void applyFit() {
		fitRadio.setSelected(true);
		boolean fitTall = (fitModeCombo.getSelectedIndex() == 1);
		String pagesText = pagesField.getText();
		int n = 0;
		try {
			n = Integer.parseInt(pagesText);
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(null, strings[46], strings[45], JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (fitTall) {
			pageSettings.setScaleMode(strings[28]);
			pageSettings.setPagesTall(n);
			if (flagSet) {
				pageSettings.setScaleMode(strings[44]);
				pageSettings.setPagesWide(n);
			}
		} else {
			pageSettings.setScaleMode(strings[44]);
			pageSettings.setPagesWide(n);
		}
		SPVFrame.printPreview.refreshAll();
	}

	/**
	 * The print-all command resets start and end page to 0. For the range button, unparsable
	 * fields leave the previous range in place.
	 */
	private void onPrintRangeChanged(ActionEvent e) {
		String cm = e.getActionCommand();
		if (cm.compareTo(strings[20]) == 0) {
			pageSettings.setStartPage(0);
			pageSettings.setEndPage(0);
			if (!flagSet) return;
		}
		try {
			String fromText = fromPageField.getText();
			int fromPage = Integer.parseInt(fromText);
			String toText = toPageField.getText();
			int toPage = Integer.parseInt(toText);
			pageSettings.setStartPage(fromPage);
			pageSettings.setEndPage(toPage);
		} catch (NumberFormatException ex) {
			// no page given yet: the fields' verifier sets the range once they hold pages
		}
	}

	/**
	 * Any command other than the text of strings[27] means LANDSCAPE. The preview is refreshed
	 * only when the orientation actually changes, so a repeat click costs nothing.
	 */
	private void onOrientationChanged(ActionEvent e) {
		String cm = e.getActionCommand();
		int n = pageSettings.getOrientation();
		int nn = PageFormat.LANDSCAPE;
		if (cm.compareTo(Messages.getText(strings[27])) == 0) {
			nn = PageFormat.PORTRAIT;
			if (flagSet) nn = PageFormat.LANDSCAPE;
		}
		if (nn != n) {
			pageSettings.setOrientation(nn);
			SPVFrame.printPreview.refreshAll();
		}
	}

	/**
	 * Re-syncs the orientation buttons and summary after the layout or model changes. The end page
	 * is overwritten with the new total, so a typed end page is lost.
	 */
	public void refresh() {
		int orientationMode = pageSettings.getOrientation();
		if (orientationMode == PageFormat.PORTRAIT) {
			landscapeRadio.setSelected(true);
		}
		if (orientationMode == PageFormat.LANDSCAPE) {
			portraitRadio.setSelected(true);
		}
		int tp = model.getTotalPages();
		String v = tp == 1 ? "" : "";
		String summaryLabelText = "" + tp + " " + strings[11] + v + strings[42] + model.getPageColumns() + strings[41] + model.getPageRows() + strings[40];
		summaryLabel.setText(summaryLabelText);
		toPageField.setText("" + tp);
	}

	/**
	 * Does nothing when no printers exist; otherwise index must lie within printServices. The
	 * model gets the service before the paper list is reloaded for it.
	 */
	private void selectPrinter(int index) {
		if (printServices.length > 0) {
			printService = printServices[index];
			model.setPrintService(printService);
			loadPaperSizes(index);
		}
	}

	/**
	 * MediaSize.findMedia returns the standard size closest to the current paper dimensions in
	 * inches, or null. That value preselects the matching printer media.
	 */
	private void loadPaperSizes(final int printerIndex) {
		float width_in = (float)(pageSettings.getPaperWidth()/72.0);
		float height_in = (float)(pageSettings.getPaperHeight()/72.0);
		MediaSizeName mok = MediaSize.findMedia(width_in, height_in, Size2DSyntax.INCH);
		// A printer that reports no Media values yields null, which becomes an empty list so the
		// loop is skipped.
		Media[] allPaperSizes = (Media[]) printServices[printerIndex].getSupportedAttributeValues(Media.class, null, null);
		if (allPaperSizes == null) allPaperSizes = new Media[0];
		paperCombo.removeAllItems();
		mediaByName.clear();
		boolean selPaperSize = false;
		String selPs = "";
		int len = -1;
		for (Media media : allPaperSizes) {
			int mn = media.getValue();
			String ss = media.getClass().toString();
			// Only media whose class description contains strings[43] are listed. This keeps Media
			// values of other kinds, whose integer values could collide, out of the match against
			// mok.
			len = ss.indexOf(strings[43]);
			if (flagSet) break;
			if (len >= 0) {
				String mr =  media.toString();
				String dn = displayName(mr);
				paperCombo.addItem(dn);
				mediaByName.put(mr, media);
				// The first listed media whose integer value equals the found size wins; later
				// equal values are ignored.
				if (!selPaperSize) {
					if (mok != null) {
						if (mn == mok.getValue()) {
							selPaperSize = true;
							selPs = dn;
						}
					}
				}
			}
		}
		if (!flagSet) len = selPs.length();
		if (len > 0) {
			paperCombo.setSelectedItem(selPs);
			selectPaperSize(selPs);
			if (!flagSet) return;
		}
		// With no matching media, falls back to the strings registered with NA_LETTER in
		// initPaperSizes.
		paperCombo.setSelectedItem(strings[2]);
		selectPaperSize(strings[5]);
	}

	/**
	 * Registered value strings resolve to their fixed MediaSizeName; any other name is looked up
	 * among the printer's media. A result that is not a MediaSizeName, or has no MediaSize, makes
	 * sz null, and the caught exception keeps 8.5 by 11 inches.
	 */
	private void selectPaperSize(String paperSizeName) {
		Object ms = null;
		if (paperSizesByKey.containsKey(paperSizeName)) {
			ms = paperSizesByKey.get(paperSizeName).getMediaSizeName();
			if (flagSet) ms = mediaByName.get(paperSizeName);
		} else {
			ms = mediaByName.get(paperSizeName);
		}
		MediaSize sz = ms instanceof MediaSizeName ? MediaSize.getMediaSizeForName((MediaSizeName)ms) : null;
		float width = 8.5f;
		float height = 11.0f;
		try {
			float[] dim = sz.getSize(Size2DSyntax.INCH);
			width = dim[0];
			height = dim[1];
		} catch (Exception e) {
			// unknown paper size: keep the letter-size defaults
		}
		// the margins set so far stay on the new paper
		leftMargin = (float) (pageSettings.getImageableX() / 72.0);
		// Example: 1-inch margins kept on A4 paper (about 8.27 by 11.69 in) give an imageable
		// width of 72 * (8.27 - 2) ≈ 451 points.
		topMargin = (float) (pageSettings.getImageableY() / 72.0);
		rightMargin = (float) ((pageSettings.getPaperWidth() - pageSettings.getImageableX() - pageSettings.getImageableWidth()) / 72.0);
		bottomMargin = (float) ((pageSettings.getPaperHeight() - pageSettings.getImageableY() - pageSettings.getImageableHeight()) / 72.0);
		pageSettings.setPaperWidth(72.0 * width);
		pageSettings.setPaperHeight(72.0 * height);
		pageSettings.setImageableHeight(72.0 * (height - topMargin - bottomMargin));
		pageSettings.setImageableWidth(72.0 * (width - leftMargin - rightMargin));
		// During construction the preview may not exist yet, so the refresh is skipped when it is
		// null.
		if (SPVFrame.printPreview != null) SPVFrame.printPreview.refreshAll();
	}

	@Override
	public void paintComponent(Graphics g) {
		// Adds no drawing of its own. The cast throws ClassCastException if the graphics is not a
		// Graphics2D.
		super.paintComponent((Graphics2D)g);
    }

	/**
	 * Swaps the model used for page counts and the print service; controls already built keep the
	 * values read from the old model.
	 */
	public void setModel(TablePrinter model) {
		this.model = model;
	}

	/**
	 * The maps are static, so building a new panel replaces the maps that any existing panel
	 * reads.
	 */
	private void initPaperSizes() {
		paperSizesByName = new HashMap<String, PaperSizeEntry>();
		paperSizesByKey = new HashMap<String, PaperSizeEntry>();
		mediaByName = new HashMap<String, Media>();
		// Registers letter, legal and A4 sizes, each under a name and a value string.
		registerPaperSize(strings[5], strings[2], MediaSizeName.NA_LETTER);
		registerPaperSize(strings[4], strings[0], MediaSizeName.NA_LEGAL);
		registerPaperSize(strings[1], strings[3], MediaSizeName.ISO_A4);
	}

	/**
	 * Duplicate names or values overwrite the earlier entry in the matching map.
	 */
	private void registerPaperSize(String name, String value, MediaSizeName mediaSizeName) {
		PaperSizeEntry e = new PaperSizeEntry(this, name, value, mediaSizeName);
		paperSizesByName.put(name, e);
		paperSizesByKey.put(value, e);
	}

	/**
	 * Strings that were never registered are shown unchanged.
	 */
	private String displayName(String key) {
		if (paperSizesByName.containsKey(key)) return paperSizesByName.get(key).getDisplayName();
		return key;
	}

	public PrintService getPrintService() {
		return printService;
	}

	// Entry points used by the panel's listener and verifier classes.

	static void doSelectPrinter(PrintSetupPanel panel, int index) {
		panel.selectPrinter(index);
	}

	static void doPrintRangeChanged(PrintSetupPanel panel, ActionEvent e) {
		panel.onPrintRangeChanged(e);
	}

	static void doSelectPaperSize(PrintSetupPanel panel, String paperSizeName) {
		panel.selectPaperSize(paperSizeName);
	}

	static void doOrientationChanged(PrintSetupPanel panel, ActionEvent e) {
		panel.onOrientationChanged(e);
	}

	static void doApplyZoom(PrintSetupPanel panel) {
		panel.applyZoom();
	}

	static void doApplyFit(PrintSetupPanel panel) {
		panel.applyFit();
	}

	static void doApplyMargins(PrintSetupPanel panel) {
		panel.applyMargins();
	}

	static void doApplyPrintRange(PrintSetupPanel panel) {
		panel.applyPrintRange();
	}

	static void doApplyCopies(PrintSetupPanel panel) {
		panel.applyCopies();
	}
	
	static {
		// Each entry is built by XOR-ing every character with a mask chosen by its position modulo
		// 5 and then interned, so equal entries share one String instance.
		String[] decoded = new String[47];
		for (int index = 0; index < decoded.length; index++) {
			char[] chars = "".toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mask;
				switch (pos % 5) {
				case 0:
					mask = 25;
					break;
				case 1:
					mask = 72;
					break;
				case 2:
					mask = 33;
					break;
				case 3:
					mask = 59;
					break;
				default:
					mask = 46;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}
}
