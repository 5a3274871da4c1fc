package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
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
	private static final String[] strings;
	TablePrinter model = null;
	private PrintService[] printServices = null;
	PrintService printService = null;
	
	private static HashMap<String, PaperSizeEntry> paperSizesByName = null;
	private static HashMap<String, PaperSizeEntry> paperSizesByKey = null;
	private static HashMap<String, Media> mediaByName = null;
	PaperSizeCombo paperCombo = null;
	JRadioButton landscapeRadio;
	JRadioButton portraitRadio;
	JRadioButton marginsDefaultRadio;
	JRadioButton marginsCustomRadio;
	JTextField horizontalMarginField;
	JTextField verticalMarginField;
	JTextField copiesField;
	JCheckBox scaleCheck;
	JLabel summaryLabel;
	JTextField leftMarginField;
	JTextField rightMarginField;
	JTextField topMarginField;
	JTextField bottomMarginField;
	JSlider zoomSlider;
	JTextField pagesField;
	JRadioButton allPagesRadio;
	JRadioButton customRangeRadio;
	JComboBox rangeModeCombo;
	JCheckBox fitCheck;
	JCheckBox reverseCheck;
	JComboBox colorModeCombo;
	
	PageLayout pageSettings = null;
	
	private float topMargin = 1.0f;
	private float bottomMargin = 1.0f;
	private float leftMargin = 1.0f;
	private float rightMargin = 1.0f;
	public static boolean flagSet;
	
	public PrintSetupPanel(TablePrinter model) {
		this.model = model;
		initPaperSizes();
		pageSettings = SPVFrame.getPageLayout();
		Box panel_a = Box.createVerticalBox();
		JPanel panel_b = new JPanel();
		panel_b.setBorder(BorderFactory.createTitledBorder(strings[23]));
		Box panel_c = Box.createVerticalBox();
		Box panel_c1 = Box.createHorizontalBox();
		JLabel lb = new JLabel(strings[31], JLabel.LEFT);
		panel_c1.add(lb);
		panel_c1.add(Box.createHorizontalStrut(4));
		int defpos = 0;
		printServices = PrintServiceLookup.lookupPrintServices(null, null);
		String[] serviceNames = new String[printServices.length];
		PrintService defService = PrintServiceLookup.lookupDefaultPrintService();
		if (defService != null) {
			String dname = defService.getName();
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
			for (int j=0; j<printServices.length; j++) {
				serviceNames[j] = printServices[j].getName();
			}
		}

		PrinterCombo printerCombo = new PrinterCombo(this, serviceNames);
		if (defService != null) printerCombo.setSelectedIndex(defpos);
		printerCombo.addItemListener(new PrinterChangeListener(this));
		panel_c1.add(printerCombo);
		panel_c1.add(Box.createHorizontalGlue());
		panel_c.add(panel_c1);
		panel_c.add(Box.createVerticalStrut(4));
		Box panel_c2 = Box.createHorizontalBox();
		panel_c2.add(new JLabel(strings[12], JLabel.LEFT));
		panel_c2.add(Box.createHorizontalStrut(4));
		ButtonGroup panel_c2a = new ButtonGroup();
		marginsDefaultRadio = new JRadioButton(strings[20]);
		marginsDefaultRadio.setSelected(true);
		marginsCustomRadio = new JRadioButton(strings[39]);
		PrintRangeListener marg_ml = new PrintRangeListener(this);
		marginsDefaultRadio.addActionListener(marg_ml);
		marginsCustomRadio.addActionListener(marg_ml);
		horizontalMarginField = new JTextField(2);
		horizontalMarginField.setText("");
		horizontalMarginField.putClientProperty(strings[19], 0);
		JLabel panel_c2e = new JLabel(strings[30], JLabel.LEFT);
		verticalMarginField = new JTextField(4);
		int tp = model.getTotalPages();
		verticalMarginField.setText("" + tp);
		verticalMarginField.putClientProperty(strings[19], 1);
		panel_c2a.add(marginsDefaultRadio);
		panel_c2a.add(marginsCustomRadio);
		panel_c2.add(marginsDefaultRadio);
		panel_c2.add(Box.createHorizontalStrut(4));
		panel_c2.add(marginsCustomRadio);
		panel_c2.add(Box.createHorizontalStrut(4));
		panel_c2.add(horizontalMarginField);
		panel_c2.add(Box.createHorizontalStrut(4));
		panel_c2.add(panel_c2e);
		panel_c2.add(Box.createHorizontalStrut(4));
		panel_c2.add(verticalMarginField);
		panel_c2.add(Box.createHorizontalGlue());
		panel_c.add(panel_c2);
		panel_c.add(Box.createVerticalStrut(4));
		PrintRangeVerifier marg_iv = new PrintRangeVerifier(this);
		horizontalMarginField.setInputVerifier(marg_iv);
		verticalMarginField.setInputVerifier(marg_iv);
		Box panel_c3 = Box.createHorizontalBox();
		JLabel panel_c3a = new JLabel(strings[16], JLabel.LEFT);
		panel_c3.add(panel_c3a);
		panel_c3.add(Box.createHorizontalStrut(4));
		copiesField = new JTextField(2);
		copiesField.setText("");
		copiesField.setInputVerifier(new CopiesVerifier(this));
		panel_c3.add(copiesField);
		panel_c3.add(Box.createHorizontalStrut(4));
		scaleCheck = new JCheckBox(strings[36], false);
		ScaleCheckListener scale_cl = new ScaleCheckListener(this);
		scaleCheck.addActionListener(scale_cl);
		panel_c3.add(scaleCheck);
		panel_c.add(panel_c3);
		panel_c.add(Box.createVerticalGlue());
		panel_b.add(panel_c);
		JPanel panel_d = new JPanel();
		panel_d.setBorder(BorderFactory.createTitledBorder(strings[37]));
		Box panel_DD = Box.createVerticalBox();
		Box panel_d1 = Box.createHorizontalBox();
		panel_d1.add(new JLabel(strings[10], JLabel.LEFT));
		panel_d1.add(Box.createHorizontalStrut(4));
		String[] dummysizes = {""};
		paperCombo = new PaperSizeCombo(this, dummysizes);
		selectPrinter(defpos);
		PaperSizeListener dl = new PaperSizeListener(this);
		paperCombo.addItemListener(dl);
		panel_d1.add(paperCombo);
		panel_d1.add(Box.createHorizontalGlue());
		panel_DD.add(panel_d1);
		panel_DD.add(Box.createVerticalStrut(4));
		Box panel_d2 = Box.createHorizontalBox();
		panel_d2.add(new JLabel(Messages.getText(strings[33]), JLabel.LEFT));
		panel_d2.add(Box.createHorizontalStrut(8));
		int ornt = pageSettings.getOrientation();
		ButtonGroup panel_d2a = new ButtonGroup();
		landscapeRadio = new JRadioButton(Messages.getText(strings[27]));
		if (ornt == 1) landscapeRadio.setSelected(true);
		portraitRadio = new JRadioButton(Messages.getText(strings[25]));
		if (ornt == 0) portraitRadio.setSelected(true);
		panel_d2a.add(landscapeRadio);
		panel_d2a.add(portraitRadio);
		OrientationListener ol = new OrientationListener(this);
		landscapeRadio.addActionListener(ol);
		portraitRadio.addActionListener(ol);
		panel_d2.add(landscapeRadio);
		panel_d2.add(Box.createHorizontalStrut(4));
		panel_d2.add(portraitRadio);
		panel_d2.add(Box.createHorizontalGlue());
		panel_DD.add(panel_d2);
		panel_DD.add(Box.createVerticalStrut(4));
		Box panel_d3 = Box.createHorizontalBox();
		JLabel panel_d3a = new JLabel(Messages.getText(strings[6]), JLabel.LEFT);
		panel_d3a.setAlignmentY(BOTTOM_ALIGNMENT);
		panel_d3.add(panel_d3a);
		panel_d3.add(Box.createHorizontalStrut(4));
		double pgWidth = pageSettings.getPaperWidth();
		double pgHeight = pageSettings.getPaperHeight();
		double imgWidth = pageSettings.getImageableWidth();
		double imgHeight = pageSettings.getImageableHeight();
		double lmargin = pageSettings.getImageableX();
		double tmargin = pageSettings.getImageableY();
		double lf = pageSettings.getImageableX() / 72.0;
		double tf = pageSettings.getImageableY() / 72.0;
		double rf = (pgWidth == 0.0 ? 0.0 : ((pgWidth - imgWidth - lmargin) / 72.0));
		double bf = ((pgHeight - imgHeight - tmargin) / 72.0);
		DecimalFormat marg_format = new DecimalFormat();
		marg_format.setMaximumFractionDigits(2);
		marg_format.setMinimumFractionDigits(0);
		MarginVerifier mv = new MarginVerifier(this);
		Box panel_d4 = Box.createVerticalBox();
		leftMarginField = new JTextField(3);
		leftMarginField.putClientProperty(strings[19], 0);
		leftMarginField.setText(marg_format.format(lf));
		leftMarginField.setInputVerifier(mv);
		panel_d4.add(leftMarginField);
		JLabel panel_d4a = new JLabel(Messages.getText(strings[8]), JLabel.LEFT);
		Font fontA = panel_d4a.getFont();
		Font fontA2 = new Font(fontA.getName(), fontA.getStyle(), fontA.getSize() - 2);
		panel_d4a.setFont(fontA2);
		panel_d4.add(panel_d4a);
		panel_d3.add(panel_d4);
		panel_d3.add(Box.createHorizontalStrut(4));
		Box panel_d5 = Box.createVerticalBox();
		rightMarginField = new JTextField(3);
		rightMarginField.putClientProperty(strings[19], 1);
		rightMarginField.setText(marg_format.format(rf));
		rightMarginField.setInputVerifier(mv);
		panel_d5.add(rightMarginField);
		JLabel panel_d5a = new JLabel(Messages.getText(strings[26]), JLabel.LEFT);
		panel_d5a.setFont(fontA2);
		panel_d5.add(panel_d5a);
		panel_d3.add(panel_d5);
		panel_d3.add(Box.createHorizontalStrut(4));
		Box panel_d6 = Box.createVerticalBox();
		topMarginField = new JTextField(3);
		topMarginField.putClientProperty(strings[19], 2);
		topMarginField.setText(marg_format.format(tf));
		topMarginField.setInputVerifier(mv);
		panel_d6.add(topMarginField);
		JLabel panel_d6a = new JLabel(Messages.getText(strings[21]), JLabel.LEFT);
		panel_d6a.setFont(fontA2);
		panel_d6.add(panel_d6a);
		panel_d3.add(panel_d6);
		panel_d3.add(Box.createHorizontalStrut(4));
		Box panel_d7 = Box.createVerticalBox();
		bottomMarginField = new JTextField(3);
		bottomMarginField.putClientProperty(strings[19], 3);
		bottomMarginField.setText(marg_format.format(bf));
		bottomMarginField.setInputVerifier(mv);
		panel_d7.add(bottomMarginField);
		JLabel panel_d7a = new JLabel(Messages.getText(strings[32]), JLabel.LEFT);
		panel_d7a.setFont(fontA2);
		panel_d7.add(panel_d7a);
		panel_d3.add(panel_d7);
		panel_DD.add(panel_d3);
		panel_DD.add(Box.createVerticalStrut(4));
		String rngMode = pageSettings.getRangeMode();
		int fp = pageSettings.getPagesTall();
		int lp = pageSettings.getPagesWide();
		boolean allPagesState = rngMode.equals(Messages.getText(strings[29]));
		int zv = pageSettings.getZoom();
		ButtonGroup rangeButtonGroup = new ButtonGroup();
		Box panel_d8 = Box.createHorizontalBox();
		panel_d8.add(new JLabel(Messages.getText(strings[9]), JLabel.LEFT));
		panel_d8.add(Box.createHorizontalGlue());
		panel_DD.add(panel_d8);
		Box panel_d9 = Box.createHorizontalBox();
		allPagesRadio = new JRadioButton(Messages.getText(strings[29]));
		panel_d9.add(allPagesRadio);
		panel_d9.add(Box.createHorizontalStrut(4));
		allPagesRadio.setSelected(allPagesState);
		zoomSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, zv);
		zoomSlider.setMajorTickSpacing(25);
		zoomSlider.setMinorTickSpacing(5);
		zoomSlider.setPaintTicks(true);
		zoomSlider.setPaintLabels(true);
		zoomSlider.addChangeListener(new ZoomSliderListener(this));
		panel_d9.add(zoomSlider);
		panel_d9.add(Box.createHorizontalStrut(4));
		panel_d9.add(new JLabel("", JLabel.LEFT));
		panel_DD.add(panel_d9);
		panel_DD.add(Box.createVerticalStrut(4));
		Box panel_dA = Box.createHorizontalBox();
		customRangeRadio = new JRadioButton(Messages.getText(strings[7]));
		customRangeRadio.setSelected(!allPagesState);
		panel_dA.add(customRangeRadio);
		panel_dA.add(Box.createHorizontalStrut(4));
		PagesVerifier dv = new PagesVerifier(this);
		pagesField = new JTextField(3);
		pagesField.setInputVerifier(dv);
		panel_dA.add(pagesField);
		panel_dA.add(Box.createHorizontalStrut(4));
		panel_dA.add(new JLabel(Messages.getText(strings[14]), JLabel.LEFT));
		panel_dA.add(Box.createHorizontalStrut(4));
		String[] rangeModeComboPanelTypes = {Messages.getText(strings[22]), Messages.getText(strings[24])};
		rangeModeCombo = new JComboBox(rangeModeComboPanelTypes);
		panel_dA.add(rangeModeCombo);
		panel_dA.add(Box.createHorizontalStrut(100));
		panel_DD.add(panel_dA);
		panel_DD.add(Box.createVerticalStrut(8));
		rangeButtonGroup.add(allPagesRadio);
		rangeButtonGroup.add(customRangeRadio);
		if (rngMode.equals(strings[28])) {
			pagesField.setText(Integer.toString(fp));
			rangeModeCombo.setSelectedIndex(1);
			if (flagSet) {
				pagesField.setText(Integer.toString(lp));
				rangeModeCombo.setSelectedIndex(0);
			}
		} else {
			pagesField.setText(Integer.toString(lp));
			rangeModeCombo.setSelectedIndex(0);
		}
		ScaleModeListener prl = new ScaleModeListener(this);
		allPagesRadio.addActionListener(prl);
		customRangeRadio.addActionListener(prl);
		FitModeListener rml = new FitModeListener(this);
		rangeModeCombo.addActionListener(rml);
		String s_pg;
		int n = model.getTotalPages();
		if (n == 1) {
			s_pg = "";
		} else {
			s_pg = "";
		}
		String summaryLabelText = "" + model.getTotalPages() + " " + strings[11] + s_pg + strings[42] + model.getPageColumns() + strings[41] + model.getPageRows() + strings[40];
		Box panel_dB = Box.createHorizontalBox();
		summaryLabel = new JLabel(summaryLabelText, JLabel.LEFT);
		panel_dB.add(summaryLabel);
		panel_dB.add(Box.createHorizontalGlue());
		panel_DD.add(panel_dB);
		panel_DD.add(Box.createVerticalStrut(14));
		Box panel_dC0 = Box.createHorizontalBox();
		panel_dC0.add(new JLabel(strings[35], JLabel.LEFT));
		panel_dC0.add(Box.createHorizontalGlue());
		panel_DD.add(panel_dC0);
		panel_DD.add(Box.createVerticalStrut(4));
		boolean shrinkState = pageSettings.isPageNumbering();
		Box panel_dC1 = Box.createHorizontalBox();
		fitCheck = new JCheckBox(Messages.getText(strings[15]));
		fitCheck.setSelected(shrinkState);
		panel_dC1.add(fitCheck);
		panel_dC1.add(Box.createHorizontalGlue());
		panel_DD.add(panel_dC1);
		panel_DD.add(Box.createVerticalStrut(4));
		FitCheckListener sl = new FitCheckListener(this);
		fitCheck.addActionListener(sl);
		boolean rorder = pageSettings.isOmitRowHeader();
		Box panel_dC3 = Box.createHorizontalBox();
		reverseCheck = new JCheckBox(Messages.getText(strings[13]));
		reverseCheck.setSelected(rorder);
		panel_dC3.add(reverseCheck);
		panel_dC3.add(Box.createHorizontalGlue());
		panel_DD.add(panel_dC3);
		panel_DD.add(Box.createVerticalStrut(4));
		ReverseCheckListener rcl = new ReverseCheckListener(this);
		reverseCheck.addActionListener(rcl);
		String colorMode = pageSettings.getHeaderMode();
		Box panel_dC = Box.createHorizontalBox();
		panel_dC.add(new JLabel(strings[34], JLabel.LEFT));
		panel_dC.add(Box.createHorizontalStrut(4));
		String[] colorModeComboPanelTypes = {Messages.getText(strings[17]), Messages.getText(strings[38])};
		colorModeCombo = new JComboBox(colorModeComboPanelTypes);
		colorModeCombo.setSelectedItem(colorMode);
		panel_dC.add(colorModeCombo);
		panel_dC.add(Box.createHorizontalStrut(4));
		ColorModeListener cml = new ColorModeListener(this);
		colorModeCombo.addActionListener(cml);
		panel_dC.add(new JLabel(Messages.getText(strings[18]), JLabel.LEFT));
		panel_dC.add(Box.createHorizontalGlue());
		panel_DD.add(panel_dC);
		panel_DD.add(Box.createVerticalGlue());
		panel_d.add(panel_DD);
		panel_a.add(panel_b);
		panel_a.add(panel_d);
		add(panel_a);
	}

	public boolean save() {
		pageSettings.save();
		return true;
	}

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

	private void applyZoom() {
		int s = zoomSlider.getValue();
		if (s == 0) s = 1;
		allPagesRadio.setSelected(true);
		pageSettings.setRangeMode(Messages.getText(strings[29]));
		pageSettings.setZoom(s);
		SPVFrame.printPreview.refreshAll();
	}

	private void applyCopies() {
		String s = copiesField.getText().trim();
		int nc = Integer.parseInt(s);
		pageSettings.setCopies(nc);
	}

	private void applyMarginFields() {
		String sh = horizontalMarginField.getText().trim();
		int hm = Integer.parseInt(sh);
		String sv = verticalMarginField.getText().trim();
		int vm = Integer.parseInt(sv);
		pageSettings.setHorizontalMargin(hm);
		pageSettings.setVerticalMargin(vm);
	}

	private void applyPageRange() {
		customRangeRadio.setSelected(true);
		boolean cuRangeMode = (rangeModeCombo.getSelectedIndex() == 1);
		String totStr = pagesField.getText();
		int n = 0;
		try {
			n = Integer.parseInt(totStr);
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(null, strings[46], strings[45], JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (cuRangeMode) {
			pageSettings.setRangeMode(strings[28]);
			pageSettings.setPagesTall(n);
			if (flagSet) {
				pageSettings.setRangeMode(strings[44]);
				pageSettings.setPagesWide(n);
			}
		} else {
			pageSettings.setRangeMode(strings[44]);
			pageSettings.setPagesWide(n);
		}
		SPVFrame.printPreview.refreshAll();
	}

	private void onMarginModeChanged(ActionEvent e) {
		String cm = e.getActionCommand();
		if (cm.compareTo(strings[20]) == 0) {
			pageSettings.setHorizontalMargin(0);
			pageSettings.setVerticalMargin(0);
			if (!flagSet) return;
		}
		try {
			String sh = horizontalMarginField.getText();
			int hm = Integer.parseInt(sh);
			String sv = verticalMarginField.getText();
			int vm = Integer.parseInt(sv);
			pageSettings.setHorizontalMargin(hm);
			pageSettings.setVerticalMargin(vm);
		} catch (NumberFormatException ex) {
			// no page given yet: the fields' verifier sets the range once they hold pages
		}
	}

	private void onOrientationChanged(ActionEvent e) {
		String cm = e.getActionCommand();
		int n = pageSettings.getOrientation();
		int nn = 0;
		if (cm.compareTo(Messages.getText(strings[27])) == 0) {
			nn = 1;
			if (flagSet) nn = 0;
		}
		if (nn != n) {
			pageSettings.setOrientation(nn);
			SPVFrame.printPreview.refreshAll();
		}
	}

	public void refresh() {
		int orientationMode = pageSettings.getOrientation();
		if (orientationMode == 1) {
			landscapeRadio.setSelected(true);
		}
		if (orientationMode == 0) {
			portraitRadio.setSelected(true);
		}
		int tp = model.getTotalPages();
		String v = tp == 1 ? "" : "";
		String summaryLabelText = "" + tp + " " + strings[11] + v + strings[42] + model.getPageColumns() + strings[41] + model.getPageRows() + strings[40];
		summaryLabel.setText(summaryLabelText);
		verticalMarginField.setText("" + tp);
	}

	private void selectPrinter(int index) {
		if (printServices.length > 0) {
			printService = printServices[index];
			model.setPrintService(printService);
			loadPaperSizes(index);
		}
	}

	private void loadPaperSizes(final int printerIndex) {
		float width_in = (float)(pageSettings.getPaperWidth()/72.0);
		float height_in = (float)(pageSettings.getPaperHeight()/72.0);
		MediaSizeName mok = MediaSize.findMedia(width_in, height_in, Size2DSyntax.INCH);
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
			len = ss.indexOf(strings[43]);
			if (flagSet) break;
			if (len >= 0) {
				String mr =  media.toString();
				String dn = displayName(mr);
				paperCombo.addItem(dn);
				mediaByName.put(mr, media);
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
		paperCombo.setSelectedItem(strings[2]);
		selectPaperSize(strings[5]);
	}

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
		topMargin = (float) (pageSettings.getImageableY() / 72.0);
		rightMargin = (float) ((pageSettings.getPaperWidth() - pageSettings.getImageableX() - pageSettings.getImageableWidth()) / 72.0);
		bottomMargin = (float) ((pageSettings.getPaperHeight() - pageSettings.getImageableY() - pageSettings.getImageableHeight()) / 72.0);
		pageSettings.setPaperWidth(72.0 * width);
		pageSettings.setPaperHeight(72.0 * height);
		pageSettings.setImageableHeight(72.0 * (height - topMargin - bottomMargin));
		pageSettings.setImageableWidth(72.0 * (width - leftMargin - rightMargin));
		if (SPVFrame.printPreview != null) SPVFrame.printPreview.refreshAll();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent((Graphics2D)g);
    }

	public void setModel(TablePrinter model) {
		this.model = model;
	}

	private void initPaperSizes() {
		paperSizesByName = new HashMap<String, PaperSizeEntry>();
		paperSizesByKey = new HashMap<String, PaperSizeEntry>();
		mediaByName = new HashMap<String, Media>();
		registerPaperSize(strings[5], strings[2], MediaSizeName.NA_LETTER);
		registerPaperSize(strings[4], strings[0], MediaSizeName.NA_LEGAL);
		registerPaperSize(strings[1], strings[3], MediaSizeName.ISO_A4);
	}

	private void registerPaperSize(String name, String value, MediaSizeName mediaSizeName) {
		PaperSizeEntry e = new PaperSizeEntry(this, name, value, mediaSizeName);
		paperSizesByName.put(name, e);
		paperSizesByKey.put(value, e);
	}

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

	static void doMarginModeChanged(PrintSetupPanel panel, ActionEvent e) {
		panel.onMarginModeChanged(e);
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

	static void doApplyPageRange(PrintSetupPanel panel) {
		panel.applyPageRange();
	}

	static void doApplyMargins(PrintSetupPanel panel) {
		panel.applyMargins();
	}

	static void doApplyMarginFields(PrintSetupPanel panel) {
		panel.applyMarginFields();
	}

	static void doApplyCopies(PrintSetupPanel panel) {
		panel.applyCopies();
	}
	
	static {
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
