package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The setup dialog: reads a file of accounts (one a line: name;login;password, or name;first day),
 * matches each name against the providers (TermIndex, TextMatcher) and makes the account of a row
 * with its button (EditDialog).
 */
public class SetupDialog extends JDialog implements ActionListener {
    public static boolean flag;
    /** The mode of a file of "name;first day" lines (ActionCellEditor's first mode). */
    static final String DAYS_MODE = "";
    static final String ACCOUNTS_MODE = "accounts";

    private static SetupDialog instance;
    private static final Map<String, CacheEntry> cache = new LinkedHashMap<String, CacheEntry>();
    private static TermIndex terms;
    private static RowHeader rowHeader;
    private static String mode = ACCOUNTS_MODE;

    private final JTable table;
    private final JScrollPane scroll;
    private final JLabel status = new JLabel(" ");
    private final JProgressBar progress = new JProgressBar();
    private final JButton readButton = new JButton(Messages.get("Read file..."));
    private final JButton matchButton = new JButton(new SetupRefreshAction(Messages.get("Match")));
    private final Object[] iconLabels = {Messages.get("same"), Messages.get("like"), Messages.get("none")};

    SetupDialog() throws IOException {
        super(MainWindow.getInstance(), Messages.get("Setup"));
        ColumnModel model = new ColumnModel(new String[]{Messages.get("Match"), Messages.get("Name"),
                Messages.get("Provider"), "", Messages.get("Made")});
        table = new JTable(model);
        model.attach(table);
        table.getColumnModel().getColumn(2).setCellEditor(
                new DefaultCellEditor(new JComboBox(getSettings().getTerms().toArray())));
        table.getColumnModel().getColumn(3).setCellRenderer(new ButtonCellRenderer());
        table.getColumnModel().getColumn(3).setCellEditor(new ActionCellEditor());
        scroll = new JScrollPane(table);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(readButton);
        buttons.add(matchButton);
        readButton.addActionListener(this);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(status, BorderLayout.CENTER);
        bottom.add(progress, BorderLayout.EAST);
        add(buttons, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        setSize(700, 450);
        setLocationRelativeTo(getOwner());
    }

    /** Opens the dialog (Controller3's setup action). */
    public static void start() {
        try {
            if (instance == null) {
                instance = new SetupDialog();
            }
            instance.setVisible(true);
        } catch (IOException e) {
            Log.record(e);
        }
    }

    /** Reads a file of accounts into the entries to match. */
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                read(chooser.getSelectedFile());
                status.setText(cache.size() + " " + Messages.get("read"));
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    static void read(File file) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(file));
        try {
            cache.clear();
            mode = ACCOUNTS_MODE;
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] f = line.split("[;\t]");
                if (f[0].trim().length() == 0) {
                    continue;
                }
                Key day = null;
                if (f.length == 2) {
                    try {
                        day = Key.parse(f[1].trim(), FilterPanel.PATTERN);
                        mode = DAYS_MODE;
                    } catch (ParseException e) {
                        day = null;
                    }
                }
                cache.put(f[0].trim(), new StationEntry(day == null && f.length > 1 ? f[1].trim() : "",
                        f.length > 2 ? f[2].trim() : "", true,
                        day != null ? day : Key.now(TimeUtils.zonePacific)));
            }
        } finally {
            in.close();
        }
    }

    static JTable getTable() {
        return instance.table;
    }

    static Map<String, CacheEntry> getCache() {
        return cache;
    }

    static SetupDialog getDialog() {
        return instance;
    }

    static void enableControls(boolean enabled) {
        instance.readButton.setEnabled(enabled);
        instance.matchButton.setEnabled(enabled);
        instance.table.setEnabled(enabled);
    }

    static SetupDialog getProgressHandler() {
        return instance;
    }

    void setProgress(int value) {
        progress.setValue(value);
    }

    static void showProgress(String text, int done, int total) {
        instance.status.setText(text);
        instance.progress.setMaximum(total);
        instance.progress.setValue(done);
    }

    static void setRowData(RowHeader header) {
        rowHeader = header;
    }

    static RowHeader getRowData() {
        return rowHeader;
    }

    static JScrollPane getTableScroll() {
        return instance.scroll;
    }

    static JLabel getStatusLabel() {
        return instance.status;
    }

    /** The providers' names, read once. */
    static TermIndex getSettings() throws IOException {
        if (terms == null) {
            terms = new TermIndex();
        }
        return terms;
    }

    /** What column 0 shows for TextMatcher's score: 0 same name, 1 a shared word, 2 none. */
    static Object[] getIconLabels() {
        return instance.iconLabels;
    }

    static Object getMode() {
        return mode;
    }
}
