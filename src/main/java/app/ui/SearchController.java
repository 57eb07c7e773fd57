package app.ui;

import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.JTextField;

/** The toolbar's search field: chooses the next row of the main table whose account name holds the text. */
public class SearchController {
    private final MainWindow window;
    private final JTextField field = new JTextField(12);

    public SearchController(MainWindow window) {
        this.window = window;
        field.setMaximumSize(field.getPreferredSize());
        field.setToolTipText(Messages.get("Find an account"));
        field.addActionListener(new TextSubmitListener(this, field));
    }

    public JTextField getField() {
        return field;
    }

    /** Searches for the field's text (Find); returns it. */
    public String getFilters() {
        String text = field.getText().trim();
        search(text);
        return text;
    }

    /** Chooses the next row after the chosen one whose account's name holds the text, and shows it. */
    public void search(String text) {
        JTable table = window.getTable();
        int rows = table.getRowCount();
        if (text.length() == 0 || rows == 0) {
            return;
        }
        String find = text.toLowerCase();
        int start = table.getSelectedRow();
        for (int i = 1; i <= rows; i++) {
            int row = (start + i) % rows;
            Context item = window.getModel().getRowAt(row, 0);
            // the name the table shows in its account column
            String name = item == null ? null : item.getTally().getTitle();
            if (name != null && name.toLowerCase().indexOf(find) != -1) {
                table.setRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
                return;
            }
        }
        Toolkit.getDefaultToolkit().beep();
    }
}
