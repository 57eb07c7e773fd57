/*
 * Draws table cells, centered, with the owning table header's colors and font. Selected cells are
 * bold, and a null value shows as empty text.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class TableHeaderRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public TableHeaderRenderer() {
		// 0 is SwingConstants.CENTER.
		setHorizontalAlignment(0);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int rowIndex, int columnIndex) {
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}
		if (isSelected)
			setFont(getFont().deriveFont(1));
		setText(value == null ? "" : value.toString());
		return this;
	}
}
