/*
 * Modal dialog listing the current entry's records with a check box each, for choosing which
 * records are selected. show keeps a copy of the caller's selection, builds the table and fills
 * checked from that selection. Clicking the select-all, clear-all or default link rewrites checked
 * and applies the result to the Registry at once. OK applies the chosen records with true, while
 * Cancel or closing the window applies the saved copy with false. Static helpers at the end give
 * the dialog's actions and table model access to its private state.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.Record;
import com.brabeza.spv.AppState;

public class RecordChecklistDialog extends JDialog
		implements TableModelListener, MouseListener, WindowListener {

    /**
     * Instance initialisers read decodedStrings, which the static block has filled before any
     * instance can exist.
     */
    private String okText = Messages.getText(decodedStrings[7]);
    private String cancelText = Messages.getText(decodedStrings[8]);
    /**
     * The caller's own vector, not a copy: collectSelections clears and refills it in place, so
     * the caller sees each change. Null outside show.
     */
    private Vector<Record> selected = null;
    /**
     * The entry's records in table row order; checked[i] stands for items.get(i).
     */
    private LinkedList<Record> items = null;

    RecordTableModel tableModel = null;
    JTable table = null;
    JScrollPane scrollPane = null;

    // checkbox state for each row
    Boolean[] checked = null;

	private static final String selectAllLabel;
	private static final String clearAllLabel;
    private static final String defaultLabel;

    /**
     * Copy taken in show, so cancel can undo link clicks that have already been applied.
     */
    private Vector<Record> previousSelection;

	public RecordChecklistDialog() {
		super(SPVFrame.instance);

		// Modal, so the setVisible call in show blocks until confirm, cancel or closing hides the
		// dialog.
		setModal(true);
		setResizable(false);
        setSize((int)AppState.scaled(600f),(int)AppState.scaled(500f));
		JLabel l = new JLabel(Messages.getText(decodedStrings[5]));

        JLabel selectAllLink = new JLabel(selectAllLabel);
        JLabel clearAllLink = new JLabel(clearAllLabel);
        JLabel defaultLink = new JLabel(defaultLabel);

        // Bold app font, blue text and the dialog as mouse listener make the three labels work as
        // links; mouseClicked tells them apart by their text.
        Font linkFont = new Font(AppState.getFont().getName(), Font.BOLD, AppState.getFont().getSize());
        selectAllLink.setFont(linkFont);
        selectAllLink.setForeground(Color.blue);
        selectAllLink.addMouseListener(this);
        clearAllLink.setFont(linkFont);
        clearAllLink.setForeground(Color.blue);
        clearAllLink.addMouseListener(this);
        defaultLink.setFont(linkFont);
        defaultLink.setForeground(Color.blue);
        defaultLink.addMouseListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        buttonPanel.add(Box.createHorizontalGlue());

        // The dialog listens to its own window, so closing it runs cancel.
        addWindowListener(this);
		
		OkAction okAction = new OkAction(this, okText);
		CancelAction cancelAction = new CancelAction(this, cancelText);
		
		JButton okButton = new JButton(okAction);
		JButton cancelButton = new JButton(cancelAction);

		buttonPanel.add(l);
        buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
        buttonPanel.add(selectAllLink);
        buttonPanel.add(Box.createRigidArea(new Dimension(5,0)));
        buttonPanel.add(clearAllLink);
        buttonPanel.add(Box.createRigidArea(new Dimension(5,0)));
        buttonPanel.add(defaultLink);
        buttonPanel.add(Box.createRigidArea(new Dimension(100,0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPanel.add(cancelButton);
		Container cp = getContentPane();
		cp.setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));
		table = new RecordChecklistTable(this);
		scrollPane = new JScrollPane(table);
		// Height 420 scaled by the app scale, so a scale of 1.5 gives 630.
		scrollPane.setPreferredSize(new Dimension(100, (int)(420f * AppState.getScale())));

		cp.add(scrollPane, decodedStrings[6]);
		cp.add(buttonPanel, decodedStrings[9]);

		// Enter triggers OK.
		getRootPane().setDefaultButton(okButton);

        scrollPane.revalidate();
        scrollPane.repaint();

	}

	public void show(Vector<Record> selected) {
		// A new table model is made on every call.
		tableModel = new RecordTableModel(this);		

		TableColumn checkboxColumn = new TableColumn(0, 40);
		TableColumn idColumn = new TableColumn(0, 20);
		TableColumn nameColumn = new TableColumn(0, 330);
        TableColumn startColumn = new TableColumn(0, 60);
		TableColumn finishColumn = new TableColumn(0, 60);
				
		table.addColumn(checkboxColumn);
		table.addColumn(idColumn);
		table.addColumn(nameColumn);
        table.addColumn(startColumn);
        table.addColumn(finishColumn);
				
		// Cloned before selected is taken over, so later in-place changes to the caller's vector
		// do not reach previousSelection. Vector.clone copies the list, not the records.
		previousSelection = (Vector)selected.clone();
		this.selected = selected;
		items = SPVFrame.getEntry().getRecords(); 

		// One entry per record. contains uses equals, so a record is checked when an equal record
		// is in the selection.
		checked = new Boolean[items.size()];
		for (int i = 0; i < checked.length; i++) {
			checked[i] = this.selected.contains(items.get(i));
		}
		
		table.setModel(tableModel);
		// The dialog hears model changes, so edits in column 0 are copied into checked.
		table.getModel().addTableModelListener(this);			
		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		table.getTableHeader().setReorderingAllowed(false);
		SelectionRenderer selectionRenderer = new SelectionRenderer(this);

		// Sets the header text and width of the five columns; columns 1, 3 and 4 share one
		// SelectionRenderer, and columns 0 and 2 get no renderer here.
		for (int i = 0; i < 5; i++) {
			TableColumn col = table.getColumnModel().getColumn(i);
			switch(i) {
				case 0:
					col.setPreferredWidth(40);
					col.setHeaderValue(Messages.getText(decodedStrings[3]));
					break;
				case 1:
					col.setPreferredWidth(50);
					col.setHeaderValue(Messages.getText(decodedStrings[1]));
					col.setCellRenderer(selectionRenderer);
					break;
				case 2:
					col.setPreferredWidth(300);
					col.setHeaderValue(Messages.getText(decodedStrings[2]));
					break;
                case 3:
                    col.setHeaderValue(Messages.getText(decodedStrings[4]));
                    col.setPreferredWidth(60);
                    col.setCellRenderer(selectionRenderer);
                    break;
				case 4:
					col.setHeaderValue(Messages.getText(decodedStrings[0]));
					col.setPreferredWidth(60);
					col.setCellRenderer(selectionRenderer);
					break;

			}
		}

		setLocation(30, 30);
		// Replaces the location set just before by centring on the main window.
		setLocationRelativeTo(SPVFrame.instance);
		if (SPVFrame.isRibbon()) JFrameRibbonTest.applyDefaultFont(this);
		setVisible(true);
	}

	private void confirm() {
		// Applies selected with true, then drops both references so the next show starts fresh.
		Registry.instance().apply(selected, true);
		previousSelection = null;
		selected = null;
		setVisible(false);
	}
	
	private void collectSelections(Vector<Record> selection) {
		// Rebuilds the given vector from the table model: column 0 gives the check and column 1
		// the record id as text, so " 42" trims to 42 and is looked up in the entry. A null vector
		// is left as it is.
		if (selection != null) {
			selection.clear();
			for (int i = 0; i < items.size(); i++) {
				Boolean isSelected = (Boolean)tableModel.getValueAt(i, 0);
				Integer ixSelected = Integer.valueOf(((String)tableModel.getValueAt(i, 1)).trim());
				Record item = SPVFrame.getEntry().getRecord(ixSelected);
				
				if (isSelected)
					selection.add(item);
			}
		}
	}

	private void cancel() {
		// Applies the copy taken in show with false, undoing any selection the links had already
		// applied.
		Registry.instance().apply(previousSelection, false);
		previousSelection = null;
		selected = null;
		setVisible(false);
	}


	@Override
	public void tableChanged(TableModelEvent e) {
		int row = e.getFirstRow();
		int column = e.getColumn();
		// Only changes in column 0 are copied, and only for the event's first row.
		if (column != 0) {
			return;
		}        
		TableModel model = (TableModel)e.getSource();
		checked[row] = (Boolean)model.getValueAt(row, column);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		Object source = e.getSource();
		// Only the three links have this listener, and the label text decides the action: default
		// takes each record's getValue(11) as a Boolean, select all sets true, and any other
		// label, clear all, sets false.
		if (source instanceof JLabel) {
			JLabel l = (JLabel)source;
            if (l.getText().equals(defaultLabel)) {
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = (Boolean)items.get(i).getValue(11);
                }
            } else {
                boolean selectAll = l.getText().equals(selectAllLabel);
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = selectAll;
                }
            }
            e.consume();
            // After checked changes, the table is repainted, selected is refilled from the table
            // model and applied with false, so the rest of the window follows before OK or Cancel.
            scrollPane.revalidate();
            scrollPane.repaint();
            collectSelections(selected);
			Registry.instance().apply(selected, false);
		}
	}

	@Override public void mousePressed(MouseEvent e) {
	}

	@Override public void mouseReleased(MouseEvent e) {
	}

	@Override public void mouseEntered(MouseEvent e) {
	}

	@Override public void mouseExited(MouseEvent e) {
	}

	@Override public void windowOpened(WindowEvent e) {		
	}

	@Override public void windowClosing(WindowEvent e) {
		cancel();
	}

	@Override public void windowClosed(WindowEvent e) {
	}

	@Override public void windowIconified(WindowEvent e) {
	}

	@Override public void windowDeiconified(WindowEvent e) {
	}

	@Override public void windowActivated(WindowEvent e) {
	}

	@Override public void windowDeactivated(WindowEvent e) {
	}

	// Entry points used by the dialog's actions and table model.

	static void doConfirm(RecordChecklistDialog d) {
		// Entry points for the actions and the table model, which cannot reach the private members
		// directly.
		d.confirm();
	}

	static void doCancel(RecordChecklistDialog d) {
		d.cancel();
	}

	static LinkedList<Record> getItems(RecordChecklistDialog d) {
		return d.items;
	}

	static Vector<Record> getSelected(RecordChecklistDialog d) {
		return d.selected;
	}

	static void collectSelectionsFor(RecordChecklistDialog d, Vector<Record> selection) {
		d.collectSelections(selection);
	}

	/**
	 * Declared before the static block; static initialisers run in source order, so the array
	 * exists before the block fills it.
	 */
	private static final String[] decodedStrings = new String[10];

	static {
// Encoded text constants
		decodedStrings[0] = decodeString(toCipherChars(""));
		decodedStrings[1] = decodeString(toCipherChars(""));
		decodedStrings[2] = decodeString(toCipherChars(""));
		decodedStrings[3] = decodeString(toCipherChars(""));
		decodedStrings[4] = decodeString(toCipherChars(""));
		decodedStrings[5] = decodeString(toCipherChars(""));
		decodedStrings[6] = decodeString(toCipherChars(""));
		decodedStrings[7] = decodeString(toCipherChars(""));
		decodedStrings[8] = decodeString(toCipherChars(""));
		decodedStrings[9] = decodeString(toCipherChars(""));
		// The three link texts are looked up once here; mouseClicked compares label text against
		// them.
		selectAllLabel = Messages.getText(decodeString(toCipherChars("")));
		clearAllLabel = Messages.getText(decodeString(toCipherChars("")));
		defaultLabel = Messages.getText(decodeString(toCipherChars("")));
	}

	// single-character values get an extra XOR before the keyed pass
	private static char[] toCipherChars(String s) {
		// toCharArray returns a new array, so the XOR here and in decodeString changes only that
		// array, never the source string.
		char[] chars = s.toCharArray();
		if (chars.length == 0) return chars;
		if (chars.length < 2) {
			chars[0] ^= 0x73;
		}
		return chars;
	}

	// XOR with a repeating five-value key
	private static String decodeString(char[] chars) {
		// The key depends only on the index mod 5, so it repeats every five characters.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 51;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 115;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interned, so equal texts share one String instance.
		return new String(chars).intern();
	}

}
