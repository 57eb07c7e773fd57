package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The category editor: the categories of EntryRegistry, renamed in place, added, deleted (and
 * taken off the accounts); OK (or Enter) saves them.
 */
public class DialogController extends JDialog {
    private final Rows model = new Rows();
    private final JTable table = new JTable(model);
    private final JButton deleteButton = new JButton(Messages.get("Delete"));

    /** The categories as a one-column table; the cells hold the Row. */
    static class Rows extends AbstractTableModel {
        private final List<Row> rows = EntryRegistry.getInstance().getEntries();

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 1;
        }

        public String getColumnName(int column) {
            return Messages.get("Category");
        }

        public Object getValueAt(int row, int column) {
            return rows.get(row);
        }

        public boolean isCellEditable(int row, int column) {
            return true;
        }

        public void setValueAt(Object value, int row, int column) {
            String name = value.toString().trim();
            if (name.length() > 0) {
                rows.get(row).setName(name);
            }
        }

        /** Takes the category off every account that has it. */
        void unlink(Row row) {
            EntryRegistry.removeForId(row.getId());
        }

        void removeRow(Row row) {
            rows.remove(row);
        }
    }

    public DialogController(Window owner) {
        this(owner, false);
    }

    public DialogController(Window owner, boolean modal) {
        super(owner, Messages.get("Categories"));
        setModal(modal);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultRenderer(Object.class, new javax.swing.table.DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                super.setValue(value instanceof Row ? ((Row) value).getName() : value);
            }
        });
        JButton add = new JButton(Messages.get("New"));
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EntryRegistry.getInstance().createEntry(Messages.get("Category") + " " + (model.getRowCount() + 1));
                model.fireTableDataChanged();
                afterDelete(DialogController.this);
            }
        });
        deleteButton.addActionListener(new RowDeleteListener(this));
        JButton ok = new JButton(Messages.get("OK"));
        ok.addActionListener(new ButtonActionListener(this));
        getRootPane().registerKeyboardAction(new ActionCommandListener(this), "",
                javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0),
                javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(add);
        buttons.add(deleteButton);
        buttons.add(ok);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        afterDelete(this);
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    static JTable table(DialogController c) {
        return c.table;
    }

    static Rows model(DialogController c) {
        return c.model;
    }

    /** Delete works while there is a category left. */
    static void afterDelete(DialogController c) {
        c.deleteButton.setEnabled(c.model.getRowCount() > 0);
    }

    /** Keeps the categories and closes. */
    void confirm() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        EntryRegistry.getInstance().save();
        LicenseManager.saveDataQuiet();
        dispose();
    }
}
