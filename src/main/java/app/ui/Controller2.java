package app.ui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * The categories the main table's category list mode shows: each category on or off, the accounts
 * without a category, and the category editor.
 */
public class Controller2 extends JPanel {
    private final MainWindow window;
    private final JComboBox categories = new JComboBox();
    private final JCheckBox shown = new JCheckBox(Messages.get("Show this category"));
    private final JCheckBox others = new JCheckBox(Messages.get("Show accounts without a category"));
    private Row current;

    public Controller2(MainWindow window) {
        super(new GridLayout(0, 1));
        this.window = window;
        for (Row row : EntryRegistry.getInstance().getEntries()) {
            categories.addItem(row);
        }
        categories.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, value instanceof Row ? ((Row) value).getName() : value,
                        index, selected, focus);
            }
        });
        others.setSelected(EntryRegistry.getInstance().isEnabled());
        JButton edit = new JButton(Messages.get("Edit categories..."));
        JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT));
        line.add(categories);
        line.add(shown);
        add(line);
        add(others);
        JPanel button = new JPanel(new FlowLayout(FlowLayout.LEFT));
        button.add(edit);
        add(button);
        refresh();
        categories.addItemListener(new ItemChangeListener4(this));
        shown.addItemListener(new CheckBoxItemListener(this));
        others.addItemListener(new ItemStateHandler(this));
        edit.addActionListener(new DialogOpenListener(this));
    }

    /** A newly chosen category shows its state; else the check box's state goes to the category. */
    public void refresh() {
        Row row = (Row) categories.getSelectedItem();
        shown.setEnabled(row != null);
        if (row != current) {
            current = row;
            shown.setSelected(row != null && row.isEnabled());
        } else if (row != null && row.isEnabled() != shown.isSelected()) {
            row.setEnabled(shown.isSelected());
            rebuild();
        }
    }

    static void refresh(Controller2 panel) {
        panel.refresh();
    }

    /** The accounts without a category, shown or not. */
    public void update() {
        EntryRegistry.getInstance().setEnabled(others.isSelected());
        rebuild();
    }

    private void rebuild() {
        EntryRegistry.getInstance().save();
        if (window.getViewMode() == 3) {
            window.setViewMode(3);
        }
    }
}
