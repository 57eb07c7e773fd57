/*
 * Keeps a single shared list of Row entries, read from and written back to a tab-separated text
 * that starts with "categories:". After the list is built, the shown-entry ids and a global flag
 * are restored from LicenseManager settings, and save writes them back. lastId tracks the highest
 * id seen so that createEntry never reuses one, so parseEntries must run before any createEntry
 * call. The static helpers keep comma-separated id lists on Context records and gather matching
 * records from both RecordSource iterators.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class EntryRegistry {
    /**
     * parseEntries replaces this list as a whole, and getEntries returns the live list, so changes
     * made by callers reach save and serialize.
     */
    private List<Row> entries = new ArrayList<>();
    /**
     * This value only ever grows, through Math.max and nextId, and clearEntries does not reset it,
     * so ids are not handed out twice within one instance.
     */
    private int lastId = 0;
    private boolean enabled = false;

    // Singleton
    private static EntryRegistry instance;
    
    private EntryRegistry() {
    }
    
    public static EntryRegistry getInstance() {
        if (instance == null) {
            instance = new EntryRegistry();
        }
        return instance;
    }

    public List<Row> getEntries() {
        return entries;
    }

    public void parseEntries(String raw) {
        // Strips the "categories:" prefix before splitting on tabs. For example,
        // "categories:a\tb\t" becomes "a\tb\t", which splits into ["a","b"] because split drops
        // trailing empty strings.
        raw = raw.replaceFirst(strings[0], "");

        String[] events = raw.split(strings[2]);

        entries = new ArrayList<>();

        for (String event : events) {
            entries.add(Row.parse(event));
        }

        // loadState has to follow the rebuild, because setEnabledForId searches the new entries
        // list.
        loadState();
        updateLastId();
    }

    private void updateLastId() {
        for (Row entry : entries) {
            lastId = Math.max(lastId, entry.getId());
        }
    }

    private void loadState() {
        // The stored value is a comma list such as "3,7,", which splits into ["3","7"]. Pieces
        // that fail to parse are skipped, and ids that match no row do nothing.
        String enabledIds = LicenseManager.getSetting(strings[6], null);
        if (enabledIds != null) {
            enabledIds = enabledIds.trim();
            String[] idArray = enabledIds.split(",");
            for (String idStr : idArray) {
                try {
                    int id = Integer.parseInt(idStr);
                    setEnabledForId(id, true);
                } catch (Exception e) {
                    // Ignore parsing errors
                }
            }
        }
        // The global flag is true only when the setting equals "true", ignoring case. When the
        // setting is absent it defaults to "false".
        this.enabled = strings[4].equalsIgnoreCase(LicenseManager.getSetting(strings[3], strings[5]));
    }

    /**
     * Only the first row with a matching id is changed.
     */
    private void setEnabledForId(int id, boolean value) {
        for (Row entry: entries) {
            if (entry.getId() == id) {
                entry.setEnabled(value);
                return;
            }
        }
    }

    public void save() {
        // With no entries, the shown-ids setting is left as it was, but the global flag is still
        // written. Rows 1 and 4 enabled produce "1,4,", and the trailing comma is tolerated by
        // loadState.
        if (!entries.isEmpty()) {
            StringBuilder enabledIds = new StringBuilder();

            for (Row entry : entries) {
                if (entry.isEnabled()) {
                    enabledIds.append(entry.getId()).append(',');
                }
            }

            LicenseManager.putSetting(strings[6], enabledIds.toString());
        }

        LicenseManager.putSetting(strings[3], String.valueOf(enabled));
    }

    /**
     * Mirrors parseEntries by writing the prefix and then each row followed by a tab. It returns
     * null instead of a bare prefix when the list is empty.
     */
    public String serialize() {

        if (hasEntries()) {
            StringBuilder builder = new StringBuilder();

            builder.append(strings[0]);

            for (Row entry : entries) {
                builder.append(entry.toString());
                builder.append(strings[2]);
            }

            return builder.toString();
        }

        return null;
    }

    /**
     * "2,5," yields [2,5]. Unlike loadState, a piece that is not a number throws
     * NumberFormatException to the caller.
     */
    public static void populateRecord(Context record, String ids) {
        if (ids == null) return;

        String[] idsArray = ids.split(",");
        int[] intIds = new int[idsArray.length];
        for(int i = 0; i < intIds.length; i++) {
            intIds[i] = Integer.parseInt(idsArray[i]);
        }
        record.setIds(intIds);
    }

    /**
     * Both a null array and an empty array give null, which populateRecord treats as nothing to
     * set.
     */
    public static String serializeRecord(Context record) {
        int[] ids = record.getIds();

        if (ids == null) return null;

        if (ids.length > 0) {
            StringBuilder idsStr = new StringBuilder();
            for(int nextId : ids) {
                idsStr.append(nextId).append(",");
            }
            return idsStr.toString();
        } else {
            return null;
        }
    }

    public boolean hasEntries() {
        return entries != null && entries.size() > 0;
    }

    public static boolean startsWithPrefix(String str) {
        return str.startsWith(strings[0]);
    }

    public static List<Context> findRecords(int id) {
        return findRecords(id, null);
    }

    /**
     * Matches from the primary source are added before those from the secondary source, and then
     * the whole list is sorted with ReverseComparator(3).
     */
    public static List<Context> findRecords(int id, NodeFilter nodeFilter) {
        List<Context> records = new Vector<>();

        collectMatches(records, RecordSource.getInstance().primaryRecords(), id, nodeFilter);
        collectMatches(records, RecordSource.getInstance().secondaryRecords(), id, nodeFilter);

        // sort records
        Collections.sort(records, new ReverseComparator(3));

        // The counter on Row only advances while ZonedItem.debugMode is set.
        if (ZonedItem.debugMode) Row.guard++;

        return records;
    }

    private static void collectMatches(List<Context> records, Iterator<Context> i, int id, NodeFilter nodeFilter) {
        while(i.hasNext()) {
            Context next = i.next();
            if (next.matchesId(id)) {
                if (nodeFilter == null || nodeFilter.accept(next)) {
                    records.add(next);
                }
            }
        }
    }

    /**
     * The new row gets the id after the highest seen so far and starts enabled. It is appended to
     * the live list, so the next save records it as shown.
     */
    public Row createEntry(String name) {
        Row row = new Row();
        row.setName(name);
        row.setId(nextId());
        row.setEnabled(true);
        entries.add(row);

        return row;
    }

    private int nextId() {
        return ++lastId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clearEntries() {
        entries.clear();
    }

    /**
     * The id is removed from every record that matches it, and then its per-id setting key is
     * deleted; for example, id 7 gives "category.7".
     */
    public static void removeForId(int id) {
        List<Context> logs = findRecords(id);

        if (logs != null) {
            for (Context log: logs) {
                log.removeId(id);
            }
        }

        LicenseManager.removeSetting(new StringBuilder(strings[1]).append(id).toString());
    }

    /**
     * Returns the first row whose name matches, or null when none does.
     */
    public Row findEntryByName(String name) {
        for (Row row : entries) {
            if (row.getName().equals(name)) {
                return row;
            }
        }
        return null;
    }

    private static final String[] strings;

    static {
        strings = new String[]{
                "categories:",
                "category.",
                "\t",
                "categories.others",
                "true",
                "false",
                "categories.shown"
        };
    }

    private static String decodeString(String encoded) {
        char[] buf = encoded.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            char next = buf[i];
            switch (i % 5) {
                case 0:
                    next = (char) (next ^ 100);
                    break;
                case 1:
                    next = (char) (next ^ 118);
                    break;
                case 2:
                    next = (char) (next ^ 104);
                    break;
                case 3:
                    next = (char) (next ^ 32);
                    break;
                case 4:
                    next = (char) (next ^ 69);
                    break;
            }
            buf[i] = next;
        }
        return new String(buf).intern();
    }
}
