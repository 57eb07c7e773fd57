/*
 * Renders every table cell with one reused label. It shows the value's text after a leading space
 * and the full text as tooltip, in a 12-point italic left-aligned font whose family name is
 * decoded once at class load.
 */
package app.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class LabelCellRenderer extends JLabel implements TableCellRenderer {
   private static final long serialVersionUID = 1L;
   private static final String fontName = decode("");

   /**
    * value must be non-null, since toString is called on it.
    */
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      this.setText(" " + value.toString());
      this.setToolTipText(value.toString());
      this.setFont(new Font(fontName, 2, 12));
      this.setHorizontalAlignment(2);
      return this;
   }

   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for(int i = 0; i < chars.length; i++) {
         chars[i] = (char)(chars[i] ^ (i % 5 == 0?'M':(i % 5 == 1?14:(i % 5 == 2?'.':(i % 5 == 3?'6':125)))));
      }

      return (new String(chars)).intern();
   }
}
