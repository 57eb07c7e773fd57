/*
 * Rebuilds the group rows of a shared table model in one of four layouts and keeps them in step
 * with record and filter changes. Each build method stores a mode, disposes and clears the current
 * rows, and adds one NodeTableModel per group filled from RecordSource or EntryRegistry. It then
 * reloads the groups where it does so and re-sorts through the header model. The constructor
 * registers this object with RecordSource, so update reacts to node events by attaching or
 * detaching the record listener and calling commit, which pushes the stored mode back to the
 * table. The filter setters commit on request, and per-group collapsed flags live in settings
 * keyed by a group's sort order.
 */
package app.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class RowRefresher
        implements Observer {
    /**
     * The model whose row list is rebuilt in place; commit locks on it while setting the mode.
     */
    private TableModel table;

    /**
     * 0 top level, 1 filtered, 2 by category, 3 by entry; isActive and readLevelFlag read it, and
     * commit hands it to the table.
     */
    private int mode;

    private RecordFilter filter;

    /**
     * Decides whether newly built groups start expanded; setShowHidden re-applies it to existing
     * rows.
     */
    private boolean showHidden;

    /**
     * Attached to nodes only while the filter is filtering; its primary and secondary flags are
     * kept equal to the filter's by setFlagsAndRefresh.
     */
    private RecordListener listener;

    // One level per category group; the last group keeps level 0.
    public static final int[] levels = {1, 2, 5, 7, 8, 9, 10, 0};

    /**
     * Built once at class load through decodeString; entry 3 is used verbatim as the prefix of
     * setting keys, and the other entries serve as labels, name prefixes, a default and a stored
     * value by index.
     */
    private static final String[] strings = {decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")), "group.collapsed.", decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars(""))};


    /**
     * Its length sets how many level lists createLevelLists makes, and buildByCategory reads
     * levels at the same indexes, so both arrays must stay the same length.
     */
    private static final String[] labels = {decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars(""))};


    public RowRefresher(TableModel table) {
        this.table = table;
        this.filter = new RecordFilter(null);

        this.listener = new RecordListener(this, null);
        // After this call RecordSource notifications reach update.
        RecordSource.getInstance().register(this);
    }


    /**
     * Shows fixed placeholder groups: three level-1 records named with prefix plus index, e.g. the
     * prefix followed by 0, 1, 2, and two level-9 entries.
     */
    public void buildTopLevel() {
        List<NodeTableModel> rows = this.table.getRows();
        this.mode = 0;

        // Old groups are disposed and the shared list emptied before any new group is added.
        disposeRows(rows);

        List records = new Vector();
        NodeTableModel group = new NodeTableModel();
        group.setTable(this.table);
        group.setRootLabel(strings[0]);
        group.setRootVisible(false);
        group.setHasExtraRow(true);
        group.setExpanded(this.showHidden);
        for (int i = 0; i < 3; i++) {
            PlaceholderRecord record = new PlaceholderRecord(strings[5] + i);
            record.setLevel(1);
            records.add(record);
        }
        group.setNodes(records);
        rows.add(group);

        List entries = new Vector();
        group = new NodeTableModel();
        group.setLoaded(true);
        group.setTable(this.table);
        group.setRootLabel(strings[7]);
        group.setRootVisible(false);
        group.setHasExtraRow(true);
        group.setExpanded(this.showHidden);
        for (int j = 0; j < 2; j++) {
            PlaceholderEntry entry = new PlaceholderEntry(strings[6] + j);
            entry.setLevel(9);
            entries.add(entry);
        }
        group.setNodes(entries);
        rows.add(group);

        this.table.getHeaderModel().sortAll(false);
    };


    /**
     * Groups the primary and secondary records that pass the filter, adding a group only when it
     * has at least one record.
     */
    public void buildFiltered() {
        List<NodeTableModel> rows = this.table.getRows();
        this.mode = 1;

        disposeRows(rows);

        List<Context> primary = filterRecords(RecordSource.getInstance().primaryRecords());
        NodeTableModel group;
        if ((primary != null) && (primary.size() > 0)) {
            group = new NodeTableModel();

            group.setTable(this.table);
            group.setNodes(primary);
            group.setRootLabel(strings[0]);
            group.setRootVisible(false);
            group.setHasExtraRow(true);
            group.setExpanded(this.showHidden);

            rows.add(group);
        }

        List<Context> secondary = filterRecords(RecordSource.getInstance().secondaryRecords());
        if (secondary != null) {
            int size = secondary.size();
            if (size > 0) {
                group = new NodeTableModel();

                group.setLoaded(true);
                group.setTable(this.table);
                group.setRootVisible(false);
                group.setHasExtraRow(true);
                group.setExpanded(this.showHidden);

                group.setRootLabel(strings[1]);
                group.setNodes(secondary);
                rows.add(group);
            }
        }

        reloadRows();
        this.table.getHeaderModel().sortAll(false);
    };


    /**
     * Consumes the iterator fully; the result is a new list, empty when nothing passes.
     */
    private List<Context> filterRecords(Iterator<Context> records) {
        List<Context> accepted = new Vector<Context>();
        while (records.hasNext()) {
            Context record = records.next();
            if (this.filter.accepts(record)) accepted.add(record);
        }
        return accepted;
    }


    /**
     * Puts each accepted record into the list for its level, then turns each non-empty list into a
     * group sorted by the negated level, e.g. index 2 gives order -5 and the last index gives 0.
     */
    public void buildByCategory() {
        List<NodeTableModel> rows = this.table.getRows();
        this.mode = 2;

        disposeRows(rows);

        List<Context>[] groups = createLevelLists();
        distribute(RecordSource.getInstance().primaryRecords(), groups);
        distribute(RecordSource.getInstance().secondaryRecords(), groups);
        for (int i = 0; i < groups.length; i++) {
            NodeTableModel group = new NodeTableModel();
            // Index 5 holds level 9 records.
            if (i == 5) group.setLoaded(true);
            int sortOrder = -levels[i];
            group.setSortOrder(sortOrder);
            group.setTable(this.table);
            // Mode is already 2 here, so the saved collapsed flag for this sort order is
            // consulted.
            group.setExpanded(this.showHidden && !readLevelFlag(sortOrder));
            group.setRootLabel(labels[i]);
            group.setNodes(groups[i]);
            boolean empty = groups[i].isEmpty();
            if (!empty) {
                rows.add(group);
            }
        }
        reloadRows();
        this.table.getHeaderModel().sortAll(false);
    };


    /**
     * One group per enabled category, with the category id as both sort order and collapsed-flag
     * key; disabled categories get no group.
     */
    public void buildFromEntries() {
        List<NodeTableModel> rows = this.table.getRows();
        this.mode = 3;

        disposeRows(rows);

        Iterator iterator = EntryRegistry.getInstance().getEntries().iterator();
        while (iterator.hasNext()) {
            Row category = (Row) iterator.next();
            if (category.isEnabled()) {
                NodeTableModel group = new NodeTableModel();

                group.setTable(this.table);

                group.setSortOrder(category.getId());
                group.setRootLabel(category.getName());
                group.setExpanded(this.showHidden && !readLevelFlag(category.getId()));
                group.setNodes(EntryRegistry.findRecords(category.getId(), this.filter));
                rows.add(group);
            }
        }
        EntryRegistry registry = EntryRegistry.getInstance();
        boolean enabled = registry.isEnabled();
        // The uncategorized group is appended after the categories, and only when the registry is
        // enabled.
        if (enabled) {
            rows.add(buildUncategorized());
        }

        reloadRows();
        this.table.getHeaderModel().sortAll(false);
    };


    /**
     * Walks the table's current rows, so it must follow the adds of a build.
     */
    private void reloadRows() {
        Iterator iterator = this.table.getRows().iterator();
        while (iterator.hasNext()) {
            NodeTableModel row = (NodeTableModel) iterator.next();
            row.reload();
        }
    };


    // Group of the accepted records that belong to no enabled category.
    private NodeTableModel buildUncategorized() {
        NodeTableModel group = new NodeTableModel();
        group.setTable(this.table);

        // A fixed order of -99 gives this group its own collapsed-flag key.
        group.setSortOrder(-99);
        group.setExpanded(this.showHidden && !readLevelFlag(-99));
        group.setRootLabel(strings[2]);

        List uncategorized = new Vector();
        List records = RecordSource.getInstance().listRecords(false);
        List categories = EntryRegistry.getInstance().getEntries();
        Iterator recordIterator = records.iterator();
        while (recordIterator.hasNext()) {
            Context record = (Context) recordIterator.next();
            boolean noCategory = true;

            Iterator categoryIterator = categories.iterator();
            while (categoryIterator.hasNext()) {
                Row category = (Row) categoryIterator.next();
                if (!category.isEnabled()) continue;
                // One matching enabled category is enough to leave the record out, so the scan
                // stops at the first match.
                if (record.hasCategory(category.getId())) {
                    noCategory = false;
                    break;
                }
            }
            if ((noCategory) && (this.filter.accepts(record))) {
                uncategorized.add(record);
            }
        }
        group.setNodes(uncategorized);


        return group;
    }


    /**
     * The list is the table's own row list, so clearing it empties the table in place.
     */
    private void disposeRows(List<NodeTableModel> rows) {
        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            NodeTableModel row = (NodeTableModel) iterator.next();
            row.dispose();
        }
        rows.clear();
    };


    /**
     * Records whose level is not in levels are dropped before the filter is asked.
     */
    private void distribute(Iterator<Context> records, List<Context>[] groups) {
        while (records.hasNext()) {
            Context record = (Context) records.next();
            int index = indexOfLevel(record.getLevel());

            if (index >= 0) {
                if (this.filter.accepts(record)) {
                    groups[index].add(record);
                }
            }
        }
    };


    /**
     * Linear search returning the first index; level 7 gives 3, level 0 gives 7, and a level such
     * as 3 gives -1.
     */
    private int indexOfLevel(int level) {
        for (int j = 0; j < levels.length; j++) {
            if (level == levels[j]) {
                return j;
            }
        }
        return -1;
    };


    /**
     * A raw array is needed because Java cannot create arrays of a generic type; each list starts
     * with room for 100 records.
     */
    private List<Context>[] createLevelLists() {
        List[] lists = new List[labels.length];
        for (int i = 0; i < lists.length; i++) {
            lists[i] = new Vector<Context>(100);
        }
        return lists;
    };


    /**
     * The argument must be a NodeIndex or the cast throws; indexes other than 1 and 2 are ignored
     * without a commit.
     */
    public void update(Observable observable, Object arg) {
        NodeIndex event = (NodeIndex) arg;
        switch (event.getIndex()) {
            case 1:
                if (this.filter.isFiltering()) {
                    event.getNode().getListenerSupport().addListener(this.listener);
                }
                commit();
                break;
            case 2:
                if (this.filter.isFiltering()) {
                    event.getNode().getListenerSupport().removeListener(this.listener);
                }
                commit();
                break;
            default:
                break;
        }
    };


    /**
     * Busy state is cleared only when the filter is not filtering.
     */
    public void commit() {
        synchronized (this.table) {
            this.table.setMode(this.mode);
        }
        if (!this.filter.isFiltering()) {
            MainWindow.getInstance().setBusy(false);
        }
    }


    /**
     * While filtering, the option is applied to every listed record and the table is committed;
     * otherwise each row propagates it and no commit follows.
     */
    public void dispatchEvent(OptionValue value) {
        if (this.filter.isFiltering()) {
            Iterator recordIterator = RecordSource.getInstance().listRecords(false).iterator();
            while (recordIterator.hasNext()) {
                Context record = (Context) recordIterator.next();
                record.applyOption(value);
            }
            commit();
            return;
        }
        Iterator rowIterator = this.table.getRows().iterator();
        while (rowIterator.hasNext()) {
            NodeTableModel row = (NodeTableModel) rowIterator.next();
            row.propagate(value);
        }
    }


    public void updateFilter(boolean enabled, boolean refresh) {
        this.filter.setEnabled(enabled);
        if (refresh) {
            commit();
        }
    };


    /**
     * The same flag goes to the filter and the listener so the two agree.
     */
    public void setFlagsAndRefresh(boolean value, boolean primary, boolean refresh) {
        this.filter.setFlag(value, primary);
        if (primary) {
            this.listener.setPrimary(value);
        } else {
            this.listener.setSecondary(value);
        }
        if (refresh) {
            commit();
        }
    }


    public void updateOption(boolean option, boolean refresh) {
        this.filter.setOption(option);
        if (refresh) {
            commit();
        }
    };


    /**
     * Like the other filter setters, this changes the filter at once but refreshes the table only
     * when refresh is true.
     */
    public void updateVisibility(boolean visible, boolean refresh) {
        this.filter.setVisible(visible);
        if (refresh) {
            commit();
        }
    };


    /**
     * Each row keeps its own saved collapsed flag; rows are re-sorted only when showing, but the
     * table is told of the change either way.
     */
    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;

        Iterator iterator = this.table.getRows().iterator();
        while (iterator.hasNext()) {
            NodeTableModel row = (NodeTableModel) iterator.next();
            row.setExpanded(showHidden && !readLevelFlag(row.getSortOrder()));
        }
        if (showHidden) {
            this.table.getHeaderModel().sortAll(false);
        }
        this.table.fireTableDataChanged();
    };


    // True for the top-level and the filtered view.
    public boolean isActive() {
        return (this.mode == 1) || (this.mode == 0);
    }

    // Interleaves both iterators while both have elements, then appends what is left of each.
    public void mergeInto(Iterator<Context> first, Iterator<Context> second, Collection<Context> target) {
        // Pairs are taken while both have elements, e.g. a,b,c with x yields a,x,b,c; a null
        // iterator skips straight to the other.
        while ((first != null) && (first.hasNext()) && (second != null) && (second.hasNext())) {
            target.add(first.next());
            target.add(second.next());
        }
        if (first != null) {
            while (first.hasNext()) {
                target.add(first.next());
            }
        }
        if (second != null) {
            while (second.hasNext()) {
                target.add(second.next());
            }
        }
    }


    /**
     * In modes 0 and 1 no setting is read; otherwise the key is the prefix plus the level, e.g.
     * prefix plus -5, and any exception while reading or parsing yields false.
     */
    public boolean readLevelFlag(int level) {
        if (isActive()) {
            return false;
        }
        boolean flag = false;
        try {
            flag = Boolean.parseBoolean(LicenseManager.getSetting(strings[3] + level, strings[4]));
        } catch (Exception ignored) {
        }
        return flag;
    }


    /**
     * Clearing removes the key instead of storing a value, so later reads fall back to the default
     * passed in readLevelFlag.
     */
    public void saveLevelFlag(int level, boolean flag) {
        if (flag) {
            LicenseManager.putSetting(strings[3] + level, strings[8]);
            return;
        }
        LicenseManager.removeSetting(strings[3] + level);
    };


    /**
     * While filtering, absolutePath is called on each listed record and its result discarded;
     * otherwise every row closes its nodes.
     */
    public void reset() {
        if (this.filter.isFiltering()) {
            Iterator recordIterator = RecordSource.getInstance().listRecords(false).iterator();
            while (recordIterator.hasNext()) {
                Context record = (Context) recordIterator.next();
                record.absolutePath();
            }
            return;
        }
        Iterator rowIterator = this.table.getRows().iterator();
        while (rowIterator.hasNext()) {
            NodeTableModel row = (NodeTableModel) rowIterator.next();
            row.closeNodes();
        }
    }


    /**
     * Static accessor with package visibility that exposes the refresher's table.
     */
    static TableModel getTable(RowRefresher refresher) {
        return refresher.table;
    }


    // Single-character strings get an extra XOR before decoding.
    private static char[] encodeChars(String value) {
        char[] chars = value.toCharArray();

        if (chars.length == 1) {
            chars[0] = ((char) (chars[0] ^ 0x6D));
        }
        return chars;
    }


    /**
     * XORs the array in place, character i with keystream(i), then returns the interned string.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = ((char) (chars[i] ^ keystream(i)));
        }
        return new String(chars).intern();
    }


    // XOR key for the character at the given position.
    private static int keystream(int position) {
        // The key repeats every five positions, e.g. position 7 takes the case for 2.
        switch (position % 5) {
            case 0:
                return 81;
            case 1:
                return 89;
            case 2:
                return 92;
            case 3:
                return 25;
        }
        return 109;
    }
}
