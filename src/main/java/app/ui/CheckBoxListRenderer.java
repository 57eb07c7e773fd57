package app.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Draws a check box of a CheckBoxListModel in the list's colours. */
class CheckBoxListRenderer implements ListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
            boolean focused) {
        JCheckBox box = (JCheckBox) value;
        box.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        box.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        box.setEnabled(list.isEnabled());
        box.setFont(list.getFont());
        return box;
    }
}
