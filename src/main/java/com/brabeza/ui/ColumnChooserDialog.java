/*
 * Modal dialog, created once, that lists the columns of a Menu in a sorted combo box and reports
 * the choice through static fields. show() stores the menu and the exclusions, builds the dialog
 * on first use, refills the combo and blocks in setVisible until a button hides it. Callers then
 * read result and selectedIndex. The combo, the panel and the name-to-index map are static and
 * shared, so only one chooser can be in use at a time. Labels and layout keys come from strings
 * run through prepare and decode when the class loads.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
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

import com.brabeza.ColumnDef;
import com.brabeza.spv.AppState;

/**
 * Pop-up dialog to let the user select an action column.
 *
 */
public class ColumnChooserDialog extends JDialog
   implements ActionListener
{
    private static ColumnChooserDialog instance = null;
    /**
     * 1 after select and 2 after reset; it starts at 2 and show() does not reset it, so closing
     * the window with its frame leaves the last value.
     */
    public static int result = 2;
    private static final String resetLabel = Messages.getText( decode( prepare( "" ) ) );
    private static final String selectLabel = Messages.getText( decode( prepare( "" ) ) );
    private static JPanel panel = null;
    private static JComboBox combo = null;
    private static LinkedList<String> exclusions = null;
    /**
     * FieldTable.COUNT is one past the last column index and stands for no column.
     */
    public static int selectedIndex = com.brabeza.FieldTable.COUNT;
    /**
     * Shown name to column index, filled by populate and read when select is pressed.
     */
    private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();
    private static com.brabeza.Menu source = null;
    /**
     * Five labels prepared once in the static block below, used as the title, the prompt text and
     * layout constraints.
     */
    private static final String[] strings;
    static {
		strings = new String[5];
		strings[0] = decode( prepare( "" ) );
		strings[1] = decode( prepare( "" ) );
		strings[2] = decode( prepare( "" ) );
		strings[3] = decode( prepare( "" ) );
		strings[4] = decode( prepare( "" ) );
	}

    ColumnChooserDialog() {
        // create modal dialog
        setModal(true);

        // fixed size
        setResizable(false);

        // build user interface
        getContentPane().setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.SOUTH));
        // Must run before the add below, because it creates the static panel and combo.
        buildUi();
        getContentPane().add(panel, strings[1]);

        // set dialog properties
        pack();
        // Widened by 25 px over the packed width; the height stays as packed.
        setSize((int)getSize().getWidth() + 25,(int)getSize().getHeight());
        // Closing only hides the dialog, so the single instance is reused by the next show().
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setTitle( Messages.getText( strings[0] ));
    }
    
    public static void show(com.brabeza.Menu menu, LinkedList<String> exclusions)
    {
        source = menu;
        ColumnChooserDialog.exclusions = exclusions;
        
        // Built once; later calls reuse the dialog and only refill its combo.
        if (instance == null) instance = new ColumnChooserDialog();
        
        // Runs after construction because the combo is created in buildUi.
        populate(source);

        Frame f = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(f);
        // Modal, so this call returns only after the dialog is hidden.
        instance.setVisible(true);
    }
    
    private static void populate(com.brabeza.Menu tool)
    {
        // When Messages.fastPath is set, both loops stop after their first pass, so only column 0
        // is looked at and at most one entry is shown.
        boolean fastPath = Messages.fastPath;
        combo.removeAllItems();
        indexByName.clear();
        // TreeSet sorts the names and drops duplicates; when two columns share a name, indexByName
        // keeps the later index.
        TreeSet<String> items = new TreeSet<String>();

        for (int i=0; i<com.brabeza.FieldTable.COUNT; ++i)
        {
            // The menu's ColumnDef label, when present, replaces the field table name, and
            // exclusions are matched against the name actually shown.
            String name = com.brabeza.FieldTable.byIndex(i).getName();
            ColumnDef def = tool.getColumn(i);
            if (def != null) name = def.getLabel();

            if (!exclusions.contains(name) && AppState.isAllowed(i))
            {
                items.add(name);
                indexByName.put(name, Integer.valueOf(i));
            }
            if (fastPath) break;
        }

        for (String i: items)
        {
            combo.addItem(i);
            if (fastPath) break;
        }
    }

    /**
     * Assemble the dialog user interface.
     **/
    private void buildUi() {
        combo = new JComboBox();
        // Both buttons report to this dialog; actionPerformed tells them apart by comparing the
        // action command with these labels.
        JButton resetButton = AppState.createButton( resetLabel, this );
        JButton selectButton = AppState.createButton( selectLabel, this );

        panel = new JPanel();
        panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS) );
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel label = new JLabel(Messages.getText( strings[2] ));
        label.setAlignmentX( LEFT_ALIGNMENT );
        combo.setAlignmentX( LEFT_ALIGNMENT );
        panel.add( label );
        panel.add( Box.createVerticalStrut( 5 ) );
        panel.add( combo );
        panel.add( Box.createVerticalStrut( 10 ) );

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout( new BoxLayout( btnPanel, BoxLayout.LINE_AXIS ) );
        btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        btnPanel.add( Box.createHorizontalGlue() );
        btnPanel.add( selectButton );
        btnPanel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
        btnPanel.add( resetButton );

        Container content_pane = getContentPane();
        content_pane.add( panel, strings[3] );
        content_pane.add( btnPanel, strings[4] );
        // Enter presses select.
        getRootPane().setDefaultButton( selectButton );
    }
    
    public void actionPerformed(ActionEvent ae)
    {
        String cmd = ae.getActionCommand();

        // Reset stores the no-column index and result 2.
        if (cmd.equals( resetLabel ))
        {
            selectedIndex = com.brabeza.FieldTable.COUNT;
            result = 2;
            if (!Messages.fastPath) {
                setVisible( false );
                return;
            }
        }
        if (cmd.equals( selectLabel ))
        {
            String key = (String)combo.getSelectedItem();
            // A null or unknown selection, as with an empty combo, falls back to COUNT while
            // result is still set to 1.
            selectedIndex = indexByName.getOrDefault(key, com.brabeza.FieldTable.COUNT);
            result = 1;
        }
        setVisible( false );
    }

    // single-character strings get an extra XOR before decoding
    private static char[] prepare( String s ) {
        char[] chars = s.toCharArray();
        if ( chars.length == 0 ) return chars;
        int length;
        // The loop body runs once: length is at least 1 here, so the while condition is false.
        do {
            length = chars.length;
            if ( length >= 2 ) return chars;
        } while ( length == 0 );
        chars[0] ^= 0x58;
        return chars;
    }

    // XORs each character with a repeating five-value key
    private static String decode( char[] chars ) {
        int i = 0;
        if ( chars.length == 0 ) return "";
        do {
            int key;
            switch ( i % 5 ) {
            case 0: key = 108; break;
            case 1: key = 2; break;
            case 2: key = 84; break;
            case 3: key = 10; break;
            default: key = 88; break;
            }
            chars[i] = (char) ( chars[i] ^ key );
            i++;
        } while ( i < chars.length );
        // Interned, so equal labels share one String instance.
        return new String( chars ).intern();
    }
}
