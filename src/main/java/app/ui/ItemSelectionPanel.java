package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** The categories as check boxes, with a line naming the ticked ones (SelectionDialog's model). */
class ItemSelectionPanel extends JPanel {
    private final List<Row> rows;
    private final JCheckBox[] boxes;
    private final JTextField searchText = new JTextField(30);

    ItemSelectionPanel(List<Row> rows) {
        super(new BorderLayout(5, 5));
        this.rows = rows;
        boxes = new JCheckBox[rows.size()];
        JPanel list = new JPanel(new GridLayout(0, 1));
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new JCheckBox(rows.get(i).getName(), rows.get(i).isEnabled());
            boxes[i].addItemListener(new ItemChangeListener3(this));
            list.add(boxes[i]);
        }
        searchText.setEditable(false);
        // Enter in the line must not press the dialog's default button
        searchText.addActionListener(new NoOpListener(this));
        add(searchText, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        updateSearchText();
    }

    /** Names the ticked categories in the line above the boxes. */
    void updateSearchText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isSelected()) {
                text.append(text.length() == 0 ? "" : ", ").append(boxes[i].getText());
            }
        }
        searchText.setText(text.toString());
    }

    boolean hasSelection() {
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isSelected()) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the ticks: the ticked categories are the ones shown; saves them. */
    void logItems() {
        for (int i = 0; i < boxes.length; i++) {
            rows.get(i).setEnabled(boxes[i].isSelected());
        }
        EntryRegistry.getInstance().save();
        Log.info("categories shown: " + searchText.getText());
    }

    void showError(Component parent) {
        JOptionPane.showMessageDialog(parent, Messages.get("Choose at least one category."),
                Messages.get("Categories"), JOptionPane.ERROR_MESSAGE);
    }
}
