package app.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Makes a button cell enabled or disabled by making it gray when disabled to
 * give visual feedback to the user.
 */
class ButtonCellRenderer extends JButton implements TableCellRenderer {
    private static final long serialVersionUID = 1L;
    
    // Constants
    private static final String label = decodeText("".toCharArray());

    /**
     * Returns this button set up for the given cell; it is disabled when
     * column 2 of the row is blank.
     * 
     * @param table The table holding the cell.
     * @param value The value in the table's cell.
     * @param isSelected If the cell is selected.
     * @param hasFocus If the cell has user focus.
     * @param row The row this cell resides at.
     * @param column The column this cell resides at.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
        setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEmptyBorder(2, 2, 2, 2), BorderFactory
                .createBevelBorder(BevelBorder.RAISED)));
        setText(Messages.getString(label));
        if(SetupDialog.flag) return this;

		setEnabled(true);
	    if (table.getValueAt(row,2).toString().trim().equals("")) {
	    	setEnabled(false);	
	    }
		return this;
    }
    private static String decodeText(char chars[]) {
        for(int p = 0, l = chars.length; p < l; p++) {
            int key;
            switch(p % 5) {
                case 0: key = 38; break;
                case 1: key = 74; break;
                case 2: key = 126; break;
                case 3: key = 92; break;
                default: key = 61; break;
            }
            chars[p] ^= key;
        }
        return new String(chars).intern();
    }
}
