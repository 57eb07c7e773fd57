/*
 * Builds and drives a panel that pairs a year selector combo box with a row of tabs, where each
 * tab stands for a date range shown in the main window when it is selected. attach must run before
 * buildPanel. buildPanel reads the saved custom range, fills tabItems and the default visibility
 * map, adds one selector label per year, lays out the panel, wires the listeners and restores the
 * saved selection. Choosing selector entry 0 puts the manager in active mode, with tabs taken from
 * tabItems and filtered by per-item settings. Other entries switch to inactive mode, with a
 * whole-year tab plus one tab per month, and pageMap links every tab to its DateRange.
 */
package app.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * Serves Task through execute, which retranslates the visible labels, and Observer through update,
 * which schedules a refresh when the calendar day changes.
 */
public class TabPanelManager implements Task, Observer {
    /**
     * Order here is tab order in refreshTabs; element 0 is always currentPage, then the BaseMapper
     * pages.
     */
    private List<OptionValue> tabItems;
    /**
     * Default visibility per settings key, every value being the string "true"; it is passed as
     * the fallback to LicenseManager.getSetting, so keys absent here default to hidden.
     */
    private Map<String, String> checkStates;
    private PageLocation currentPage;
    private JTabbedPane tabs;
    /**
     * Items are JLabels; index 0 is titleLabel, which selects active mode, and later items begin
     * with a four-digit year.
     */
    private JComboBox selector;
    private JLabel titleLabel;
    private Controller3 host;
    private String defaultTitle;
    private DefaultSingleSelectionModel tabModel;
    /**
     * Day snapshot compared in update; replaced through setVersion.
     */
    private Key version;
    /**
     * Component-to-range lookup for both tabs and year labels; clearTabs empties all of it.
     */
    private Map<Component, DateRange> pageMap;
    private boolean active;
    /**
     * Raised while tabs are rebuilt in refreshTabs and selectTab, lowered afterwards.
     */
    protected boolean updating;
    public boolean showingHome = false;
    /**
     * Tab index remembered after restoreSelection and for demo users in year mode; read and
     * written through the static accessors below.
     */
    private int lastIndex;
    /**
     * Position-indexed table of setting keys, message keys and format text; three entries are
     * literals and the rest pass through decode.
     */
    private static final String[] strings;

