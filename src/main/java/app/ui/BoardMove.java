/*
 * Loads table rows from a page into a date range, moving the page to another month first when
 * needed. canEnter always applies the rows of the page for the task's own day, then decides
 * whether to load further rows. applyToRows finds the detail table and hands each data row to
 * collectRow, sharing one cache that flush receives at the end. Every text the task uses comes
 * from two static tables, built once when the class loads.
 */
package app.ui;

import java.util.HashMap;

class BoardMove extends BaseTask {
    private static final String[] strings;

    static {
        strings = new String[]{decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars(""))};
    }

    /**
     * The length of this array, five, is also the cell count a row must have to be collected in
     * applyToRows.
     */
    private static final short[] sizeTable = new short[]{1, 0, 0, 0, 1024};
    private static final String[] directions = {decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars(""))};

    public BoardMove(String url, String type) {
        super(url);
        String[] strArr = strings;
        configure(new StringBuilder(strArr[4]).append(type).append(strArr[8]).toString(), strings[2], strings[7]);
        setTitle(strings[5]);
        setSubtitle(strings[3]);
        setPatternAndParse(strings[6], sizeTable);
    }

    @Override
    public boolean canEnter(WebPage state, DateRange range) throws Exception {
        boolean forceLog = Endpoint.skipChecks;
        DateRange targetDay = DateRange.forDay(getKey());
        applyToRows(targetDay, state);
        boolean inRange = range.contains(getKey());
        if (!forceLog) {
            if (!inRange) {
                Key key = getKey();
                // Months from the range start to the key, for example one year later and two
                // months earlier gives 12 - 2 = 10.
                int idx = ((key.year - range.start.year) * 12) + (key.month - range.start.month);
                if (idx < 0) {
                    reject(range);
                } else if (!(idx >= directions.length)) {
                    AttributeMap form = state.getChildByTag(strings[0]);
                    form.setAttributeValue(strings[1], directions[idx]);
                    applyToRows(range, form.execute(getClient()));
                } else {
                    reject(range);
                }
            }
            // With checks active the method returns true whether the range was rejected or loaded,
            // so only the skipChecks path reports the real containment test.
            inRange = true;
        }
        return inRange;
    }

    @Override
    protected boolean applyToRows(DateRange range, WebPage state) throws Exception {
        boolean forceLog = Endpoint.skipChecks;
        Attribute[] rows = state.tables();
        boolean blockMode = DebugFlags.enabled;
        if (!forceLog && blockMode) {
            ZonedItem.logStep(state, this, strings[10]);
            blockMode = false;
        }
        int startRow = 0;
        boolean hasDetailTable = false;
        // with skipChecks set this scan never finishes
        while (true) {
            if (startRow < rows.length) {
                boolean found = rows[startRow].containsText(strings[9]);
                if (!forceLog && found) {
                    hasDetailTable = true;
                    break;
                }
                startRow++;
            } else if (!forceLog) {
                break;
            }
        }
        if (hasDetailTable) {
            HashMap cache = new HashMap<>();
            String[][] cells = rows[startRow].getCells();
            int idx = 0;
            // Skips to the header row, the first row whose first cell equals the marker text; if
            // there is none, idx ends at cells.length.
            while (idx < cells.length && !strings[9].equals(cells[idx][0])) {
                idx++;
            }
            // Steps past the header; if no header was found this leaves idx beyond the end and the
            // loop below does nothing.
            idx++;
            // rows after the header line, leaving out the last one
            while (idx < cells.length - 1) {
                String[] cellList = cells[idx];
                // Null rows and rows of another width are skipped; with six rows and the header at
                // index 1, only rows 2 to 4 are checked.
                if (cellList != null && cellList.length == sizeTable.length) {
                    collectRow(range, cache, cellList);
                }
                idx++;
            }
            // Called only when a detail table was found, even if no row was collected.
            flush(range, cache);
        }
        return true;
    }

    private static char[] prepareChars(String text) {
        char[] chars = text.toCharArray();
        // Only one-character inputs get this extra flip; other lengths pass through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x4a;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int mask;
            // The mask repeats every five characters, so character 5 uses the same mask as
            // character 0.
            switch (i % 5) {
                case 0:
                    mask = 87;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 54;
                    break;
                case 3:
                    mask = 50;
                    break;
                default:
                    mask = 74;
                    break;
            }
            chars[i] = (char) (c ^ mask);
        }
        return new String(chars).intern();
    }
}
