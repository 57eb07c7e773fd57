package app.ui;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** The main controller: the menus, toolbar and keys of the main window, and what they do. */
public class Controller3 implements ListSelectionListener {
    /** The command of the download key (ShortcutAction). */
    static final int DOWNLOAD = 1111;

    private static final String EXPANDED_KEY = "view.expanded";
    /** The sound file played when a download of the period has ended (with the sound alerts on). */
    static final String SOUND_KEY = "sound.downloaded";

    private final MainWindow window;
    private final ViewHost host;
    private final SearchController search;
    private final JMenuBar menuBar = new JMenuBar();
    private final JToolBar toolBar = new JToolBar();
    private final JMenu periodMenu = new JMenu(Messages.get("Period"));
    private final JMenu sortMenu = new JMenu(Messages.get("Sort by"));
    private final JRadioButtonMenuItem[] sortItems = new JRadioButtonMenuItem[ColumnDefs.columns.length];
    private final JRadioButtonMenuItem[] modeItems = new JRadioButtonMenuItem[MainWindow.VIEW_NAMES.length];
    private final JCheckBox toggle = new JCheckBox(Messages.get("Blank row before totals"));
    private final JCheckBoxMenuItem checkBox = new JCheckBoxMenuItem(Messages.get("Sound alerts"));
    private final JCheckBoxMenuItem expandItem = new JCheckBoxMenuItem(Messages.get("Expand groups"));
    private final JCheckBoxMenuItem activeItemBox = new JCheckBoxMenuItem(Messages.get("Redraw every minute"));
    private final ProgressUpdater2 progress = new ProgressUpdater2();
    private TabPanelManager tabs;

    final JFileChooser fileChooser = new JFileChooser();

    /** The account of the row chosen in the table. */
    Context activeItem;