    static {
        strings = new String[] {
                decode(""), decode(""), decode(""), "tabs.selectedTab", decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), "tabs.selectorTitle", decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                "tabs.customEnd", "tabs.customStart", decode("")
        };
    }

    // XOR with a repeating five-value key
    private static String decode(String encoded) {
        // Each character is XORed with the key chosen by its position modulo 5, so running the
        // result through again gives back the input; interning lets equal results share one
        // instance.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The window argument is not stored; the host, and through it the main window, arrives later
     * via attach.
     */
    public TabPanelManager(MainWindow mainWindow) {
        this.tabItems = new ArrayList();
        this.checkStates = new HashMap();
        this.pageMap = new HashMap();
        this.version = ZoneCalendarCache.forZone(TimeUtils.zonePacific);
    }

    public void attach(Controller3 host) {
        // Almost every later method reaches menus and the main window through host, so this must
        // precede buildPanel.
        this.host = host;
        this.host.attach(this);
    }

    /**
     * currentPage must already be set, which buildPanel does just before calling this; otherwise a
     * null would become the first item.
     */
    private void initPages() {
        this.tabItems.add(this.currentPage);
        this.tabItems.add(BaseMapper.FIRST_PAGE);
        this.tabItems.add(BaseMapper.SECOND_PAGE);
        this.tabItems.add(BaseMapper.THIRD_PAGE);
        this.tabItems.add(BaseMapper.FOURTH_PAGE);
        this.tabItems.add(BaseMapper.FIFTH_PAGE);
        this.tabItems.add(BaseMapper.SIXTH_PAGE);
        this.tabItems.add(BaseMapper.SEVENTH_PAGE);
        this.tabItems.add(BaseMapper.EIGHTH_PAGE);
        this.tabItems.add(BaseMapper.NINTH_PAGE);
        this.tabItems.add(BaseMapper.TENTH_PAGE);
        this.tabItems.add(BaseMapper.ELEVENTH_PAGE);
    }

    /**
     * A prefix plus item pair listed here defaults to visible. For example, SECOND_PAGE is visible
     * by default only under strings[16], because the loop covers every item, while under
     * strings[18] it resolves to Boolean.valueOf(null), which is false, unless a saved setting
     * says otherwise.
     */
    private void initCheckStates() {
        this.putCheckState(strings[17], BaseMapper.THIRD_PAGE);
        this.putCheckState(strings[17], BaseMapper.FIFTH_PAGE);
        this.putCheckState(strings[17], BaseMapper.SEVENTH_PAGE);
        this.putCheckState(strings[18], this.currentPage);
        this.putCheckState(strings[18], BaseMapper.FIRST_PAGE);
        this.putCheckState(strings[18], BaseMapper.THIRD_PAGE);
        this.putCheckState(strings[18], BaseMapper.FOURTH_PAGE);
        this.putCheckState(strings[18], BaseMapper.FIFTH_PAGE);
        this.putCheckState(strings[18], BaseMapper.SIXTH_PAGE);
        this.putCheckState(strings[18], BaseMapper.SEVENTH_PAGE);
        this.putCheckState(strings[18], BaseMapper.EIGHTH_PAGE);
        this.putCheckState(strings[18], BaseMapper.NINTH_PAGE);
        this.putCheckState(strings[18], BaseMapper.TENTH_PAGE);
        this.putCheckState(strings[18], BaseMapper.ELEVENTH_PAGE);

        for (OptionValue item : this.tabItems) {
            this.putCheckState(strings[16], item);
        }
    }

    private void putCheckState(String prefix, OptionValue item) {
        // Key is prefix plus the part of the prefixed title after its last '.', with spaces
        // removed; updateMenuChecks and refreshTabs build keys the same way, so all three must
        // change together.
        String key = prefix + "" + StringUtil.removeAll(this.simpleName(this.prefixTitle(item.getTitle())), " ");
        this.checkStates.put(key, String.valueOf(true));
    }

    public JPanel buildPanel() {
        // Starts from a copy of SEVENTH_PAGE's range, so saved start and end values override it
        // without touching the shared page.
        DateRange range = new DateRange(BaseMapper.SEVENTH_PAGE.getRange());

        try {
            String value = LicenseManager.getSetting(strings[21], (String) null);
            if (value != null) {
                range.start = Key.parse(LicenseManager.getSetting(strings[21], (String) null), strings[22]);
            }

            value = LicenseManager.getSetting(strings[20], (String) null);
            if (value != null) {
                range.end = Key.parse(LicenseManager.getSetting(strings[20], (String) null), strings[22]);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Must come before initPages and initCheckStates, which both read currentPage.
        this.currentPage = new PageLocation(range, strings[10]);
        this.initPages();
        this.initCheckStates();
        this.host.attach(this.tabItems);
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        this.selector = new JComboBox();
        this.defaultTitle = Messages.get(strings[15]);
        this.titleLabel = this.createLabel(strings[12]);
        this.titleLabel.setText(this.defaultTitle);
        this.selector.addItem(this.titleLabel);
        // Active mode is set before restoreSelection so the selector starts on the tab list built
        // from tabItems.
        this.setActive(true);
        Key now = Key.now(TimeUtils.zonePacific);
        Key year = Feature.START_DATE;

        // one selector entry per year up to the current one
        while (!year.isAfter(now)) {
            this.addVersionItem(year);
            year = Key.of(year.year + 1, 1, 1);
        }

        this.tabs = new JTabbedPane();
        this.tabModel = new DefaultSingleSelectionModel();
        this.tabs.setModel(this.tabModel);
        // Policy 1 is JTabbedPane.SCROLL_TAB_LAYOUT and placement 3 is BOTTOM, keeping the tabs on
        // one scrolling row.
        this.tabs.setTabLayoutPolicy(1);
        this.tabs.setTabPlacement(3);
        this.tabs.setAutoscrolls(false);
        Dimension preferredSize = this.tabs.getPreferredSize();
        // Fixed height keeps the one-row strip thin whatever the width.
        preferredSize.height = 30;
        this.tabs.setPreferredSize(preferredSize);
        this.tabs.setBorder(BorderFactory.createEmptyBorder());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.ipady = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(0, 5, 0, 5);
        // Fill 2 is HORIZONTAL; anchor 17 below is WEST, and weightx 1.0 gives the tabs all spare
        // width.
        constraints.fill = 2;
        panel.add(this.selector, constraints);
        constraints.gridx = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.anchor = 17;
        panel.add(this.tabs, constraints);
        // Listeners are added before restoreSelection so the restored selector and tab choice
        // reach them.
        this.addListeners();
        this.restoreSelection();

        // Shows the restored tab's range at once; nothing is shown when no tab ended up selected.
        if (this.tabs.getSelectedComponent() != null) {
            this.getMainWindow().showPage(new PageLocation(this.pageMap.get(this.tabs.getSelectedComponent()), ""));
        }

        // Sets the translated texts on the default label and every tab after the layout is
        // complete.
        this.execute();
        return panel;
    }

    private void addListeners() {
        this.selector.addItemListener(new ComboChangeListener(this));
        this.tabModel.addChangeListener(new TabModelListener(this));
        this.tabs.addMouseListener(new TabMouseListener(this));
    }

    protected short getLevel() {
        // Current year in the Pacific zone, narrowed to short.
        return (short) Key.now(TimeUtils.zonePacific).year;
    }

    protected boolean isCurrentTabAllowed() {
        // Non-demo users may open any tab; demo users never get the five tabs named by strings[4]
        // to strings[8] and otherwise only in active mode or on the current or previous month's
        // tab. With no selection (-1) and one of the five tabs absent, indexOfTab also gives -1,
        // so the result is false.
        if (!Guard.INSTANCE.isDemoUser()) {
            return true;
        }

        int selectedIndex = this.tabs.getSelectedIndex();
        if (selectedIndex != this.tabs.indexOfTab(Messages.get(strings[4]))
                && selectedIndex != this.tabs.indexOfTab(Messages.get(strings[8]))
                && selectedIndex != this.tabs.indexOfTab(Messages.get(strings[6]))
                && selectedIndex != this.tabs.indexOfTab(Messages.get(strings[5]))
                && selectedIndex != this.tabs.indexOfTab(Messages.get(strings[7]))) {
            if (this.isActive()
                    || selectedIndex == this.tabs.indexOfTab(this.getCurrentTitle())
                    || selectedIndex == this.tabs.indexOfTab(this.getPreviousTitle())) {
                return true;
            }
        }

        return false;
    }

    private String getCurrentTitle() {
        Key now = Key.now(TimeUtils.zonePacific);
        // Month is 1-based while MONTH_NAMES is 0-based, hence the minus one.
        return Messages.get(this.prefixTitle(Key.MONTH_NAMES[now.month - 1]));
    }

    private String getPreviousTitle() {
        Key previous = Key.now(TimeUtils.zonePacific).plus(0, -1, 0);
        return Messages.get(this.prefixTitle(Key.MONTH_NAMES[previous.month - 1]));
    }

    private void restoreSelection() {
        String saved = LicenseManager.getSetting(strings[13], this.defaultTitle);
        // A saved value equal to the title label's name maps back to the translated default title.
        String title = saved.equals(strings[12]) ? this.defaultTitle : saved;

        this.selector.setSelectedIndex(this.findItemIndex(title));
        // The saved tab name loses its spaces and takes the strings[2] prefix, mirroring
        // prefixTitle, before translation and lookup.
        String tabTitle = strings[2] + StringUtil.removeAll(LicenseManager.getSetting(strings[3], strings[1]), " ");
        int index = this.tabs.indexOfTab(Messages.get(tabTitle));
        if (index <= this.tabs.getTabCount() && index != -1) {
            this.tabs.setSelectedIndex(index);
        }

        // Recorded even when no saved tab matched, in which case it is whatever the tab pane
        // already selected.
        this.lastIndex = this.tabs.getSelectedIndex();
    }

    /**
     * Matches by substring on the label text and falls back to 0, the default entry, so an unknown
     * saved title lands in active mode.
     */
    private int findItemIndex(String text) {
        for (int index = 0; index < this.selector.getItemCount(); index++) {
            if (((JLabel) this.selector.getItemAt(index)).getText().indexOf(text) != -1) {
                return index;
            }
        }

        return 0;
    }

    private JLabel createLabel(String name) {
        // The label's name, not its text, is what execute translates and extractTabName parses
        // later.
        JLabel label = new TabLabel(this);
        label.setName(name);
        return label;
    }

    public void updateMenuChecks(String prefix) {
        // Without a primary menu there is nothing to sync.
        if (this.getPrimaryMenu() == null) {
            return;
        }

        // The menu is disabled in year mode because its checks only govern the active-mode tab
        // list.
        this.getPrimaryMenu().setEnabled(this.isActive());
        if (!this.isActive()) {
            return;
        }

        String selectedName = "";

        // Any failure leaves selectedName empty, so no tab name matches it and no item is disabled
        // on its account.
        try {
            selectedName = this.simpleName(this.tabs.getComponentAt(this.tabs.getSelectedIndex()).getName());
        } catch (Exception e) {
            // no tab selected
        }

        for (int index = 0; index < this.getPrimaryMenu().getItemCount(); index++) {
            // Every item of the primary menu is taken to be a JCheckBoxMenuItem.
            JCheckBoxMenuItem item = (JCheckBoxMenuItem) this.getPrimaryMenu().getItem(index);
            String name = this.simpleName(item.getName());
            String key = prefix + "" + StringUtil.removeAll(name, " ");
            // Saved value wins; otherwise the checkStates default, and a missing default reads as
            // false.
            item.setState(Boolean.valueOf(LicenseManager.getSetting(key, this.checkStates.get(key))));
            // the selected tab cannot be hidden
            item.setEnabled(!name.equals(selectedName));
        }
    }

    public void addVersionItem(Key year) {
        // YEAR_NAMES is indexed from 2000, so 2021 uses entry 21; the last four characters become
        // the label text, and createTabsForVersion later parses its first four as the year.
        String name = StringUtil.right(Key.YEAR_NAMES[year.year - 2000], 4);
        if (this.containsItem(name)) {
            return;
        }

        JLabel label = this.createLabel(name);
        label.setText(name);
        this.selector.addItem(label);
        // Links the year label to the full calendar year.
        this.pageMap.put(label, DateRange.ofYear(year.year));
    }

    /**
     * Substring match, as in findItemIndex, so a label containing the text counts as present.
     */
    private boolean containsItem(String text) {
        for (int index = 0; index < this.selector.getItemCount(); index++) {
            if (((JLabel) this.selector.getItemAt(index)).getText().indexOf(text) != -1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing in year mode. Otherwise it remembers the selected tab's name, rebuilds the tabs
     * from tabItems and reselects by that name, falling back through selectTabByTitle.
     */
    void refreshTabs(String prefix) {
        if (!this.isActive()) {
            return;
        }

        this.updating = true;
        String selectedName;
        if (this.tabs.getSelectedIndex() == -1) {
            selectedName = null;
        } else {
            selectedName = this.extractTabName(this.tabs.getComponentAt(this.tabs.getSelectedIndex()).getName());
        }

        this.clearTabs();

        for (OptionValue item : this.tabItems) {
            String title = this.prefixTitle(item.getTitle());
            // Items whose range ends before the feature start date never get a tab.
            if (!item.getRange().end.isOnOrAfter(Feature.START_DATE)) {
                continue;
            }

            String key = prefix + "" + StringUtil.removeAll(this.simpleName(title), " ");
            boolean visible;
            // With no primary menu there are no visibility checks to honor, so every remaining
            // item is shown.
            if (this.getPrimaryMenu() != null) {
                visible = Boolean.valueOf(LicenseManager.getSetting(key, this.checkStates.get(key)));
            } else {
                visible = true;
            }

            if (visible) {
                JLabel label = this.createLabel(title);
                this.tabs.addTab(Messages.get(title), label);
                this.pageMap.put(label, item.getRange());
            }
        }

        this.updating = false;
        // Runs after updating is cleared, so the reselection is treated as a normal change.
        this.selectTabByTitle(selectedName);
    }

    private String extractTabName(String name) {
        // Returns the text after the first occurrence of strings[14].
        return name.substring(name.indexOf(strings[14]) + strings[14].length());
    }

    public String prefixTitle(String title) {
        // The result serves as both the message key and the component name of a tab.
        return strings[2] + StringUtil.removeAll(title, " ");
    }

    /**
     * Deselect events are ignored; entry 0 rebuilds the active-mode tabs and any year entry
     * switches to year mode and selects the tab chosen there.
     */
    public void selectTab(boolean selected) {
        if (!selected) {
            return;
        }

        this.updating = true;
        if (this.selector.getSelectedIndex() == 0) {
            this.setActive(true);
            if (this.getPrimaryMenu() != null) {
                this.getPrimaryMenu().setEnabled(true);
            }

            this.refreshTabs(this.getCurrentVersionName());
        } else {
            Component component = this.createTabsForVersion();
            this.tabs.setSelectedComponent(component);
        }

        this.updating = false;
    }

    /**
     * Clears the tabs and leaves active mode first, so refreshTabs and the primary menu stay out
     * of year mode.
     */
    private Component createTabsForVersion() {
        this.clearTabs();
        this.setActive(false);
        if (this.getPrimaryMenu() != null) {
            this.getPrimaryMenu().setEnabled(false);
        }

        Object selected = this.selector.getSelectedItem();
        // The year is parsed from the first four characters of the selected label's text, as set
        // in addVersionItem.
        DateRange range = DateRange.ofYear(Integer.parseInt(((JLabel) selected).getText().substring(0, 4)));
        Key month = range.start;
        // The whole-year tab comes first, titled by the first and last month names joined with
        // strings[19].
        String yearTitle = Key.MONTH_NAMES[0] + strings[19] + Key.MONTH_NAMES[11];
        JLabel yearLabel = this.createLabel(this.prefixTitle(yearTitle));
        this.tabs.addTab(Messages.get(this.prefixTitle(yearTitle)), yearLabel);
        this.pageMap.put(yearLabel, new PageLocation(DateRange.ofYear(month.year), yearTitle).getRange());

        // one tab per month of the selected year
        while (!month.isAfter(range.end)) {
            String monthName = Key.MONTH_NAMES[month.month - 1];
            JLabel monthLabel = this.createLabel(this.prefixTitle(monthName));
            this.tabs.addTab(Messages.get(this.prefixTitle(monthName)), monthLabel);
            this.pageMap.put(monthLabel, new PageLocation(DateRange.ofMonth(month.year, month.month), monthName).getRange());
            month = month.nextMonth();
        }

        int index = 0;
        // Demo users start on the current month's tab; everyone else starts on the whole-year tab
        // at index 0.
        if (Guard.INSTANCE.isDemoUser()) {
            index = this.tabs.indexOfTab(this.getCurrentTitle());
            this.lastIndex = index;
        }

        Component component = this.tabs.getComponentAt(index);
        this.getMainWindow().showPage(new PageLocation(this.pageMap.get(component), ""));
        return component;
    }

    private void clearTabs() {
        // Both are cleared together so pageMap never keeps ranges for removed tabs.
        this.tabs.removeAll();
        this.pageMap.clear();
    }

    public void onTabSelected(boolean selected) {
        if (!selected) {
            return;
        }

        // Cursor 3 is WAIT_CURSOR; it is set back to DEFAULT_CURSOR (0) at the end.
        this.tabs.setCursor(new Cursor(3));
        // With nothing selected it only tries to restore a selection and leaves the page
        // unchanged.
        if (this.tabs.getSelectedIndex() == -1 || this.tabs.getSelectedComponent() == null) {
            this.selectTabByTitle((String) null);
            return;
        }

        String name = this.extractTabName(this.tabs.getComponentAt(this.tabs.getSelectedIndex()).getName());
        // The tab named by strings[9] shows FIRST_PAGE itself rather than its mapped range and
        // sets showingHome.
        if (strings[9].equals(name)) {
            this.showingHome = true;
            this.getMainWindow().showPage(BaseMapper.FIRST_PAGE);
        } else {
            this.showingHome = false;
            this.getMainWindow().showPage(new PageLocation(this.pageMap.get(this.tabs.getSelectedComponent()), ""));
        }

        this.updateColumnHeaders(name);
        MainWindow mainWindow = this.host.getMainWindow();
        if (mainWindow != null) {
            MainWindow.getInstance().refresh();
        }

        // Re-syncs the menu checks so the newly selected tab's item is the one disabled.
        this.updateMenuChecks(this.getCurrentVersionName());
        this.tabs.setCursor(new Cursor(0));
        this.getMainWindow().setBusy(false);
    }

    private void updateColumnHeaders(String name) {
        String unit = this.getMainWindow().getUnitLabel();
        // The tab named by strings[10], the same title currentPage uses, shows strings[11] as its
        // unit instead of the window's unit label.
        if (strings[10].equals(name)) {
            unit = strings[11];
        }

        Enumeration columns = this.getMainWindow().getTable().getColumnModel().getColumns();
        int index = 0;

        // only the last four columns carry the unit in their header
        while (index++ < this.getMainWindow().getTable().getColumnCount() - 4) {
            columns.nextElement();
        }

        while (columns.hasMoreElements()) {
            TableColumn column = (TableColumn) columns.nextElement();
            String header = (String) column.getHeaderValue();
            int modelIndex = column.getModelIndex();
            // Among those, only columns of model index 28 to 31 are relabeled. The text after the
            // first newline is the unit part, so a header of "Sum\nold" becomes "Sum\n" plus the
            // new unit.
            if (modelIndex == 28 || modelIndex == 29 || modelIndex == 30 || modelIndex == 31) {
                header = StringUtil.replaceAll(header, header.substring(header.indexOf("\n") + 1), unit);
                column.setHeaderValue(header);
            }
        }

        this.getMainWindow().getTable().getTableHeader().repaint();
        this.updateMenuLabels(unit);
    }

    private void updateMenuLabels(String unit) {
        if (this.getTertiaryMenu() != null) {
            // Relabels the last four tertiary items by replacing the text after each item's final
            // space; the index >= 0 guard skips menus with fewer than four items.
            for (int index = this.getTertiaryMenu().getItemCount() - 4;
                    index >= 0 && index < this.getTertiaryMenu().getItemCount(); index++) {
                JCheckBoxMenuItem item = (JCheckBoxMenuItem) this.getTertiaryMenu().getItem(index);
                String text = item.getText();
                item.setText(StringUtil.replaceAll(text, text.substring(text.lastIndexOf(" ") + 1), unit));
            }
        }

        if (this.getSecondaryMenu() == null) {
            return;
        }

        // In the secondary menu it covers the four items that come before the last two.
        for (int index = this.getSecondaryMenu().getItemCount() - 6;
                index >= 0 && index < this.getSecondaryMenu().getItemCount() - 2; index++) {
            JRadioButtonMenuItem item = (JRadioButtonMenuItem) this.getSecondaryMenu().getItem(index);
            String text = item.getText();
            item.setText(StringUtil.replaceAll(text, text.substring(text.lastIndexOf(" ") + 1), unit));
        }
    }

    /**
     * Tries the given name, then the saved tab name; failing both, it picks the strings[0] tab in
     * active mode, where -1 means no selection if that tab is absent, or the first tab in year
     * mode.
     */
    private void selectTabByTitle(String name) {
        int index;
        if (name != null) {
            index = this.tabs.indexOfTab(Messages.get(strings[2] + name));
        } else {
            String saved = StringUtil.removeAll(LicenseManager.getSetting(strings[3], strings[1]), " ");
            index = this.tabs.indexOfTab(Messages.get(strings[2] + saved));
        }

        if (index != -1) {
            this.tabs.setSelectedIndex(index);
            return;
        }

        if (this.isActive()) {
            this.tabs.setSelectedIndex(this.tabs.indexOfTab(Messages.get(strings[0])));
            return;
        }

        this.tabs.setSelectedIndex(0);
    }

    private String getCurrentVersionName() {
        // The view name is the settings-key prefix for visibility checks.
        MainWindow mainWindow = this.host.getMainWindow();
        return mainWindow.getViewName();
    }

    private JMenu getPrimaryMenu() {
        return this.host.getPrimaryMenu();
    }

    private JMenu getSecondaryMenu() {
        return this.host.getSecondaryMenu();
    }

    private JMenu getTertiaryMenu() {
        return this.host.getTertiaryMenu();
    }

    private MainWindow getMainWindow() {
        return this.host.getMainWindow();
    }

    public JTabbedPane getTabs() {
        return this.tabs;
    }

    public JComboBox getSelector() {
        return this.selector;
    }

    public PageLocation getCurrentPage() {
        return this.currentPage;
    }

    public List<OptionValue> getItems() {
        return this.tabItems;
    }

    /**
     * Matches on month only, not year, taking the first component whose range starts and ends in
     * that month; HashMap order decides which one that is. The whole-year tab never matches
     * because it spans January to December.
     */
    public void selectVersionTab(Key month) {
        for (Component component : this.pageMap.keySet()) {
            DateRange range = this.pageMap.get(component);
            if (range.start.month != month.month || range.end.month != month.month) {
                continue;
            }

            this.tabs.setSelectedComponent(component);
            return;
        }
    }

    public void execute() {
        // Reread so a change of language reaches the default selector entry.
        this.defaultTitle = Messages.get(strings[15]);
        this.titleLabel.setText(this.defaultTitle);

        for (int index = 0; index < this.tabs.getTabCount(); index++) {
            String name = this.tabs.getComponentAt(index).getName();
            // Tab titles are rebuilt from component names, so those names must stay valid message
            // keys.
            this.tabs.setTitleAt(index, Messages.get(name));
        }
    }

    private String simpleName(String name) {
        // 46 is '.'; with no dot, lastIndexOf gives -1 and the whole name is returned.
        return name.substring(name.lastIndexOf(46) + 1);
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void update(Observable observable, Object argument) {
        // Refreshes only when the cached day differs from the snapshot; invokeLater keeps the
        // Swing changes on the event dispatch thread.
        if (ZoneCalendarCache.forZone(TimeUtils.zonePacific).day != this.version.day) {
            SwingUtilities.invokeLater(new RefreshTask(this));
        }
    }

    /**
     * Package-level static accessors give the selector, tabs, lastIndex and version to other
     * classes in the package.
     */
    static JComboBox selectorOf(TabPanelManager manager) {
        return manager.selector;
    }

    static JTabbedPane tabsOf(TabPanelManager manager) {
        return manager.tabs;
    }

    static int getLastIndex(TabPanelManager manager) {
        return manager.lastIndex;
    }

    static void setLastIndex(TabPanelManager manager, int lastIndex) {
        manager.lastIndex = lastIndex;
    }

    static void setVersion(TabPanelManager manager, Key version) {
        manager.version = version;
    }

    static Key getVersion(TabPanelManager manager) {
        return manager.version;
    }
}
