/*
 * Shows a wrapped list of check boxes, one per registry entry, with a status label above and a
 * button below. Each box is ticked when the current target context holds that entry's id. Toggling
 * a box adds the id to the target or removes it. The constructor builds the components through
 * onHide and then fills and ticks them through onShow. Static accessors at the end give other
 * classes in the package access to the list, the reload, the target and the selection sync.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class SelectionPanel extends BasePanel2 implements SettingsListener {
    /**
     * Filled once in the static block; index 1 gives the label text key, index 0 the button text
     * key, and index 2 is passed as the button's add constraint.
     */
    private static final String[] strings;

    private JLabel statusLabel;
    private JList list;
    /**
     * Kept in the same order as the boxes in model2, so index i in both refers to the same entry.
     */
    private List<Row> items;
    private CheckBoxListModel model2;
    private JButton button;
    /**
     * Set to true by toggleItem whenever the user changes a box.
     */
    private boolean active;

    public SelectionPanel(Context target) {
        super(target);

        // This order is needed because onShow fills model2 and list, which only exist after onHide
        // has created them.
        onHide();
        onShow();
    }

    @Override
    public void onHide() {
        BorderLayout layout = new BorderLayout();
        setLayout(layout);

        EmptyBorder border = new EmptyBorder(new Insets(5, 5, 5, 5));
        statusLabel = new JLabel(Messages.get(strings[1]));
        // Wraps the label's existing border inside 5 pixels of padding on every side.
        statusLabel.setBorder(new CompoundBorder(border, statusLabel.getBorder()));
        add(statusLabel, BorderLayout.NORTH);

        list = new JList();
        model2 = new CheckBoxListModel();
        list.setModel(model2);
        list.setCellRenderer(new CheckBoxListRenderer());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A visible row count of -1 together with horizontal wrap lets the boxes flow across as
        // many rows as the width allows.
        list.setVisibleRowCount(-1);
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);

        JScrollPane listScrollPane = new JScrollPane();
        listScrollPane.getViewport().setView(list);

        add(listScrollPane, BorderLayout.CENTER);

        JPanel testPanel = new JPanel();
        button = new JButton(Messages.get(strings[0]));
        testPanel.add(button, strings[2]);
        add(testPanel, BorderLayout.SOUTH);

        // Listeners are added last because they attach to the list and button created above.
        addListeners();
    }

    private void addListeners() {
        list.addMouseListener(new SelectionMouseHandler(this));

        list.addKeyListener(new SelectionKeyHandler(this));

        button.addActionListener(new SelectionActionHandler(this));
    }

    @Override
    public void onShow() {
        super.onShow();

        reloadItems();
        applySelections(parent);
    }

    /**
     * Ticks box i when the target holds the id of items[i]. A null target leaves every box as it
     * is. This relies on items and the list model having the same size and order.
     */
    private void applySelections(Context target) {
        boolean flag = Flags.enabled;
        if (target != null) {
            // with the flag set, the first row is handled before the bound is checked
            boolean skipCheck = flag;
            for (int i = 0; skipCheck || i < list.getModel().getSize(); i++) {
                skipCheck = false;
                ((JCheckBox) model2.getElementAt(i)).setSelected(target.hasEntry(items.get(i).getId()));
            }
        }
    }

    /**
     * Replaces the boxes with one per registry row, labelled with the row's name. If the registry
     * returns null, the current boxes are kept.
     */
    private void reloadItems() {
        boolean flag = Flags.enabled;
        items = EntryRegistry.getInstance().getEntries();
        if (!flag) {
            if (items == null) {
                return;
            }
            // Clearing first keeps repeated reloads from stacking duplicate boxes.
            model2.removeAllElements();
        }
        Iterator<Row> iterator = items.iterator();
        // with the flag set, the first item is taken before hasNext is checked
        boolean skipCheck = flag;
        while (skipCheck || iterator.hasNext()) {
            skipCheck = false;
            Row item = iterator.next();
            JCheckBox check = new JCheckBox();
            check.setText(item.getName());
            model2.addCheckBox(check);
        }
    }

    /**
     * x is a list index, and a negative x is ignored. The method marks the panel active, flips the
     * box, and then adds or removes the entry id on the target before repainting the cell.
     */
    protected void toggleItem(int x) {
        boolean flag = Flags.enabled;
        int number = x;

        if (!flag) {
            if (number < 0) {
                return;
            }
            setActive(true);
            // Turns the list index into the registry id that the target context stores.
            number = items.get(x).getId();
        }

        JCheckBox check = (JCheckBox) list.getModel().getElementAt(x);
        boolean selected = check.isSelected();
        if (!flag) {
            selected = !selected;
        }
        check.setSelected(selected);

        if (!flag) {
            if (check.isSelected() && parent != null) {
                parent.addEntry(number);
            } else {
                try {
                    // Failures while removing are logged and do not undo the box change already
                    // made.
                    parent.removeEntry(number);
                } catch (Exception e) {
                    Log.error(e);
                }
            }
        }
        // Tells the model that cell x changed so the renderer redraws its new tick state.
        model2.refreshAt(x);
    }

    public void setTarget(Context target) {
        parent = target;
        // Re-ticks the boxes at once so they match the new target.
        applySelections(target);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    static {
        strings = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }

    // XOR-decodes an embedded string
    private static String decode(String text) {
        // XORs each char with a key that repeats every 5 positions (127, 28, 113, 65, 1); for
        // example, position 7 gives 7 % 5 = 2, so key 113. Applying it twice returns the input,
        // and the result is interned.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static JList getList(SelectionPanel selectionPanel) {
        return selectionPanel.list;
    }

    static void reloadItemsOf(SelectionPanel selectionPanel) {
        selectionPanel.reloadItems();
    }

    static Context getTarget(SelectionPanel selectionPanel) {
        return selectionPanel.parent;
    }

    static void syncSelections(SelectionPanel selectionPanel, Context t) {
        selectionPanel.applySelections(t);
    }
}
