/*
 * Renders each cell of a JTable backed by a ResultTableModel, converting the view row and column
 * to model indices, choosing a font and colors from the current page's Menu styles, and then
 * formatting the text by the column's field kind or model column number. A per-cell CellStyle from
 * menu.findStyle takes precedence; otherwise a style is picked from the kind of row (critical,
 * summary, milestone, marked or default), and inactive records get struck-through text. Fonts come
 * from findFont, whose cache is static and shared by all instances, as are the icons, labels and
 * text buffer. Most branches return the renderer itself, but the indicator column returns a newly
 * built JPanel of icons with a combined tooltip.
 */
package com.brabeza.ui;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.FieldTable;
import com.brabeza.CellStyle;
import com.brabeza.DecimalFormatter;
import net.sf.mpxj.TimeUnit;
import com.brabeza.Menu;
import com.brabeza.Record;
import com.brabeza.TaskDuration;
import com.brabeza.spv.AppState;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The colors are fixed in the constructor; the model supplies row mapping, row colors,
 * expandability and the cell lookups used below.
 */
public class GridCellRenderer extends DefaultTableCellRenderer {
    private Color backgroundColor;
    private Color selectedBackground;
    private Color foregroundColor;
    private Color inactiveForeground;
    private ResultTableModel model = null;
    
    /**
     * Tree-column icons: defaultIcon for rows that are not expandable, and activeIcon or
     * inactiveIcon for expandable rows, depending on model.isEnabledAt.
     */
    public static final ImageIcon defaultIcon, activeIcon, inactiveIcon;
    /**
     * Indicator labels shared by every renderer and reused by each panel that the indicator column
     * builds.
     */
    private static JLabel alertLabel, dateLabel, noteLabel, ownerLabel, flagLabel;
    
    /**
     * Static and reassigned by every constructor, so the most recently constructed renderer sets
     * the base font for all instances.
     */
    private static Font defaultFont;
    /**
     * Searched linearly by findFont; it grows by one entry per distinct name, style and size, and
     * entries are never removed.
     */
    private static LinkedList<Font> fontCache;
    /**
     * Cleared at the start of each render and filled only by the DURATION branch before it is
     * copied into the label text.
     */
    private static StringBuffer textBuffer;
    private static final String[] _STRINGS_;

    static {
        // The constants must be decoded before the icon paths below, which append them to
        // AppState.iconDir() as file names.
        _STRINGS_ = new String[] {
            decode (""), decode (""), decode (""), decode (""), decode (""),
            decode (""), decode (""), decode (""), decode (""), decode (""),
            decode (""), decode (""), decode (""), decode (""), decode (""),
            decode (""), decode (""), decode (""), decode (""), decode (""),
            decode (""), decode ("")
        };
        defaultIcon=new ImageIcon(AppState.iconDir()+_STRINGS_[20]);
        activeIcon=new ImageIcon(AppState.iconDir()+_STRINGS_[21]);
        inactiveIcon=new ImageIcon(AppState.iconDir()+_STRINGS_[18]);
        alertLabel=new JLabel(new ImageIcon(AppState.iconDir()+_STRINGS_[19]));
        dateLabel=new JLabel(new ImageIcon(AppState.iconDir()+_STRINGS_[17]));
        noteLabel=new JLabel(new ImageIcon(AppState.iconDir()+_STRINGS_[16]));
        ownerLabel=new JLabel(new ImageIcon(AppState.iconDir()+_STRINGS_[15]));
        flagLabel=new JLabel(new ImageIcon(AppState.iconDir()+_STRINGS_[14]));
        defaultFont=null;
        fontCache=new LinkedList<Font>();
        textBuffer=new StringBuffer();
    }

