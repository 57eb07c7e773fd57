/*
 * Gathers StatBlock results per Key from four table sources and saves a per-key difference between
 * two passes. createTable makes four sources that differ only in two request parameters.
 * computeAll then runs computeTable twice, once over pages 0 and 1 and once over pages 2 and 3.
 * Within a pass, the first page fills the shared results map and the second page adjusts those
 * blocks in place through processRows. The first pass's blocks, minus the second pass's values,
 * are what saveResults receives.
 */
package app.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ResultTable extends BaseTask {
    /**
     * Column types for the first page of each pass; extraSizes serves the second page. Both are
     * handed to setTableTypes by checkTable.
     */
    short[] tableSizes;
    short[] extraSizes;
    private static final String[] keysA;
    private static final String[] keysB;
    private static final String[] keysC;
    /**
     * Working map for the current pass; before and after are copies taken after the first and
     * second pass.
     */
    private HashMap<Key, StatBlock> results;
    private HashMap<Key, StatBlock> before;
    private HashMap<Key, StatBlock> after;

    private static final String[] labels = {
        decode(toChars("")), decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars(""))
    };

    static {
        keysA = StringUtil.asArray(decode(toChars("")), decode(toChars("")), decode(toChars("")));
        keysB = StringUtil.asArray(decode(toChars("")), decode(toChars("")), decode(toChars("")));
        keysC = StringUtil.asArray("", "", decode(toChars("")));
    }

    public ResultTable() {
        super(labels[6]);

        tableSizes = new short[] { 1, 4, 8, 1024 };
        extraSizes = new short[] { 1, 0, 16, 0 };

        setTitles(labels[7], labels[1], labels[3]);
        setDescription(labels[4]);
        setColumnGroups(keysA, keysB, keysC);
        setAnchor(0, 0, labels[5]);
        setColumnTypes((short) 4, (short) 8, (short) 16, (short) 1024);
        setNote(labels[2]);
    }

    @Override
    public WebPage createTable() throws Exception {
        WebPage table = super.createTable();
        // Builds sources 0 to 3 with every combination of labels[0] or an empty value for the
        // labels[9] and labels[8] parameters: both, first only, second only, neither.
        fillRow(table, 0, labels[0], labels[0]);
        fillRow(table, 1, labels[0], "");
        fillRow(table, 2, "", labels[0]);
        fillRow(table, 3, "", "");
        return table;
    }

    private void fillRow(WebPage page, int idx, String val1, String val2) throws Exception {
        // Each call makes a new source from form and overwrites slot idx, so calling createTable
        // again replaces all four.
        sources[idx] = form.execute(page, this);
        sources[idx].setParameter(labels[9], val1);
        sources[idx].setParameter(labels[8], val2);
    }

    @Override
    protected boolean computeAll(DateRange range, WebPage[] pages) throws Exception {
        boolean ok1 = computeFirst(range, pages);
        // The HashMap copy constructor copies entries, not StatBlock objects, so before keeps the
        // first pass's blocks after resetResults clears results for the second pass.
        before = new HashMap(results);
        // The non-short-circuit & runs the second pass even when the first fails; the result is
        // false if either pass failed.
        boolean ok2 = ok1 & computeSecond(range, pages);
        after = new HashMap(results);
        // Must run after both snapshots exist; it edits the blocks in before in place, so
        // saveResults stores first-pass minus second-pass values.
        computeDiffs();
        saveResults(range, before);
        return ok2;
    }

    private boolean computeFirst(DateRange range, WebPage[] pages) throws Exception {
        return computeTable(range, pages[0], pages[1]);
    }

    private boolean computeSecond(DateRange range, WebPage[] pages) throws Exception {
        return computeTable(range, pages[2], pages[3]);
    }

    private void computeDiffs() {
        // With Endpoint.skipChecks false, the loop ends once every key of before has been visited.
        boolean flag = !Endpoint.skipChecks;
        Iterator it = before.keySet().iterator();
        while (true) {
            if (flag && !it.hasNext()) {
                return;
            }
            // Every key of before must also be in after, because afterBlock is dereferenced
            // without a check.
            Key key = (Key) it.next();
            StatBlock beforeBlock = before.get(key);
            StatBlock afterBlock = after.get(key);
            // Example: speedBonus 10 in before and 4 in after leaves 6 in before.
            beforeBlock.speedBonus -= afterBlock.speedBonus;
            beforeBlock.luckBonus -= afterBlock.luckBonus;
            flag = true;
        }
    }

    private boolean computeTable(DateRange range, WebPage p1, WebPage p2) throws Exception {
        // Clearing first makes hasResults report empty, so this pass's first page replaces results
        // instead of merging into the previous pass.
        resetResults();
        // & evaluates both checkTable calls, so the second page is read even if the first returns
        // false.
        return checkTable(range, p1, tableSizes) & checkTable(range, p2, extraSizes);
    }

    private void resetResults() {
        HashMap map;
        HashMap map2 = results;
        // With skipChecks false, a null results map is left alone; otherwise the map is emptied.
        if (!Endpoint.skipChecks) {
            if (map2 == null) {
                return;
            }
            map = results;
        } else {
            map = results;
        }
        map.clear();
    }

    private boolean checkTable(DateRange r, WebPage p, short[] s) throws Exception {
        // Registers the column types under labels[10] before the base class reads the page, which
        // leads into processRows.
        setTableTypes(labels[10], s);
        return super.readRows(r, p);
    }

    @Override
    protected boolean processRows(DateRange range, String[][] rows) throws Exception {
        boolean flag = Endpoint.skipChecks;
        Map<Key, StatBlock> map = collectRows(range, rows);
        ResultTable sub = this;
        if (!flag) {
            // A null or empty results means this is the pass's first page, so its rows become
            // results; otherwise applyResults merges them.
            if (sub.hasResults()) {
                results = new HashMap(map);
                return true;
            }
            sub = this;
        }
        sub.applyResults(map);
        return true;
    }

    private Map collectRows(DateRange range, String[][] rows) throws Exception {
        boolean flag = Endpoint.skipChecks;
        // Rows are read from firstRow up to, but not including, lastRow, both computed by
        // RowLimits from the row count.
        int i = RowLimits.firstRow(rows.length);
        int end = RowLimits.lastRow(rows.length);
        HashMap<Key, StatBlock> map = new HashMap<Key, StatBlock>();
        boolean loop = !flag;
        while (true) {
            if (loop && i >= end) {
                return map;
            }
            String[] row = rows[i];
            String[] fixed = row;
            boolean cond = true;
            if (!flag) {
                // Null rows and rows with no more than minColumns cells are skipped without
                // fixing; fixRow may also return null to drop a row.
                if (fixed == null || fixed.length <= minColumns) {
                    cond = false;
                } else {
                    fixed = fixRow(range, row);
                }
            }
            if (cond && fixed != null) {
                addRow(range, map, fixed);
            }
            i++;
            loop = true;
        }
    }

    @Override
    protected String[] fixRow(DateRange range, String[] row) {
        // Removes every occurrence of labels[11] from the second cell before the base class fixes
        // the row.
        row[1] = StringUtil.replaceAll(row[1], labels[11], "");
        return super.fixRow(range, row);
    }

    private boolean hasResults() {
        boolean flag = Endpoint.skipChecks;
        HashMap map = results;
        boolean cond = true;
        if (!flag) {
            // A null map counts as empty.
            if (map == null) {
                return true;
            }
            map = results;
        }
        cond = map.isEmpty();
        if (!flag && !cond) {
            cond = false;
        }
        return cond;
    }

    private void applyResults(Map map) {
        boolean loop = !Endpoint.skipChecks;
        // Iterates over results, so every key in results needs an entry in map; keys found only in
        // map are ignored.
        Iterator it = results.keySet().iterator();
        while (true) {
            if (loop && !it.hasNext()) {
                return;
            }
            Key key = (Key) it.next();
            StatBlock stats = results.get(key);
            StatBlock toSub = (StatBlock) map.get(key);
            // Example: speedBonus 10 and luckBonus 0, with toSub luckBonus 3, give speedBonus 7
            // and luckBonus 3.
            stats.speedBonus -= toSub.luckBonus;
            stats.luckBonus = toSub.luckBonus;
            loop = true;
        }
    }

    /**
     * A one-character input has its character XORed with 0x1b; longer inputs come back unchanged.
     */
    private static char[] toChars(String s) {
        char[] arr = s.toCharArray();
        if (arr.length == 1) {
            arr[0] ^= 0x1b;
        }
        return arr;
    }

    /**
     * XORs each character in place with one of five masks chosen by index mod 5 and returns the
     * interned result.
     */
    private static String decode(char[] arr) {
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            char c = arr[i];
            int mask;
            switch (i % 5) {
                case 0: mask = 0x1f; break;
                case 1: mask = 0x12; break;
                case 2: mask = 0x5e; break;
                case 3: mask = 0x35; break;
                default: mask = 0x1b; break;
            }
            arr[i] = (char) (c ^ mask);
        }
        return new String(arr).intern();
    }
}
