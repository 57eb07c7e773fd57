package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The dialogs as the program joins them, one short test a job (under a display: xvfb-run). */
public class DialogsTest {
    private static File dir;

    @BeforeClass
    public static void home() throws Exception {
        dir = Files.createTempDirectory("dialogs").toFile();
        System.setProperty("user.home", dir.getPath());
        onEdt(new Runnable() {
            public void run() {
                new MainWindow(); // the accounts' table follows the accounts the dialogs make
            }
        });
        AppSettings.setProperty(AppSettings.appName, dir.getPath());
    }

    private static <T> List<T> find(Container root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            }
            if (c instanceof Container) {
                out.addAll(find((Container) c, type));
            }
        }
        return out;
    }

    private static JButton buttonWith(Container root, Class<?> listener) {
        for (JButton b : find(root, JButton.class)) {
            for (ActionListener l : b.getActionListeners()) {
                if (listener.isInstance(l)) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Waits for a shown message box (JOptionPane) and returns its dialog. */
    private static JDialog waitForMessage() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !find((JDialog) w, JOptionPane.class).isEmpty()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static ConfigSource account(String id, String label, int figure) {
        ConfigSource a = new ConfigSource(id);
        a.setLabel(label);
        a.addBits((short) 2);
        StatBlock b = new StatBlock();
        b.attackBonus = figure;
        a.store(Key.of(2024, 3, 5), b);
        return a;
    }

    @Test
    public void portfolioTableCopiesAndExports() throws Exception {
        final ConfigSource group = new ConfigSource("group");
        group.setLabel("Group");
        group.addBits((short) 2);
        group.addChild("Group Beta", account("b", "Beta", 5), false);
        group.addChild("Group Alpha", account("a", "Alpha", 7), false);
        final PortfolioDialog[] dialog = new PortfolioDialog[1];
        onEdt(new Runnable() {
            public void run() {
                // a sort of the main table first: it keeps its order under a blank-named setting
                new TableModel().getHeaderModel().setSortColumn(3);
                dialog[0] = new PortfolioDialog(null, group, new DateRange(Key.of(2024, 3, 1), Key.of(2024, 3, 31)));
            }
        });
        ColumnTablePanel panel = find(dialog[0].getContentPane(), ColumnTablePanel.class).get(0);
        RowTableModel model = ColumnTablePanel.getModel(panel);
        assertEquals(3, model.getRowCount());
        assertEquals("Alpha", model.getValueAt(0, 0));
        assertEquals("7", model.getValueAt(0, 2));
        assertEquals("12", model.getValueAt(2, 2).toString());
        // each column is at least as wide as its longest figure
        JTable shown = panel.getTable();
        for (int c = 0; c < shown.getColumnCount(); c++) {
            for (int r = 0; r < shown.getRowCount(); r++) {
                String figure = String.valueOf(shown.getValueAt(r, c));
                assertTrue(figure, shown.getFontMetrics(shown.getFont()).stringWidth(figure)
                        <= shown.getColumnModel().getColumn(c).getPreferredWidth());
            }
        }

        JTable table = panel.getTable();
        int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        Object copy = table.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_C, mask));
        ((Action) table.getActionMap().get(copy)).actionPerformed(null);
        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(text, text.contains("Alpha\t") && text.contains("Beta\t") && text.contains("\t12"));

        Object print = table.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_P, mask));
        ((Action) table.getActionMap().get(print)).actionPerformed(null);
        File export = new File(dir, dialog[0].getTitle());
        assertTrue(export.getPath(), export.isFile());
        String written = new String(Files.readAllBytes(export.toPath()), "UTF-8");
        assertTrue(written, written.contains("Alpha") && written.contains("Beta") && written.contains("12"));
        dialog[0].dispose();
    }

    @Test
    public void aRightClickInAnEmptyPortfolioThrowsNothing() throws Exception {
        final ConfigSource group = new ConfigSource("empty");
        group.setLabel("Empty");
        onEdt(new Runnable() {
            public void run() {
                new PortfolioDialog(null, group, new DateRange(Key.of(2024, 3, 1), Key.of(2024, 3, 31)));
            }
        });
        final PortfolioDialog dialog = waitForWindow(PortfolioDialog.class);
        onEdt(new Runnable() {
            public void run() {
                JTable table = find(dialog.getContentPane(), ColumnTablePanel.class).get(0).getTable();
                // on its one row, the totals
                java.awt.Rectangle cell = table.getCellRect(0, 1, true);
                table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_RELEASED,
                        0, 0, cell.x + 2, cell.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
                dialog.dispose();
            }
        });
    }

    @Test
    public void passwordChangeRefusesAnEmptyField() throws Exception {
        final String user = LicenseManager.getUserName();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new PasswordChangeDialog();
            }
        });
        final PasswordChangeDialog dialog = waitForWindow(PasswordChangeDialog.class);
        assertNotNull(dialog);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                buttonWith(dialog, OkButtonListener.class).doClick();
            }
        });
        JDialog message = waitForMessage();
        assertNotNull("an empty user name is refused with a message", message);
        message.dispose();
        onEdt(new Runnable() {
            public void run() {
            }
        });
        assertTrue(dialog.isShowing());
        assertEquals(user, LicenseManager.getUserName());
        onEdt(new Runnable() {
            public void run() {
                buttonWith(dialog, CancelButtonListener.class).doClick();
            }
        });
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unitSettingsPanelKeepsTheValueAndInterval() throws Exception {
        final ConfigSource a = account("unit", "Unit", 1);
        a.setValue(12.5);
        final DialogHost[] host = new DialogHost[1];
        onEdt(new Runnable() {
            public void run() {
                host[0] = new DialogHost(null, a);
            }
        });
        UnitSettingsPanel panel = find(host[0].getContentPane(), UnitSettingsPanel.class).get(0);
        assertEquals(12.5, panel.getValue(), 0.001);
        panel.setAutoChecked(true);
        assertTrue(UnitSettingsPanel.getUnitCombo(panel).isEnabled());
        panel.setAutoChecked(false);
        assertFalse(UnitSettingsPanel.getUnitCombo(panel).isEnabled());
        panel.setAutoChecked(true);
        onEdt(new Runnable() {
            public void run() {
                ((JButton) host[0].getRootPane().getDefaultButton()).doClick();
            }
        });
        assertFalse(host[0].isDisplayable());
        UnitSettings kept = new UnitSettings(a);
        assertTrue(kept.isChecked());
    }

    // the account settings' login tab: a new name and password only when both passwords agree
    private static void changeLogin(final ConfigSource a, final String password, final String again) throws Exception {
        final DialogHost[] host = new DialogHost[1];
        onEdt(new Runnable() {
            public void run() {
                host[0] = new DialogHost(null, a);
                OwnerPanel panel = find(host[0].getContentPane(), OwnerPanel.class).get(0);
                OwnerPanel.getTextField(panel).setText("me");
                panel.passwordField.setText(password);
                panel.confirmField.setText(again);
                ((JButton) host[0].getRootPane().getDefaultButton()).doClick();
            }
        });
    }

    @Test
    public void accountLoginChangesOnlyWhenBothPasswordsAgree() throws Exception {
        ConfigSource a = account("login", "Login", 1);
        changeLogin(a, "secret", "other");
        assertEquals("Login", a.getLabel());
        changeLogin(a, "secret", "secret");
        assertEquals("me", a.getLabel());
        assertEquals("secret", a.tag);
    }

    @Test
    public void categoryChoiceNeedsOneTicked() throws Exception {
        EntryRegistry.getInstance().clearEntries();
        final Row work = EntryRegistry.getInstance().createEntry("Work");
        final Row home = EntryRegistry.getInstance().createEntry("Home");
        final SelectionDialog[] dialog = new SelectionDialog[1];
        onEdt(new Runnable() {
            public void run() {
                dialog[0] = new SelectionDialog(null);
                dialog[0].setVisible(true);
                for (JCheckBox box : find(dialog[0].getContentPane(), JCheckBox.class)) {
                    box.setSelected(false);
                }
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                buttonWith(dialog[0], CloseListener.class).doClick();
            }
        });
        JDialog message = waitForMessage();
        assertNotNull("no category ticked: refused", message);
        message.dispose();
        onEdt(new Runnable() {
            public void run() {
                assertTrue(dialog[0].isShowing());
                find(dialog[0].getContentPane(), JCheckBox.class).get(1).setSelected(true);
                buttonWith(dialog[0], CloseListener.class).doClick();
            }
        });
        assertFalse(dialog[0].isDisplayable());
        assertFalse(work.isEnabled());
        assertTrue(home.isEnabled());
    }

    @Test
    public void setupTableMatchesNamesAndMakesTheAccountOfARow() throws Exception {
        ConfigRegistry.getInstance();
        ConfigRegistry.register(new ConfigSource("Alpha Bank"));
        ConfigRegistry.register(new ConfigSource("Beta Shop"));
        File file = new File(dir, "setup.txt");
        FileWriter out = new FileWriter(file);
        out.write("alpha bank;me;secret\nbeta shops;you;other\nzeta;x;y\n");
        out.close();
        onEdt(new Runnable() {
            public void run() {
                SetupDialog.start();
            }
        });
        SetupDialog.read(file);
        new ModelRefreshTask(new SetupRefreshAction("")).run();
        JTable table = SetupDialog.getTable();
        assertEquals(3, table.getRowCount());
        assertEquals("alpha bank", table.getValueAt(0, 1));
        assertEquals("Alpha Bank", table.getValueAt(0, 2));
        assertEquals(SetupDialog.getIconLabels()[0], table.getValueAt(0, 0));
        assertEquals("Beta Shop", table.getValueAt(1, 2));
        assertEquals(SetupDialog.getIconLabels()[1], table.getValueAt(1, 0));
        // a name that shares only letters, no word, with the providers' names is not like any
        assertEquals(SetupDialog.getIconLabels()[2], table.getValueAt(2, 0));

        // the row's button: the new account's dialog, filled from the file; OK makes it
        final JTable shown = table;
        onEdt(new Runnable() {
            public void run() {
                ((JButton) shown.getColumnModel().getColumn(3).getCellEditor()
                        .getTableCellEditorComponent(shown, null, false, 0, 3)).doClick();
                for (Window w : Window.getWindows()) {
                    if (w instanceof EditDialog && w.isShowing()) {
                        find((EditDialog) w, JButton.class).get(0).doClick();
                    }
                }
            }
        });
        Context made = RecordSource.getInstance().findEntry("Alpha Bank me");
        assertNotNull(made);
        assertEquals("me", made.getLabel());
        assertEquals("secret", made.tag);
        SetupDialog.getDialog().dispose();
        RecordSource.getInstance().clear();
    }

    @Test
    public void deletingACategoryTakesItOffItsAccounts() throws Exception {
        EntryRegistry.getInstance().clearEntries();
        final Row category = EntryRegistry.getInstance().createEntry("Shops");
        Context shop = RecordSource.getInstance().addEntry("IvoryHarborEntry", "shop", "shop", "", "shop", "", true, 0);
        shop.addEntry(category.getId());
        final DialogController[] dialog = new DialogController[1];
        onEdt(new Runnable() {
            public void run() {
                dialog[0] = new DialogController(null);
                DialogController.table(dialog[0]).setRowSelectionInterval(0, 0);
                for (JButton b : find(dialog[0].getContentPane(), JButton.class)) {
                    if (b.getText().equals("Delete")) {
                        b.doClick(); // the last category
                    }
                }
                dialog[0].dispose();
            }
        });
        assertFalse(shop.hasCategory(category.getId()));
        assertTrue(EntryRegistry.getInstance().getEntries().isEmpty());
        RecordSource.getInstance().clear();
    }
}
