/*
 * Renders a header-styled table cell. Each call copies the owning table's header colours and font
 * onto this one reused label, shows the value's text, and applies a look-and-feel border looked up
 * under a key built once at class load. The preferred size keeps the label's own width but forces
 * the height given at construction.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderCellRenderer extends DefaultTableCellRenderer {
  private static final String borderKey;
  final SPVFrame frame;
  final int height;

  HeaderCellRenderer(SPVFrame frame, int height) {
    this.frame = frame;
    this.height = height;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus, int row, int col) {
    // Without a table or header, the colours and font from the previous call stay in place,
    // because the same renderer instance is returned for every cell.
    if (table != null) {
      JTableHeader header = table.getTableHeader();
      if (header != null) {
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());

      }
    }

    setText((value == null) ? "" : value.toString());
    setBorder(UIManager.getBorder(borderKey));
    return this;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    return new Dimension(d.width, height);
  }

  static {
    // XORs every character with a repeating five-value key.
    char[] cs = "".toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 40;
          break;
        case 1:
          key = 116;
          break;
        case 2:
          key = 94;
          break;
        case 3:
          key = 115;
          break;
        default:
          key = 8;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    // Interned once here, so every rendered cell asks UIManager with the same key.
    borderKey = new String(cs).intern();
  }

}
