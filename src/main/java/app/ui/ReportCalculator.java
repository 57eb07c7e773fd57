/*
 * Logs into a web site through the inherited browser, then reads a unit label from the resulting
 * table page. For a date range, it submits a form once per menu option on each of two pages and
 * folds every result table into StatBlocks keyed by row. Both loaders share one map, and saveStats
 * runs after both of them. The execute method must run before apply, because applyScaledRow uses
 * valuePrefix and digits, which execute sets. All the literal text comes from stringTable, which
 * is decoded when the class loads.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;

public class ReportCalculator extends BaseTask {

    /**
     * Each entry passes through prepareChars and then decode while the class initializes. The code
     * reads entries by index, so reordering the entries changes every use.
     */
    private static final String[] stringTable = {
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
        decode(prepareChars("")),
    };

    /**
     * These indices match the start-date attribute names that loadFirstSet and loadSecondSet fill:
     * 13 takes the formatted text and 10 takes the millis.
     */
    private static final String[] aFieldNames = {
        stringTable[13],
        stringTable[10]
    };
    /**
     * These indices match the end-date attributes: 14 takes the formatted text and 17 takes the
     * millis.
     */
    private static final String[] bFieldNames = {
        stringTable[14],
        stringTable[17]
    };
    /**
     * Index 12 is the same entry both loaders use as the date format pattern.
     */
    private static final String[] cFieldNames = {
        stringTable[12],
        decode(prepareChars(""))
    };

    /**
     * Set by execute from the table page and placed in front of every scaled value in
     * applyScaledRow.
     */
    private String valuePrefix;
    /**
     * Unit index of valuePrefix, used as the target unit in UnitTable.convertValue.
     */
    private int digits;

    public ReportCalculator() {
        super(stringTable[8]);
        setLoginFields(stringTable[7], stringTable[3], stringTable[4]);
        setFilterFields(aFieldNames, bFieldNames, cFieldNames);
        // These codes match the ones in the row masks: 0x04 and 0x100 in applyFirstRows, and 0x08
        // in applyPageRows.
        setColumnTypes((short) 0x04, (short) 0x08, (short) 0x100, (short) 0x400);
        setOption(stringTable[9]);
    }

    @Override
    public WebPage execute() throws Exception
    {
        WebPage page = getBrowser().open(groupKey);

        // The result is discarded; only the request itself matters here.
        getBrowser().fetchWithReferrer(
            stringTable[23],
            stringTable[21]
        );

        RecordUtils.pause();
        // Posts the credentials relative to the first page; the page that comes back is the base
        // for the table fetch.
        WebPage container = getBrowser().fetchAfterWithParams(
            stringTable[5],
            page,
            new Param[] {
                new Param(stringTable[3], getUsername()),
                new Param(stringTable[4], getPassword())
            }
        );

        if (DebugFlags.enabled)
            ZonedItem.logStep(container, this, stringTable[3]);

        RecordUtils.pause();
        WebPage table = getBrowser().fetchAfter(stringTable[6], container);

        if (DebugFlags.enabled)
            ZonedItem.logStep(table, this, stringTable[24]);

        // Only the first matching element is used, so the page is assumed to contain at least one.
        Element2 cell = (Element2) table.select(new Selector(stringTable[20])).get(0);

        String tempValue = cell.imageByUrl(stringTable[19])
                                .getText();
        // The label, with one substring removed and whitespace trimmed, becomes the unit prefix.
        tempValue = StringUtil.removeAll(tempValue, stringTable[22]).trim();

        valuePrefix = tempValue;
        digits = UnitTable.indexOfName(valuePrefix);

        return table;
    }

    @Override
    public boolean apply(WebPage container, DateRange period) throws Exception
    {
        // A single map collects both row sets, so rows with the same key merge into one StatBlock
        // before it is saved.
        HashMap<Key, StatBlock> statsMap = new HashMap<Key, StatBlock>();

        loadFirstSet(period, statsMap);
        loadSecondSet(period, statsMap);
        saveStats(period, statsMap);

        return true;
    }

    /**
     * For each option of the menu, it sets the option value, clears one field and writes the range
     * start and end both as formatted text and as millis in the task time zone, then submits the
     * form.
     */
    private void loadFirstSet(DateRange period, HashMap<Key, StatBlock> statsMap) throws Exception
    {
        RecordUtils.pause();
        WebPage pageB = getBrowser().open(stringTable[18]);

        AttributeMap form = pageB.findByClass(stringTable[11]);

        // After the loop, this holds only the latest submission's page.
        WebPage outPageB = null;

        MenuNode mn1 = form.findFormChild(stringTable[11]);

        for (int i = 0; i < mn1.getChildren().length; i++)
        {
            String nameB = mn1.getChild(i).getValue();
            form.setAttributeValue(stringTable[11], nameB);
            form.setAttributeValue(stringTable[16], "");

            form.setAttributeValue(stringTable[13], period.start.format(stringTable[12]));
            form.setAttributeLong(stringTable[10], period.start.toMillis(getTimeZone()));

            form.setAttributeValue(stringTable[14], period.end.format(stringTable[12]));
            form.setAttributeLong(stringTable[17], period.end.toMillis(getTimeZone()));

            RecordUtils.pause();

            outPageB = form.execute(getBrowser());

            if (DebugFlags.enabled)
                ZonedItem.logStep(outPageB, this, "" + mn1.getChild(i).getText());

            // Each option's page contributes the 0x08 column.
            applyPageRows(period, outPageB, statsMap);
        }

        // only the last result page feeds the first row set
        applyFirstRows(period, outPageB, statsMap);
    }

    /**
     * Returns early when the page contains the marker entry at index 0.
     */
    private void applyFirstRows(DateRange period, WebPage page, HashMap<Key, StatBlock> statsMap)
        throws ParseException
    {
        if (page.contains(stringTable[0]))
             return;

        String[][] table = page.extractTable(0, 0, stringTable[1]);

        // The first and last rows are skipped: for a 5-row table, rows 1 to 3 are read, and a
        // table with two rows or fewer reads none.
        for (int i = 1; i < table.length - 1; i++)
        {
            String key = table[i][0];
            Key rowKey = Key.parse(key, stringTable[2]);

            StatBlock s = CacheLookup.getOrCreate(statsMap, rowKey);

            // The mask has 0x04 and 0x100 at positions 2 and 3, and zeros everywhere else.
            FieldMapping.applyEach(this, s, table[i],
                new short[] {0, 0, 0x04, 0x100, 0, 0, 0, 0});
        }
    }

    /**
     * Same parsing as applyFirstRows, but the mask marks only position 4 with 0x08, and this runs
     * on every option page.
     */
    private void applyPageRows(DateRange period, WebPage page, HashMap<Key, StatBlock> statsMap)
        throws ParseException
    {
        if (page.contains(stringTable[0]))
             return;

        String[][] table = page.extractTable(0, 0, stringTable[1]);

        for (int i = 1; i < table.length - 1; i++)
        {
            String key = table[i][0];
            Key rowKey = Key.parse(key, stringTable[2]);

            StatBlock s = CacheLookup.getOrCreate(statsMap, rowKey);

            FieldMapping.applyEach(this, s, table[i],
                new short[] {0, 0, 0, 0, 0x08, 0, 0, 0});
        }
    }

    /**
     * Fills and submits the form the same way as loadFirstSet, on another page, and passes each
     * option's text on as the group title.
     */
    private void loadSecondSet(DateRange period, HashMap<Key, StatBlock> statsMap) throws Exception
    {
        RecordUtils.pause();
        AttributeMap form = getBrowser().open(stringTable[15])
                            .findByClass(stringTable[11]);

        MenuNode mn2 = form.findFormChild(stringTable[11]);

        for (int i = 0; i < mn2.getChildren().length; i++)
        {
            form.setAttributeValue(stringTable[11], mn2.getChild(i).getValue());
            form.setAttributeValue(stringTable[16], "");

            form.setAttributeValue(stringTable[13], period.start.format(stringTable[12]));
            form.setAttributeLong(stringTable[10], period.start.toMillis(getTimeZone()));

            form.setAttributeValue(stringTable[14], period.end.format(stringTable[12]));
            form.setAttributeLong(stringTable[17], period.end.toMillis(getTimeZone()));

            RecordUtils.pause();

            WebPage page = form.execute(getBrowser());

            if (DebugFlags.enabled)
                ZonedItem.logStep(page, this, "" + mn2.getChild(i).getText());

            applyScaledRow(page, statsMap, mn2.getChild(i).getText());
        }
    }

    /**
     * Takes each row's last cell as a number in the unit named by the group title and converts it
     * to the unit from execute. It writes the result back as valuePrefix plus the number, parses
     * it again and adds it to the block's weight.
     */
    private void applyScaledRow(WebPage webPageGroup, HashMap<Key, StatBlock> statsMap, String groupTitle)
        throws ParseException
    {
        if (webPageGroup.contains(stringTable[0]))
             return;

        String[][] table = webPageGroup.extractTable(0, 0, stringTable[1]);

        for (int i = 1; i < table.length - 1; i++)
        {
            String[] row = table[i];

            String key = row[0];

            Key rowKey = Key.parse(key, stringTable[2]);

            StatBlock s = CacheLookup.getOrCreate(statsMap, rowKey);

            String t = row[row.length - 1];

            double hourlyRate = NumberParser2.parse(t);

            NumberParser2 nf = NumberParser2.getInstance();
            nf.reset();

            // The group title picks the source unit for the conversion on the next line.
            int itemDigit = UnitTable.indexOfName(groupTitle);

            hourlyRate = UnitTable.convertValue(hourlyRate, itemDigit, digits, rowKey);

            row[row.length - 1] = valuePrefix + hourlyRate;

            // Weight accumulates, so if two option pages each yield 1.5 for the same key, that
            // block gains 3.0.
            s.weight += NumberParser2.parse(row[row.length - 1]);
        }
    }

    @Override
    protected void release(WebPage page) throws Exception
    {
        // The browser is closed before the base class releases the page.
        getBrowser().close();

        super.release(page);
    }

    @Override
    public ParamSet[] getSheetSpecs() throws Exception
    {
        // The two sets repeat execute's login post with credentials and its table fetch, in the
        // same order.
        return new ParamSet[] {
            new ParamSet(
                stringTable[5],
                new Param[] {
                    new Param(stringTable[3], getUsername()),
                    new Param(stringTable[4], getPassword())
                }
            ),
            new ParamSet(stringTable[6])
        };
    }

    // ---- string decoding ----
    private static char[] prepareChars(String s) {
        // single-character strings get an extra XOR step
        char[] chars = s.toCharArray();
        // Only one-character input is XORed with 0x6e here; decode then XORs it again with its
        // position-0 key.
        if (chars.length == 1) {
            chars[0] ^= 0x6e;
            return chars;
        }
        return chars;
    }

    /**
     * Works in place on the given array, XORing each char with a key that repeats every five
     * positions.
     */
    private static String decode(char[] chars) {
        char[] buf = chars;
        // For example, index 7 gives 7 % 5 = 2, so that char is XORed with 22.
        for (int i = 0, len = buf.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:  key = 56;  break;
                case 1:  key = 97;  break;
                case 2:  key = 22;  break;
                case 3:  key = 73;  break;
                default: key = 110; break;
            }
            buf[i] = (char)(buf[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(buf).intern();
    }

}