    /**
     * The model must be non-null, because every render call reads rows, colors and cell values
     * through it.
     */
    public GridCellRenderer (ResultTableModel model) {
        super ();
        this.model = model;
        backgroundColor=Color.WHITE;
        selectedBackground=new Color(220,220,255);
        foregroundColor=Color.BLACK;
        inactiveForeground=Color.GRAY;
        // Takes the name of the application font but this label's own current size, in plain
        // style.
        defaultFont = new Font (AppState.getFont ().getName (), Font.PLAIN, getFont ().getSize ());
    }
    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int rowIndex,
                                                    int colIndex) {
        // Lets the base class set the default text and colors from value first; the steps below
        // override them.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);
        
        // A negative index means there is no real cell, so the text is blanked and no model lookup
        // is attempted.
        if (rowIndex < 0 || colIndex < 0) {
            setText ("");
            return this;
        }
            
        // The same component renders every cell, so icon, tooltip, buffer, font and colors are
        // reset here, or settings from the previous cell would carry over.
        setIcon(null);
        setToolTipText(null);
        textBuffer.setLength(0);
        setFont (defaultFont);
        setForeground(foregroundColor);
        setBackground(backgroundColor);

        // The row goes through the model's own visible-to-row mapping, while the column goes
        // through the table's view-to-model conversion.
        int r = model.visibleToRow(rowIndex);
        int c = table.convertColumnIndexToModel(colIndex);
        Record record = model.rowAt(r);

        // Selection takes precedence over any per-row color from the model.
        if(isSelected) {
            setBackground(selectedBackground);
        } else {
            // Color this row if a color was defined for it
            Color rowColor = model.colorAt(r);
            if (rowColor != null) {
                setBackground (rowColor);
            }
            else {
                setBackground (backgroundColor);
            }
        }
                    
        // Without a record, only the background is decided and the text stays as the base class
        // set it.
        if(null==record) 
            return this;
        if(null==value) 
            value="";
        boolean expandable=model.isExpandable(r);
        boolean active=record.isActive();
        
        // The menu may be null; then no per-cell style is looked up and the fallback constants
        // below are used.
        Menu menu = SPVFrame.currentPage ().getMenu ();
        CellStyle cellStyle = null;
        if (null != menu) {
            cellStyle = menu.findStyle (c, record.getKey ());
        }
        if (null != cellStyle) {
            int styleFlags=0;
            // Expandable rows are always bold in this branch, even when the cell style is not
            // bold.
            if (cellStyle.isBold () || model.isExpandable (r)) {
                styleFlags |= Font.BOLD;
            }
            if (cellStyle.isItalic ()) {
                styleFlags |= Font.ITALIC;
            }
            @SuppressWarnings("unused")
            final boolean underlined = cellStyle.isUnderlined ();
            
            String font = cellStyle.getFontName ();
            // One particular style font name is replaced by the application font's name.
            if (font != null && font.equals(_STRINGS_[11])) {
                font = AppState.getFont ().getName ();
            }
            setFont (findFont (font, styleFlags, cellStyle.getFontSize()));
            
            Color foreground = cellStyle.getForeground ();
            Color background = cellStyle.getBackground ();
            
            // A selected cell always uses the selection background; null style colors fall back to
            // the renderer defaults.
            if (isSelected) {
                background = selectedBackground;
            }
            if (foreground == null) {
                foreground = foregroundColor;
            }
            if (background == null) {
                background = backgroundColor;
            }
            
            // Keeps the text readable when both colors match: if both are black, the background
            // becomes white; if both are red, red is neither black nor the default foreground, so
            // the foreground becomes black.
            if (foreground.equals (background)) {
                if (foreground.equals(Color.BLACK) || foreground.equals(foregroundColor)) {
                    background = backgroundColor;
                } else {
                    foreground = foregroundColor;
                }
            }
            setForeground (foreground);
            setBackground (background);
        }
        else {
            // These constants apply only when there is no menu; with a menu, the first matching
            // row kind in the order below wins.
            CellStyle style = expandable ? Menu.HIGHLIGHT : Menu.NORMAL;
            if (null != menu) {
                // Fields 191, 11 and 189 must hold non-null Boolean values, because unboxing a
                // null throws.
                if((Boolean)record.getValue(191)) {
                    style = menu.getCriticalStyle ();
                } else if (expandable) {
                    style = menu.getSummaryStyle ();
                } else if ((Boolean)record.getValue(11)) {
                    style = menu.getMilestoneStyle ();
                } else if ((Boolean)record.getValue(189)) {
                    style = menu.getMarkedStyle ();
                } else {
                    style = menu.getDefaultStyle ();
                }
            }
            Font font = findFont (style.getFontName (), styleFlags (style.isItalic (), style.isBold ()),
                                            style.getFontSize ());
            // Inactive records are drawn with strikethrough through a derived font, leaving the
            // cached font unchanged.
            if (! active) {
                Hashtable<TextAttribute, Object> attrs = new Hashtable<TextAttribute, Object>();
                attrs.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                font = font.deriveFont(attrs);
            }
            setFont (font);
            if (style.getForeground () != null) {
                setForeground (style.getForeground());
            }
            // The style background is applied only when the cell is not selected, is non-null and
            // differs from the style foreground.
            if (! java.util.Objects.equals (style.getForeground (), style.getBackground ())
                && ! isSelected
                && style.getBackground () != null) {
                setBackground (style.getBackground());
            }
        }

        // Gray text for inactive or locked records overrides whatever foreground either style
        // branch chose.
        if (!active || record.isLocked () )  {
            setForeground(inactiveForeground);
        }

        // Set column alignment
        setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(colIndex)).getAlignment().getJLableAlign());

        // Hidden records keep their styling, but their text stays as the base class set it.
        if (record.isHidden()) {
        	return this;
        }
            
        // Formatting depends first on the field kind of the model column, and only for other kinds
        // on the column number itself.
        switch(FieldTable.get(c).getKind()) {
            case NUMBER: {
                // If the value is not a Double, the cast fails silently and the base-class text
                // remains.
                NumberFormat fmt = SPVFrame.getFormats ().getNumberFormat ();
                try {
                    Double d = (Double) value;
                    if (null != d && !d.isNaN() && fmt != null) setText(fmt.format(d.doubleValue()));}
                catch(Exception e) {
                }
                return this;
            }

            case DURATION: {
                // Column 183 reads its TaskDuration straight from the record rather than from the
                // cell value.
                if (c == 183) {
                    final TaskDuration duration = (TaskDuration)record.getValue (183);
                    if (duration.getUnitInfo().getUnit () == TimeUnit.DAYS) {
                        // Rescale a day-based duration by the configured minutes per unit
                        final double days = duration.getAmount ();
                        // Divides the day amount by the hours per unit: an amount of 16 with 480
                        // minutes per unit gives 480 / 60 = 8, and 16 / 8 = 2 days.
                        final double hours = duration.getUnitInfo().getMinutesPerUnit () / 60.0;
                        final Duration adjusted = new Duration(days / hours, 
                                                                TimeUnit.DAYS);
                        textBuffer.append(adjusted.getText ());
                    }
                    else if (value instanceof Duration) {
                        textBuffer.append(((Duration)value).getText());
                    }
                    else if (value instanceof String) {
                        textBuffer.append((String) value);
                    }
                    setText (textBuffer.toString ());
                    return this;
                }
                if (value instanceof String) {
                    textBuffer.append((String) value);
                    setText (textBuffer.toString ());
                    return this;
                }

                // Any value that reaches this point must be a Duration, or the cast throws.
                Duration d = (Duration) value;
                textBuffer.append(d.getText());
                // Column 4 also checks record field 61 before its text is set.
                if (c == 4 && record.getValue(61).equals(Boolean.TRUE))
                    textBuffer.append("");
                setText (textBuffer.toString ());
                return this;
            }

            default:
                switch(c) {
                    // Tree column: the tooltip is the trimmed name, the icon shows whether the row
                    // expands, and the left inset is 10 pixels per outline level from column 8, so
                    // level 3 gives 30.
                    case 1: {
                        String text = (String) model.cellValue(r, c);
                        if (text == null) {
                            text = "";
                        }
                        else {
                            setToolTipText (text.trim ());
                        }
                        if (expandable) {
                            setIcon (model.isEnabledAt(r) ? activeIcon : inactiveIcon);
                        }
                        else {
                            setIcon (defaultIcon);
                        }
                            
                        int indent = 0;
                        Integer level = (Integer) model.cellValue (r, 8);
                        if (null != level) {
                            indent = level.intValue ();
                        }
                        setBorder(BorderFactory.createEmptyBorder (0, 10 * indent, 0, 0));
                        return this;
                    }                    

                    // Only adds a tooltip; the text stays as the base class set it.
                    case 6: {
                        String text = (String) model.cellValue (r, c);
                        if (text != null && text.length () > 0) {
                            setToolTipText (text.trim ());
                        }
                        return this;
                    }

                    case 9: {
                        setText((String) model.cellValue(r, c));
                        return this;
                    }

                    case 139: {
                        setText((String) model.cellValue(r, c));
                        return this;
                    }

                    // Non-empty content switches to the application font and shows the trimmed
                    // content as a tooltip.
                    case 184: {
                        final String content = (String) value;
                        if (content != null && content.length() > 0) {
                            setFont (AppState.getFont ());
                            setToolTipText (content.trim ());
                        }
                        return this;
                    }

                    case 190: {
                        // Build a panel of indicator icons with a combined tooltip
                        boolean alert = false;
                        // The alert icon shows only when field 5 is an Integer equal to 100.
                        Object cell = record.getValue (5);
                        if (cell != null && cell instanceof Integer) {
                            cell = Integer.valueOf((Integer)cell);
                            alert = (100 == (Integer) cell);
                        }

                        String owner = (String)model.cellValue (r, 25);
                        Date modTime = (Date)model.cellValue(r, 24);
                        String content = (String) model.cellValue (r, 184);
                        String taskAlert = (String) model.cellValue (r, 185);
                        // Column 186 is used when column 185 is null or empty.
                        if (null == taskAlert || taskAlert.length () < 1)
                            taskAlert = (String) model.cellValue (r, 186);

                        Annotation annotation = null;
                        // Any failure during the annotation lookup is treated as having no
                        // annotation.
                        try {
                            annotation = AnnotationsUtils.findByTaskId (record.getTask ().getUniqueID ());
                        } catch (Exception e) {
                        }

                        // When there is nothing to show, the plain label is returned instead of a
                        // panel.
                        if (alert == false && ((null == owner || null == modTime)) && null == modTime 
                            	&& (null == content || content.length () <= 0) 
                            	&& (null == taskAlert || taskAlert.length () <= 0)
                            	&& record.getFlag () != Boolean.TRUE && null == annotation) {
                            return this;
                        }
                        
                        // A new panel is built on each call, and it copies the background already
                        // chosen so selection and row colors still show.
                        JPanel panel = new JPanel ();
                        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                        panel.setBackground(getBackground());

                        StringBuffer buffer = new StringBuffer();
                        // Icons and tooltip lines follow the same order: alert, modification,
                        // note, task alert, flag, annotation.
                        if (alert) {
                            panel.add(alertLabel);
                            // For an alert, the tooltip shows the date from column 3 when that
                            // value is a Date.
                            cell = model.cellValue(r, 3);
                            String dateText = "";
                            if (cell instanceof Date) {
                                dateText = DateFormats.formatWithSystemPattern ((Date) cell);
                            }
                            buffer.append (Messages.getText(_STRINGS_[5]))
                                  .append (" ").append (dateText).append ("");
                        }

                        if (null != owner && null != modTime) {
                        	panel.add(dateLabel);
                        	appendLine (buffer, Messages.getText (_STRINGS_[2]) + " " +
                        			"" + owner + "" + " " + Messages.getText(_STRINGS_[0]) + " " 
                        					+ DateFormats.formatWithSystemPattern (modTime) + "");
                        }

                        if (null != content && content.length () > 0) {
                        	panel.add(noteLabel);
                        	// Notes are cut to 200 characters and then get a marker; a
                        	// 350-character note keeps 200, and a note of exactly 200 characters
                        	// also gets the marker.
                        	StringBuffer contentBuffer = new StringBuffer (content.substring 
                        			(0, Math.min (content.length (), 200)));
                        	if (contentBuffer.length () == 200) {
                        		contentBuffer.append (_STRINGS_[4]);
                        	}
                        	// Removes only the first line break, so any later breaks remain.
                        	int idx = contentBuffer.indexOf ( "\n" );
                        	if (idx > -1) {
                        		contentBuffer.deleteCharAt (idx);
                        	}
                        	contentBuffer.insert (0, Messages.getText (_STRINGS_[9]) 
                        			+ _STRINGS_[8] + "");
                        	contentBuffer.append ("");
                        	appendLine (buffer, contentBuffer.toString ());
                        }

                        if (null != taskAlert && taskAlert.length () > 0) {
        	                panel.add(ownerLabel);
        	                appendLine (buffer, Messages.getText (_STRINGS_[1]) 
        	                		+ _STRINGS_[8] + taskAlert);
                        }

                        if (record.getFlag () == Boolean.TRUE) {
        	                panel.add(flagLabel);
        	                appendLine (buffer, Messages.getText (_STRINGS_[7]) + " " +
        	                		"" + record.getFlagText() + "");
                        }

                        if (null != annotation) {
        	                appendLine (buffer, Messages.getText (_STRINGS_[3]) 
        	                		+ _STRINGS_[8] + (annotation.getText () != null ? 
        	                				annotation.getText () : ""));
        	                // The annotation icon is a new label each time, resolved by
        	                // AnnotationDialog from the annotation's icon name.
        	                panel.add (new JLabel (AnnotationDialog.getIcon 
        	                		(annotation.getIconName ())));
                        }

                        panel.setToolTipText (buffer.toString());
                        panel.setBorder(BorderFactory.createEmptyBorder());
                        return panel;
                    }
                    // Blue replaces any earlier foreground for these columns, including the gray
                    // given to inactive or locked rows.
                    case 185: 
                    case 186: 
                    case 187: {
                    	this.setForeground(Color.BLUE);
                    	return this;
                    }

                    // Columns 98 to 117 are formatted as decimals with a constant pattern; value
                    // is never null here because nulls were replaced earlier, so the fallback
                    // toString cannot throw.
                    case 98: case 99: case 100: case 101: case 102: case 103: case 104:
                    case 105: case 106: case 107: case 108: case 109: case 110: case 111:
                    case 112: case 113: case 114: case 115: case 116: case 117: {
                        try {
                            Double d = (Double) value;
                            if (null != d && !d.isNaN ()) {
                                setText (new DecimalFormatter(_STRINGS_[6], 
                                											'.', ',').format(d));
                            }
                        }
                        catch (Exception e) {
                            setText (value.toString ());
                        }
                        return this;
                    }

                    // Only Date values whose class name ends with a constant suffix are
                    // reformatted; all other values keep the base-class text.
                    default: {
                        String className = null;
                        if (value != null && value.getClass () != null) {
                            className = value.getClass ().getName ();
                        }
                        if (className != null) {
                            if (className.endsWith (_STRINGS_[10]) && value instanceof Date) {
                                setText (DateFormats.formatWithSystemPattern ((Date) value));
                            }
                        }
                        return this;
                    }
                }
        }
    }

    /**
     * Separators go only between lines, so the first line never starts with one, and each line is
     * trimmed.
     */
    private void appendLine(StringBuffer buffer, String line) {
        if (buffer.length() > 0) {
            buffer.append (_STRINGS_[13]);
        }
        buffer.append (line.trim());
    }

    /**
     * Adds 3 to the style size before the lookup, so a style size of 8 gives an 11-point font. A
     * null name means the application font, and one constant name maps to JFrameRibbonTest's
     * default font when that is set. The cache key is the name, style flags and adjusted size.
     */
    private Font findFont (String name, int styleFlags, int fontSize) {
        fontSize += 3;
        if (null == name)
            name = AppState.getFont ().getName ();
        if(name.equals(_STRINGS_[12]) && JFrameRibbonTest.defaultFont != null)
            name=JFrameRibbonTest.defaultFont.getName();
        
        Font font=null;
        for (Font f : fontCache) {
            // Check if font exist in cache
            if (f.getName().equals(name) && f.getStyle() == styleFlags && f.getSize() == fontSize) {
                    return f;
            }
                
        }
        // Font not found, need to make a new one
        font = new Font (name, styleFlags, fontSize);
        fontCache.add(font);
        return font;
    }
    
    /**
     * Builds the AWT style bits, where neither flag gives Font.PLAIN and both give BOLD | ITALIC.
     */
    private int styleFlags(boolean italic, boolean bold) {
        int flags=0;
        if (italic) {
            flags |= Font.ITALIC;
        }
        if (bold) {
            flags |= Font.BOLD;
        }
        return flags;
    }    

    // Restores a string constant that is stored in masked form
    private static String decode (String masked) {
        // XORs each character with a key chosen by its position; XOR undoes itself, so applying
        // the same keys restores the text, and the result is interned.
        char[] cs = masked.toCharArray ();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ mask (i));
        }
        return new String (cs).intern ();
    }

    /**
     * The key repeats every five positions, so indices 0, 5 and 10 all use 20.
     */
    private static int mask (int i) {
        switch (i % 5) {
            case 0:
                return 20;
            case 1:
                return 29;
            case 2:
                return 68;
            case 3:
                return 34;
            default:
                return 2;
        }
    }
}
