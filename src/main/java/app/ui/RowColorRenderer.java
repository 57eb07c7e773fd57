/*
 * Renders table cells with theme colours. SectionRow values get the section colours and font,
 * unselected other rows alternate backgrounds, and selected non-section rows keep the default
 * selection colours. Every cell gets two pixels of left and right padding.
 */
package app.ui;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class RowColorRenderer
    extends DefaultTableCellRenderer
{
    private Border padding;

    public RowColorRenderer()
    {
        // One empty border, shared by all cells and built once rather than on each render.
        padding = BorderFactory.createEmptyBorder(0, 2, 0, 2);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object paramObject,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        // DefaultTableCellRenderer returns itself, so the setters called below style the same
        // component that is returned.
        Component localObject1 = super.getTableCellRendererComponent(table, paramObject, 
            isSelected, hasFocus, row, column);
        if (paramObject instanceof SectionRow) {
            applyDefaultColors();
        } else if (!isSelected) {
            applyStripeColors(row);
        }
        // hand cursor on the focused cell of column 3
        if (hasFocus && column == 3) {
            // Cursor type 12 is Cursor.HAND_CURSOR.
            setCursor(Cursor.getPredefinedCursor(12));
        }

        ((JLabel) localObject1).setBorder(padding);

        return localObject1;
    }

    private void applyDefaultColors()
    {
        setForeground(Theme.current.sectionForeground);
        setBackground(Theme.current.sectionBackground);
        setFont(Theme.getSectionFont());
    }

    private void applyStripeColors(int row)
    {
        setForeground(Theme.current.rowForeground);
        // Row 0 counts as even, so the first row takes evenRowBackground, the second
        // oddRowBackground, and so on.
        if (row % 2 == 0)
        {
            setBackground(Theme.current.evenRowBackground);
        }
        else
        {
            setBackground(Theme.current.oddRowBackground);
        }
    }
}
