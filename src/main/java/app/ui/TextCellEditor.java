/*
 * Swing table cell editor that edits a Row's name in one shared text field and hands back the
 * typed text as the editor value.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class TextCellEditor extends AbstractCellEditor implements TableCellEditor {
    JTextField textField = new JTextField();

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a Row; any other type throws ClassCastException.
        textField.setText(((Row) value).getName());
        return textField;
    }

    @Override
    public Object getCellEditorValue() {
        return textField.getText();
    }
    
    @Override
    public boolean isCellEditable(EventObject event) {
        // With Flags2.alternate false, editing starts on a double click or an action event; with
        // it true, any mouse event starts editing and nothing else does.
        boolean c = Flags2.alternate;
        if (!c && event instanceof MouseEvent) {
            return ((MouseEvent) event).getClickCount() >= 2;
        }
        if (!c && event instanceof ActionEvent) {
            return true;
        }
        return c && event instanceof MouseEvent;
    }
}
