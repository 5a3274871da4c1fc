/*
 * Builds a page view from a white toolbar with add and remove buttons stacked above a borderless
 * scroll pane that holds an EntryTable. initialize must run first: until then table and container
 * are null, so getViewComponent returns null and refresh, addEntry or entryLoaded would fail. Each
 * entry delivered to entryLoaded is forwarded to the table. Button texts and twelve localized
 * labels are built once at class load.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Entry;
import com.brabeza.Menu;
import com.brabeza.Record;

public class TablePanel implements PageView,EntryListener
{
    public EntryTable getTable() {
        return table;
    }

   

    EntryTable table=null;
    JScrollPane scrollPane =null;
    Box container=null;


    public void initialize(){

        container    = Box.createVerticalBox();

        table=new EntryTable();
        table.init();
        scrollPane =new JScrollPane(table);
        // Left alignment matches the toolbar's, so the vertical box lines both children up at the
        // same x.
        scrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);

        JPanel toolBar   =createToolbar();

        container.add(toolBar);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        container.add(scrollPane);

    }

    private JPanel createToolbar(){
        // The 15-pixel struts put a gap before and between the two buttons, and the trailing glue
        // keeps both buttons on the left.
        JPanel toolBar=new Toolbar(this);
        toolBar.setLayout(new BoxLayout(toolBar,BoxLayout.X_AXIS));
        toolBar.setOpaque(true);
        toolBar.setBackground(Color.WHITE);
        final Box line=Box.createHorizontalBox();  line.add(Box.createHorizontalStrut(15));
        final JButton addButton=new JButton(strings[0]);
        addButton.addActionListener(new AddAction(this));

        line.add(addButton);
        line.add(Box.createHorizontalStrut(15));
        final JButton removeButton=new JButton(strings[1]);
        removeButton.addActionListener(new RemoveAction(this));
        line.add(removeButton);
        line.add(Box.createHorizontalGlue());
        toolBar.add(line);

        toolBar.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        return toolBar;
    }



    public void refresh() {
        table.refresh();
    }
    
    public void addEntry(final Entry entry){
        table.addEntry(entry);
    }


    private static final String[] strings;
    /**
     * Public static array of twelve labels, each filled once in the static initializer below
     * through Messages.getText. The add and remove texts in strings are used as decoded, without
     * that lookup.
     */
    public static String[] buttonLabels;

    static {
        strings=new String[] {
            decode(unmask("")),
            decode(unmask(""))
        };
        buttonLabels=new String[12];
        buttonLabels[0]= Messages.getText(decode(unmask("")));
        buttonLabels[1]= Messages.getText(decode(unmask("")));
        buttonLabels[2]= Messages.getText(decode(unmask("")));
        buttonLabels[3]= Messages.getText(decode(unmask("")));
        buttonLabels[4]= Messages.getText(decode(unmask("")));
        buttonLabels[5]= Messages.getText(decode(unmask("")));
        buttonLabels[6]= Messages.getText(decode(unmask("")));
        buttonLabels[7]= Messages.getText(decode(unmask("")));
        buttonLabels[8]= Messages.getText(decode(unmask("")));
        buttonLabels[9]= Messages.getText(decode(unmask("")));
        buttonLabels[10]= Messages.getText(decode(unmask("")));
        buttonLabels[11]= Messages.getText(decode(unmask("")));
    }

    @Override
    public JComponent getViewComponent(){
        return container;
    }

    @Override
    public int getType(){return 4;}

    @Override
    public Menu getMenu(){return null;}


    public void handleRecord(final Record record){}
    @Override
    public void entryLoaded(final Entry entry)throws OutOfMemoryError, Exception{addEntry(entry);}

    // Single-character constants get an extra XOR.
    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        int length;
        do {
            length = cs.length;
            // Only a length-1 array reaches the XOR below. The loop cannot repeat, because length
            // 0 returns first.
            if (length >= 2 || length == 0) {
                return cs;
            }
        } while (length == 0);
        // Combined with decode's position-0 key of 84, a one-character constant is XORed by 84 ^
        // 11 = 95.
        cs[0] ^= 0xb;
        return cs;
    }

    // XORs every character with a repeating five-value key.
    private static String decode(char[] cs) {
        // Changes the array in place. For example, index 6 uses 6 % 5 = 1, so key 90.
        int i = 0;
        while (i < cs.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 11;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        return new String(cs).intern();
    }

}