    public Controller3(MainWindow window) {
        this.window = window;
        this.host = new ViewHost(window, this);
        this.search = new SearchController(window);
        EventForwarder forward = new EventForwarder(this);

        JMenu file = menu("File");
        file.add(item(new OpenViewAction(this), "Open view in a new window", 0));
        file.add(item(new SaveFileAction2(this), "Save view as...", KeyEvent.VK_S));
        file.add(item(new SaveFileAction(this), "Report", KeyEvent.VK_R));
        file.add(item(new GuardedAction(this), "Summary report", 0));
        file.addSeparator();
        file.add(command(forward, "Exit", "exit"));

        JMenu edit = menu("Accounts");
        edit.add(item(new ActionHandler2(this), "Setup...", 0));
        JMenuItem open = new JMenuItem(Messages.get("Open group"));
        open.addActionListener(new ActionForwarder2(this));
        edit.add(open);
        edit.add(command(forward, "Account settings...", "account"));
        JMenuItem categories = new JMenuItem(Messages.get("Categories..."));
        categories.addActionListener(new NewWindowAction(window));
        edit.add(categories);
        JMenuItem shown = new JMenuItem(Messages.get("Categories shown..."));
        shown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new SelectionDialog(window).setVisible(true);
            }
        });
        edit.add(shown);
        edit.add(item(new RunAction2(this), "Find", KeyEvent.VK_F));
        edit.add(item(new ShortcutAction(this), "Download the period (F5)", 0));
        edit.addSeparator();
        edit.add(item(new OpenAction(this), "Options...", 0));
        edit.add(command(forward, "Change password...", "password"));

        JMenu view = menu("View");
        ButtonGroup modes = new ButtonGroup();
        for (int i = 0; i < modeItems.length; i++) {
            modeItems[i] = new JRadioButtonMenuItem(Messages.get(MainWindow.VIEW_NAMES[i]));
            modeItems[i].setActionCommand("mode" + i);
            modeItems[i].addActionListener(forward);
            modes.add(modeItems[i]);
            view.add(modeItems[i]);
        }
        view.addSeparator();
        view.add(periodMenu);
        ButtonGroup sorts = new ButtonGroup();
        for (int i = 0; i < sortItems.length; i++) {
            String name = ColumnDefs.columns[i].name;
            sortItems[i] = new JRadioButtonMenuItem(name.length() > 0 ? name : "#" + (i + 1));
            final int column = i;
            sortItems[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    window.getModel().getHeaderModel().setSortColumn(column);
                }
            });
            sorts.add(sortItems[i]);
            sortMenu.add(sortItems[i]);
        }
        view.add(sortMenu);
        expandItem.addActionListener(new ToggleAction2(this));
        view.add(expandItem);
        activeItemBox.addActionListener(new CheckBoxToggleAction(this));
        view.add(activeItemBox);
        checkBox.addActionListener(new ToggleActionListener(this));
        view.add(checkBox);
        view.add(command(forward, "Sound file...", "sound"));
        view.add(item(new RefreshAction(this), "Redraw", 0));
        view.add(item(new ResetAction3(this), "Show all columns", 0));
        view.add(item(new ResetAction2(this), "Reset view", 0));
        view.add(command(forward, "Mini window", "mini"));

        JMenu help = menu("Help");
        help.add(item(new HelpAction2(this), "Help", KeyEvent.VK_F1));
        help.add(command(forward, "News", "news"));
        help.add(command(forward, "Check for updates...", "update"));
        help.add(command(forward, "Licence...", "licence"));
        JMenuItem about = new JMenuItem(Messages.get("About"));
        about.addActionListener(new ActionForwarder(window));
        help.add(about);

        toolBar.setFloatable(false);
        toolBar.add(new ShortcutAction(this)).setText(Messages.get("Download"));
        toolBar.add(new RefreshAction(this)).setText(Messages.get("Redraw"));
        toolBar.add(new SaveFileAction(this)).setText(Messages.get("Report"));
        toolBar.addSeparator();
        toggle.addActionListener(new ToggleAction(this));
        toolBar.add(toggle);
        toolBar.addSeparator();
        toolBar.add(progress.getBar());
        toolBar.addSeparator();
        toolBar.add(search.getField());
        toolBar.add(new RunAction2(this)).setText(Messages.get("Find"));

        JComponent keys = window.getRootPane();
        keys.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "download");
        keys.getActionMap().put("download", new ShortcutAction(this));
    }

    private JMenu menu(String name) {
        JMenu menu = new JMenu(Messages.get(name));
        menuBar.add(menu);
        return menu;
    }

    private static JMenuItem item(Action action, String name, int key) {
        JMenuItem item = new JMenuItem(action);
        item.setText(Messages.get(name));
        if (key >= KeyEvent.VK_F1 && key <= KeyEvent.VK_F12) {
            item.setAccelerator(KeyStroke.getKeyStroke(key, 0));
        } else if (key != 0) {
            item.setAccelerator(KeyStroke.getKeyStroke(key, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
        return item;
    }

    private static JMenuItem command(ActionListener listener, String name, String command) {
        JMenuItem item = new JMenuItem(Messages.get(name));
        item.setActionCommand(command);
        item.addActionListener(listener);
        return item;
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    public JToolBar getToolBar() {
        return toolBar;
    }

    // ---------------------------------------------------------------- the period tabs

    public void attach(TabPanelManager tabs) {
        this.tabs = tabs;
    }

    /** The Period menu: one item per period tab, choosing that period. */
    public void attach(List<OptionValue> items) {
        periodMenu.removeAll();
        for (Iterator<OptionValue> i = items.iterator(); i.hasNext();) {
            final OptionValue item = i.next();
            JMenuItem entry = new JMenuItem(Messages.get(item.getTitle()));
            entry.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int index = tabs.getTabs().indexOfTab(Messages.get(tabs.prefixTitle(item.getTitle())));
                    if (index != -1) {
                        tabs.getTabs().setSelectedIndex(index);
                    }
                }
            });
            periodMenu.add(entry);
        }
    }

    public MainWindow getMainWindow() {
        return window;
    }

    // The main window has no menus of tab or column choice: every period tab and column shows.
    public JMenu getPrimaryMenu() {
        return null;
    }

    public JMenu getSecondaryMenu() {
        return null;
    }

    public JMenu getTertiaryMenu() {
        return null;
    }

    // ---------------------------------------------------------------- the parts the actions use

    public MainWindow getContext() {
        return window;
    }

    public MainWindow getView() {
        return window;
    }

    static MainWindow getView(Controller3 controller) {
        return controller.getView();
    }

    public MainWindow getPanel() {
        return window;
    }

    public MainWindow getFrame() {
        return window;
    }

    public ViewHost getHost() {
        return host;
    }

    public SearchController getEndpoint() {
        return search;
    }

    public JCheckBox getToggle() {
        return toggle;
    }

    static JCheckBoxMenuItem getCheckBox(Controller3 controller) {
        return controller.checkBox;
    }

    /** The chosen row's account. */
    public void valueChanged(ListSelectionEvent e) {
        int row = window.getTable().getSelectedRow();
        activeItem = row < 0 ? null : window.getModel().getRowAt(row, 0);
    }

    /** Marks the column the table is sorted by. */
    public void sort(int column) {
        if (column >= 0 && column < sortItems.length) {
            sortItems[column].setSelected(true);
        }
    }

    /** Sets the menus' switches from the settings and the view. */
    public void refresh() {
        boolean expanded = LicenseManager.getBoolean(EXPANDED_KEY, false);
        boolean spaced = LicenseManager.readOptionA(window.getName(), false);
        expandItem.setState(expanded);
        toggle.setSelected(spaced);
        activeItemBox.setState(window.isActive());
        // the sound alerts' key is ToggleActionListener's
        checkBox.setState(Boolean.valueOf(LicenseManager.getSetting("sound.alerts", "false")).booleanValue());
        modeItems[window.getViewMode()].setSelected(true);
        sort(window.getModel().getHeaderModel().getSortColumn());
        if (window.getOptions().isSelected() != expanded || window.getOptions().isSpaced() != spaced) {
            window.getOptions().setSelected(expanded);
            window.getOptions().applySetting(spaced, true);
        }
    }

    /** Expands or folds the groups (kept in the settings). */
    public void setSelected(boolean selected) {
        LicenseManager.setBoolean(EXPANDED_KEY, selected);
        expandItem.setState(selected);
    }

    /** Opens the group or account of the chosen row with its figures over the period. */
    public void dispatch(ActionEvent e, Context item) {
        if (item == null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        new PortfolioDialog(window, item, window.getPeriod()).setVisible(true);
    }

    /** The menu items that are commands. */
    public void handle(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.startsWith("mode")) {
            window.setViewMode(Integer.parseInt(command.substring(4)));
        } else if (command.equals("exit")) {
            window.closeWindow();
        } else if (command.equals("account")) {
            if (activeItem == null) {
                Toolkit.getDefaultToolkit().beep();
            } else {
                new DialogHost(window, activeItem).setVisible(true);
            }
        } else if (command.equals("sound")) {
            new FileDialog(window, Messages.get("Sound file"), SOUND_KEY).setVisible(true);
        } else if (command.equals("password")) {
            new PasswordChangeDialog();
        } else if (command.equals("news")) {
            window.showNews();
        } else if (command.equals("update")) {
            checkForUpdates();
        } else if (command.equals("licence")) {
            new Activation(window).start();
        } else if (command.equals("mini")) {
            NotifyWindow.forWindow(window).setVisible(true);
        }
    }

    /** Asks the program's update address for the latest version and tells the result. */
    private void checkForUpdates() {
        final UpdateDialog dialog = new UpdateDialog(window, Messages.get("Updates"),
                Messages.get("Checking for updates..."), LicenseManager.getUpdateUrl());
        new Thread() {
            public void run() {
                String heading;
                String message;
                URL address = null;
                try {
                    address = new URL(LicenseManager.getUpdateUrl());
                    BufferedReader in = new BufferedReader(new InputStreamReader(address.openStream(), "UTF-8"));
                    String latest = in.readLine();
                    in.close();
                    latest = latest == null ? "" : latest.trim();
                    boolean newer = LicenseManager.parseVersion(latest) > LicenseManager.parseVersion(LicenseManager.getVersion());
                    heading = Messages.get(newer ? "A new version is available:" : "This version is up to date:");
                    message = newer ? latest : LicenseManager.getVersion();
                } catch (Exception e) {
                    heading = Messages.get("The check failed:");
                    message = String.valueOf(e.getMessage());
                }
                final String h = heading;
                final String m = message;
                final URL u = address;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        dialog.updateContent(h, m, u);
                    }
                });
            }
        }.start();
        dialog.showDialog();
    }

    /** The guarded operation: the summary report of the periods. */
    public void execute() {
        JTextArea text = new JTextArea(SystemReport.summaryReport(), 20, 60);
        text.setEditable(false);
        JOptionPane.showMessageDialog(window, new JScrollPane(text), Messages.get("Summary report"),
                JOptionPane.PLAIN_MESSAGE);
    }

    /** Runs a command by its number. */
    public void execute(int command) {
        if (command == DOWNLOAD) {
            download();
        }
    }

    /** Downloads the figures of the shown period for every account, in the background. */
    private void download() {
        final DateRange range = new DateRange(window.getPeriod());
        List<BaseTask> tasks = new ArrayList<BaseTask>();
        for (Iterator<Context> i = RecordSource.getInstance().listRecords(false).iterator(); i.hasNext();) {
            Context item = i.next();
            if (item instanceof BaseTask && item.isActive()) {
                tasks.add((BaseTask) item);
            }
        }
        progress.start(tasks.size());
        final int[] left = {tasks.size()};
        for (final BaseTask task : tasks) {
            WorkerPool.submit(new Runnable() {
                public void run() {
                    try {
                        task.update(range);
                    } catch (Exception e) {
                        Log.record(e);
                    }
                    progress.step();
                    synchronized (left) {
                        if (--left[0] == 0 && checkBox.getState()) {
                            SoundPlayer.play(SOUND_KEY);
                        }
                    }
                }
            });
        }
        Flags2.config().write(tasks.size() + " " + Messages.get("accounts to download"));
    }
}
