/*
 * Renders table cells, taking each column's alignment from the model and, for column 1, choosing
 * an icon, a tooltip and possibly italic text with a prefix. That choice depends on the row
 * object's type, its active state in the model and the global DataSet.flowCheck mode. A static
 * initializer builds a five-entry string table that supplies icon file names under
 * AppState.iconDir(), a font name to match and the text prefix.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Item;
import com.brabeza.spv.AppState;

public class StatusCellRenderer extends DefaultTableCellRenderer {
    /**
     * Supplies the column alignment, the object behind each row and whether an item id is active,
     * so it must be non-null before any cell is rendered.
     */
    DataTableModel model = null;
    public static final ImageIcon defaultIcon;
    public static final ImageIcon activeIcon;
    public static final ImageIcon alertIcon;
    /**
     * These fonts are static, so every renderer shares the fonts set by the most recently
     * constructed one.
     */
    private static Font normalFont;
    private static Font italicFont;
    private static final String[] strings;
    static {
        // decodes the obfuscated string table before the icons are loaded
        String[] decoded = new String[5];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        strings = decoded;
        // The icons are built only after strings is assigned, because their file names come from
        // entries 2 to 4.
        defaultIcon = new ImageIcon(AppState.iconDir() + strings[4]);
        activeIcon = new ImageIcon(AppState.iconDir() + strings[2]);
        alertIcon = new ImageIcon(AppState.iconDir() + strings[3]);
        normalFont = null;
        italicFont = null;
    }
    public StatusCellRenderer(DataTableModel model) {
        this.model = model;
        String fontName= getFont().getName();
        // The name is swapped only when the inherited font has the name in entry 1 and a default
        // font exists; the size is always kept.
        if(fontName.equals(strings[1]) && JFrameRibbonTest.defaultFont!=null){
                fontName=JFrameRibbonTest.defaultFont.getName();
        }
        int fontSize= getFont().getSize();
        normalFont=new Font(fontName, Font.PLAIN, fontSize);
        italicFont=new Font(fontName, Font.ITALIC, fontSize);
    }
    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        // Read once, so every decision for this cell uses the same mode.
        int mode=DataSet.flowCheck;
        super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        // The same component is reused for every cell, so the icon, tooltip and font left by the
        // previous cell are cleared first.
        setIcon(null);
        setToolTipText(null);
        setFont(normalFont);
        setHorizontalAlignment(model.getColumnInfo(column).alignment);
        if(1==column){
            setToolTipText((String)value);
            Object item = model.getRowObject(row);
            boolean isItem=item instanceof Item;
            if(isItem) {
                // Items get activeIcon or alertIcon from the model, and a nonzero mode forces
                // alertIcon before the block below replaces it with defaultIcon.
                setIcon(model.isActive(((Item) item).getId())?activeIcon:alertIcon);
                if(mode!=0)
                    setIcon(alertIcon);
            }
            // Non-items, and every row when mode is nonzero, get defaultIcon, the italic font and
            // entry 0 as a prefix; value must then be a non-null String.
            if(!isItem || mode!=0) {
                setIcon(defaultIcon);
                setFont(italicFont);
                setText(new StringBuffer((String)value).insert(0,
                        strings[0]).toString());
            }
            // With mode 0, column 1 returns here and skips the Duration check; otherwise it falls
            // through.
            if(mode==0)
                return this;
        }
        // In any other column, a Duration shows its own text instead of the default string form.
        if (value instanceof Duration) {
            setText(((Duration) value).getText());
        }
        return this;
    }

    /**
     * XORs each char with a key that cycles by index mod 5, so index 7 uses key 39; applying it
     * twice restores the input.
     */
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] ^= key;
            index++;
        }
        return new String(chars).intern();
    }
}
