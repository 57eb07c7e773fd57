package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.WindowConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The program's single main window, and its start: the main controller's menus and toolbar, the
 * main table, the period tabs and the status line.
 */
public class MainWindow extends JFrame {

    /** The list modes of the table (TableModel.setMode). */
    static final String[] VIEW_NAMES = {"Accounts", "Set", "Categories", "Entries"};

    private static final String COLUMNS_KEY = "view.columns";

    private static MainWindow instance;

    public final JFrame frame = this;

    private DateRange period = DateRange.forMonth(Key.now(TimeUtils.zonePacific).year, Key.now(TimeUtils.zonePacific).month);
    private final PageLocation page = new PageLocation(period, "");
    private final TableModel model = new TableModel();
    private final JTable table = new JTable(model);
    private final JEditorPane newsPane = new JEditorPane();
    private final JScrollPane newsPanel = new JScrollPane(newsPane);
    private final Controller3 controller;
    private final TabPanelManager tabs;
    private int viewMode;
    private final Timer redraw = new Timer(60000, new RefreshActionListener(this));
    private boolean dirty;

    public MainWindow() {
        instance = this;
        setName("main");
        setTitle(Messages.get(Theme.current.title));
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseListener(this));
        table.setAutoCreateColumnsFromModel(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // the columns keep their widths, the table scrolls sideways
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                fitColumns();
            }
        });
        createColumns(15);
        restoreColumns(LicenseManager.getSetting(COLUMNS_KEY, ""));
        table.getTableHeader().addMouseListener(new HeaderClickListener(this));
        table.addMouseMotionListener(new TableCursorListener(this));
        newsPane.setEditable(false);
        newsPanel.setPreferredSize(new Dimension(500, 350));

        new ReleaseOwner(this);
        controller = new Controller3(this);
        table.getSelectionModel().addListSelectionListener(controller);
        tabs = new TabPanelManager(this);
        tabs.attach(controller);
        setJMenuBar(controller.getMenuBar());
        getContentPane().add(controller.getToolBar(), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

        JPanel status = new JPanel(new BorderLayout());
        status.add(Flags2.config().getComponent(), BorderLayout.CENTER);
        JLabel link = new JLabel(Messages.get("Home page") + " ");
        link.addMouseListener(new LinkMouseListener(this));
        status.add(link, BorderLayout.EAST);
        JPanel south = new JPanel(new BorderLayout());
        south.add(tabs.buildPanel(), BorderLayout.NORTH);
        south.add(status, BorderLayout.SOUTH);
        getContentPane().add(south, BorderLayout.SOUTH);

        setActive(LicenseManager.getBoolean(getPreferenceKey(), false));
        tabs.refreshTabs(getViewName());
        JTabbedPane tabPane = tabs.getTabs();
        if (tabs.isCurrentTabAllowed()) {
            tabs.onTabSelected(true);
        } else {
            tabPane.setSelectedIndex(tabPane.indexOfTab(Messages.get(tabs.prefixTitle(BaseMapper.FIRST_PAGE.getTitle()))));
        }
        controller.refresh();
        Scheduler2.forInterval(TimeUtils.minutesToMillis(1L)).subscribe(tabs);
        WorkerPool.startWorkers(4);
        if (System.getProperty("os.name", "").toLowerCase().startsWith("mac")) {
            new MacAppListener();
        }
        setSize(900, 600);
        setLocationRelativeTo(null);
        new BackgroundLoader().start();
    }

    public static MainWindow getInstance() {
        return instance;
    }

    public static void main(String[] args) {
        AppSettings.load();
        if (!AppSettings.isRegistered()) {
            // the first start: the data folder is the one beside the settings file
            AppSettings.setProperty(AppSettings.appName, AppSettings.userDir);
            AppSettings.save();
        }
        try {
            // one copy of the program a data folder
            if (AppSettings.acquireLock()) {
                JOptionPane.showMessageDialog(null, Messages.get("The program is running already."));
                System.exit(0);
            }
        } catch (java.io.IOException e) {
            Log.error(e);
        }
        // the settings before the window, which takes its switches, sort and columns from them
        LicenseManager.loadData();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new MainWindow().setVisible(true);
            }
        });
    }

    // ---------------------------------------------------------------- the period

    /** The period the table shows; amounts are converted at the rates of its last day. */
    public DateRange getPeriod() {
        return period;
    }

    /** Shows the period in the table and the title. */
    public void showPage(OptionValue shown) {
        page.moveTo(shown);
        period = page.getRange();
        String name = Messages.get(Theme.current.title);
        setTitle((name.length() == 0 ? "" : name + " - ") + period.start + " .. " + period.end);
        model.setStyle(page);
        refresh();
    }

    /** The current period and the view's switches (groups expanded, spaced totals). */
    public PageLocation getOptions() {
        return page;
    }

    /** Puts the view's switches into the table. */
    void applyOptions() {
        model.setHeaderShown(page.isSpaced());
        model.setVisible(page.isSelected());
        refresh();
    }

    /** Recounts the totals rows and redraws the table. */
    public void refresh() {
        model.refresh(false);
        model.fireTableDataChanged();
    }

    // Shows the wait cursor while a refresh runs.
    public void setBusy(boolean busy) {
        setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    /** The unit of the amount columns. */
    public String getUnitLabel() {
        return UnitTable.names[UnitTable.getMode()];
    }

    public TabPanelManager getPeriodTabs() {
        return tabs;
    }

    // ---------------------------------------------------------------- the list mode

    public String getViewName() {
        return VIEW_NAMES[viewMode];
    }

    public int getViewMode() {
        return viewMode;
    }

    /** Shows the table in one of its list modes. */
    public void setViewMode(int mode) {
        viewMode = mode;
        LicenseManager.putSetting("view.mode", String.valueOf(mode));
        setBusy(true);
        model.setMode(mode);
        setBusy(false);
        tabs.refreshTabs(getViewName());
        controller.refresh(); // the View menu marks the mode shown
    }

    // ---------------------------------------------------------------- the table

    public JTable getTable() {
        return table;
    }

    public TableModel getModel() {
        return model;
    }

    /** The Sort menu: it marks the column the table is sorted by. */
    public Controller3 getSorter() {
        return controller;
    }

    /** Another click than the left one on the header: a menu to hide that column or restore all. */
    public void handleMouse(MouseEvent e) {
        int column = table.columnAtPoint(e.getPoint());
        JPopupMenu menu = new JPopupMenu();
        if (column != -1) {
            TableColumn shown = table.getColumnModel().getColumn(column);
            JMenuItem hide = new JMenuItem(Messages.get("Hide column") + " " + shown.getHeaderValue());
            hide.addActionListener(new ColumnRemovalListener(this, (String) shown.getIdentifier()));
            menu.add(hide);
        }
        menu.add(new JMenuItem(new ResetAction3(controller))).setText(Messages.get("Show all columns"));
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    /** Shows every column again, in the model's order, none narrower than minWidth. */
    public void reset(int minWidth) {
        createColumns(minWidth);
        setDirty(true);
    }

    // The columns get their model index as identifier (the names need not differ).
    private void createColumns(int minWidth) {
        table.createDefaultColumnsFromModel();
        for (Enumeration<TableColumn> e = table.getColumnModel().getColumns(); e.hasMoreElements();) {
            TableColumn column = e.nextElement();
            column.setIdentifier(String.valueOf(column.getModelIndex()));
            column.setMinWidth(minWidth);
            // the status column draws the account's state, column 2 its typed text, the others the row colours
            int index = column.getModelIndex();
            column.setCellRenderer(index == 0 ? (TableCellRenderer) new StatusCellRenderer()
                    : index == 2 ? new StatusCellRenderer2() : new RowColorRenderer());
        }
        fitColumns();
    }

    // Makes each shown column at least as wide as its header and its widest cell.
    private void fitColumns() {
        for (int c = 0; c < table.getColumnCount(); c++) {
            TableColumn column = table.getColumnModel().getColumn(c);
            int width = table.getTableHeader().getDefaultRenderer()
                    .getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, c)
                    .getPreferredSize().width;
            for (int r = 0; r < table.getRowCount(); r++) {
                width = Math.max(width, table.prepareRenderer(table.getCellRenderer(r, c), r, c).getPreferredSize().width);
            }
            column.setMinWidth(width + table.getIntercellSpacing().width);
        }
    }

    /** The model indexes of the shown columns, in their order. */
    String columnLayout() {
        StringBuilder layout = new StringBuilder();
        for (int i = 0; i < table.getColumnCount(); i++) {
            layout.append(i == 0 ? "" : ",").append(table.convertColumnIndexToModel(i));
        }
        return layout.toString();
    }

    // Shows the columns of a saved layout in its order.
    private void restoreColumns(String layout) {
        if (layout.length() == 0) {
            return;
        }
        java.util.List<String> shown = java.util.Arrays.asList(layout.split(","));
        TableColumnModel columns = table.getColumnModel();
        for (int i = columns.getColumnCount() - 1; i >= 0; i--) {
            if (!shown.contains(columns.getColumn(i).getIdentifier())) {
                columns.removeColumn(columns.getColumn(i));
            }
        }
        for (int to = 0; to < shown.size(); to++) {
            for (int from = to; from < columns.getColumnCount(); from++) {
                if (columns.getColumn(from).getIdentifier().equals(shown.get(to))) {
                    columns.moveColumn(from, to);
                    break;
                }
            }
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Whether the columns were changed since the settings were saved. */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setModified(boolean modified) {
        setDirty(modified);
    }

    public MainWindow getContent() {
        return this;
    }

    // ---------------------------------------------------------------- settings and data

    public MainWindow getSettings() {
        return this;
    }

    public MainWindow getLoader() {
        return this;
    }

    /** The status line. */
    public Flags2 settings() {
        return Flags2.config();
    }

    public Controller3 getCommands() {
        return controller;
    }

    /** The key of the automatic refresh under the program's settings. */
    public String getPreferenceKey() {
        return "view.autoRefresh";
    }

    public boolean isActive() {
        return redraw.isRunning();
    }

    /** With the automatic refresh on, the table is redrawn every minute. */
    public void setActive(boolean active) {
        if (active) {
            redraw.start();
        } else {
            redraw.stop();
        }
    }

    /** Makes the accounts of the data file that the start read, then fills the table in the saved list mode. */
    public void load(int mode) {
        AppSettings.load();
        final int saved = Integer.parseInt(LicenseManager.getSetting("view.mode", String.valueOf(mode)));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                LicenseManager.rebuildProducts(); // the data file's lines become the accounts
                setViewMode(saved >= 0 && saved < VIEW_NAMES.length ? saved : 0);
            }
        });
    }

    /** Writes the settings and the data file. */
    public void save(int mode) {
        LicenseManager.putSetting("view.mode", String.valueOf(viewMode));
        LicenseManager.putSetting(COLUMNS_KEY, columnLayout());
        LicenseManager.saveSettings();
        LicenseManager.saveSessionSettings();
        LicenseManager.saveDataQuiet();
        AppSettings.save();
        setDirty(false);
    }

    /** Saves and ends the program. */
    public void closeWindow() {
        Flags2.closing = true;
        try {
            save(0);
        } catch (Throwable t) {
            Log.error(t);
        }
        dispose();
        System.exit(0);
    }

    // ---------------------------------------------------------------- files

    public String getBaseName() {
        return "report";
    }

    /** Writes SystemReport's detailed report (with summary, its summary) to the file. */
    public void saveTo(String path, boolean summary) throws IOException {
        write(path, summary ? SystemReport.summaryReport() : SystemReport.detailedReport());
    }

    /** Saves the table as shown (its columns in their order) as a text table. */
    public void saveToFile(String path) {
        int[] columns = new int[table.getColumnCount()];
        int[] widths = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = table.convertColumnIndexToModel(i);
            widths[i] = Flags2.measureWidth(ColumnDefs.columns[columns[i]].minWidth);
        }
        try {
            Flags2.writeExport(getTitle(), path, model.buildTable(columns, false), widths, true);
        } catch (IOException e) {
            Log.error(e);
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    private static void write(String path, String text) throws IOException {
        Writer out = new FileWriter(path);
        try {
            out.write(text);
        } finally {
            out.close();
        }
    }

    // ---------------------------------------------------------------- news and dialogs

    public JEditorPane getEditorPane() {
        return newsPane;
    }

    public Container getContainer() {
        return newsPanel;
    }

    /** Shows the program's news page, loaded in the background. */
    public void showNews() {
        newsPane.setText(Messages.get("Loading..."));
        new PageLoader2(this).start();
        JOptionPane.showMessageDialog(this, newsPanel, Messages.get("News"), JOptionPane.PLAIN_MESSAGE);
    }

    /** The about box (the menu's About item and the macOS application menu). */
    public void handleAction() {
        new LinkLabel(this);
    }

    /** Brings the window to the front (after a dialog of it was made). */
    static void showDialog(MainWindow window) {
        window.setVisible(true);
        window.toFront();
    }

    /**
     * Whether the key is the password (licence key) of the user. The keys are checked where they
     * are issued; here only the licence already held and valid passes. With showMessage, a
     * refused key is told to the user.
     */
    public static boolean checkPassword(String user, String key, Component parent, boolean showMessage) {
        boolean ok = LicenseManager.isValid() && user.equals(LicenseManager.getUserName())
                && key.equals(LicenseManager.getUserKey());
        if (!ok && showMessage) {
            JOptionPane.showMessageDialog(parent, Messages.get("The password is not valid for this user."),
                    Messages.get("Password"), JOptionPane.WARNING_MESSAGE);
        }
        return ok;
    }
}
