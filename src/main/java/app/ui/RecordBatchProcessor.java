/*
 * Runs a batch query task that launch registers with ConfigRegistry. getParams supplies two
 * parameter sets under one label. getResult may fill pendingNames from a menu on the returned
 * page. processAll then either fetches and stores one result for the date range, or, for each
 * pending name, sends a query, fetches a result page and merges its table rows into one shared map
 * that is stored once. Because pendingNames is shared state, getResult must run before processAll
 * for the per-name path to apply.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecordBatchProcessor extends BaseTask {

    /**
     * Holds the descriptions of the menu entries after the first, filled by collectEntries. It
     * stays null until a menu is found, and processAll treats null or empty as the single-query
     * case.
     */
    private List pendingNames;
    /**
     * Built once in the constructor and reused as the configure argument, the title prefix and the
     * name of both ParamSets.
     */
    private String label;

    private static final String[] headerNames;
    private static final String[] sortNames;
    private static final String[] sortOrders;
    /**
     * isHeaderRow picks one of these two masks for each table; both hold the flags 1, 2, 4, 8 and
     * 1024, but in different slots (A: 0, 1, 3, 6, 16; B: 0, 1, 3, 9, 14).
     */
    private static final short[] typeMaskA;
    private static final short[] typeMaskB;
    /**
     * Fixed strings indexed directly throughout the class; every index from 0 to 17 is read
     * somewhere, so reordering entries changes every lookup.
     */
    private static final String[] encodedStrings = {
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    static {
        typeMaskA = new short[18];
        typeMaskA[0] = 1;
        typeMaskA[1] = 2;
        typeMaskA[3] = 4;
        typeMaskA[6] = 8;
        typeMaskA[16] = 1024;
        typeMaskB = new short[17];
        typeMaskB[0] = 1;
        typeMaskB[1] = 2;
        typeMaskB[3] = 4;
        typeMaskB[9] = 8;
        typeMaskB[14] = 1024;

        headerNames = StringUtil.asArray(
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars(""))
        );
        sortNames = StringUtil.asArray(
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars(""))
        );
        sortOrders = StringUtil.asArray(decodeString(decodeChars("")), "", "");
    }

    public static final void launch() {
        // Table entries 12 and 11 become the task name and the label suffix.
        ConfigRegistry.register(new RecordBatchProcessor(encodedStrings[12], encodedStrings[11]));
    }

    protected RecordBatchProcessor(String name, String suffix) {
        super(name);
        // With suffix "X", label becomes encodedStrings[16] + "X" + encodedStrings[14].
        label = new StringBuilder(encodedStrings[16]).append(suffix).append(encodedStrings[14]).toString();
        configure(label, encodedStrings[1], encodedStrings[4]);
        setHandler(new RefLookupStep(this));
        setTitle(new StringBuilder(String.valueOf(label)).append(encodedStrings[15]).toString());
        setLocalized(true);
        setSources(headerNames, sortNames, sortOrders);
        form.setEnabled(true);
        setBounds(0, 0, encodedStrings[17]);
        setFlags((short) 2, (short) 8, (short) 1024);
    }

    protected String buildKey(String first, String second) {
        // Lower-cases both parts and joins them with a colon before encoding: ("Ab", "CD") becomes
        // Codec.encode("ab:cd"); a null argument throws.
        return Codec.encode(new StringBuilder(String.valueOf(first.toLowerCase())).append(':').append(second.toLowerCase()).toString());
    }

    @Override
    public ParamSet[] getParams()
           throws Exception {
        // Returns two sets under the same label: the first is built from the label alone, the
        // second carries four parameters, including the encoded key of primaryName and
        // secondaryName.
        return new ParamSet[] {
            new ParamSet(label),
            new ParamSet(label, 
                new Param[] {
                    new Param(encodedStrings[0], buildKey(primaryName(), secondaryName())),
                    new Param(encodedStrings[1], primaryName()),
                    new Param(encodedStrings[4], secondaryName()),
                    new Param(encodedStrings[2], encodedStrings[3])
                })
        };
    }

    @Override
    public WebPage getResult()
           throws Exception {
        WebPage page = super.getResult();
        // Entries are collected only when Endpoint.skipChecks is false and selector 6 matches at
        // least once; otherwise pendingNames keeps whatever it held before.
        if (!Endpoint.skipChecks)
        if (page.select(encodedStrings[6]).size() > 0)
        collectEntries(page);
        return page;
    }

    private void collectEntries(WebPage page) {
        // Only the first match is used, and it is cast to MenuNode, so a match of another type
        // throws ClassCastException.
        SearchFilter entries[] = ((MenuNode)page.select(encodedStrings[6]).get(0)).getChildren();
        // A new list replaces any earlier one; the loop starts at 1, so a menu with n children
        // yields n-1 names, and a single child yields an empty list.
        pendingNames = new ArrayList();
        for (int i = 1; i < entries.length; i++)
            pendingNames.add(entries[i].describe());

    }

    @Override
    public boolean processAll(WebPage page, DateRange range)
           throws Exception {
        form.reset();
        // Without pending names, one fetch is stored and its store result returned; with names,
        // the method always returns true.
        if (pendingNames == null || pendingNames.isEmpty())
            return store(range, fetchResult(range));
        // One map gathers rows across all names, so a single store call sees every name's rows
        // together.
        Map map = new HashMap();
        for (int i = 0; i < pendingNames.size(); i++) {
            String name = (String)pendingNames.get(i);
            // Each name is sent through executeQuery before fetchResult, so each fetched page
            // follows that name's query.
            executeQuery(name);
            WebPage result = fetchResult(range);
            processTable(range, result, map);
        }

        store(range, map);
        return true;
    }

    private boolean processTable(DateRange range, WebPage response, Map map)
           throws Exception {
        String rows[][] = RowLimits.readTable(response);
        // Row 0 only chooses the mask here; the loop below starts at 1 and never processes it as
        // data.
        if (isHeaderRow(rows))
            applyTypeMask(encodedStrings[5], typeMaskA);
        else
            applyTypeMask(encodedStrings[5], typeMaskB);
        for (int i = 1; i < rows.length; i++) {
            String row[] = rows[i];
            if (row == null)
                continue;
            // Rows with minColumns cells or fewer are dropped; with minColumns 4, a five-cell row
            // is kept and a four-cell row skipped.
            if (row.length <= minColumns)
                continue;
            row = transformRow(range, row);
            // transformRow may return null, and then the row is dropped.
            if (row != null)
                processRow(range, map, row);
        }

        return true;
    }

    private boolean isHeaderRow(String rows[][])
    {
        // Compares the fourth cell of row 0 with entry 13; an empty table, a null row 0 or one
        // with fewer than four cells throws.
        return rows[0][3].equals(encodedStrings[13]);
    }

    private void executeQuery(String name)
            throws Exception {
        // The response is used only for debug logging; the name goes in as the value of parameter
        // 6.
        WebPage response = connection().request(encodedStrings[9], new Param[] {
                new Param(encodedStrings[0], ""),
                new Param(encodedStrings[10], encodedStrings[8]),
                new Param(encodedStrings[6], name)
        });
        if (DebugFlags.enabled)
            ZonedItem.logStep(response, this, name);
    }

    private WebPage fetchResult(DateRange range)
            throws Exception {
        // Always uses the first parser and the static header, sort-name and sort-order arrays,
        // with only the range varying.
        WebPage response = queryPage(parsers[0], range, headerNames, sortNames, sortOrders);
        if (DebugFlags.enabled)
            ZonedItem.logStep(response, this, "");
        return response;
    }

    @Override
    protected void applyFilter(WebPage response)
            throws Exception {
        // When an element matches attribute entries 2 and 7, it is executed over the current
        // connection; otherwise the response is left alone.
        AttributeMap autoexecute = response.findByAttr(encodedStrings[2], encodedStrings[7]);
        if (autoexecute == null)
            return;
        else
            autoexecute.execute(connection());
    }

    // XORs each character with a key cycling over five values
    private static String decodeString(char chars[]) {
        char buffer[] = chars;
        int length = buffer.length;
        // Rewrites the array in place with its own five keys; for example, index 3 gives 3 % 5 =
        // 3, so that character is XORed with 52.
        for (int i = 0; length > i; i++) {
            char target[] = buffer;
            int index = i;
            char c = target[index];
            int key;
            switch(i % 5) {
            case 0:
                key = 63;
                break;

            case 1:
                key = 50;
                break;

            case 2:
                key = 73;
                break;

            case 3:
                key = 52;
                break;

            default:
                key = 86;
                break;
            }
            target[index] = (char)(c ^ key);
        }

        return (new String(buffer)).intern();
    }

    private static char[] decodeChars(String s)
    {
        char chars[] = s.toCharArray();
        // Single characters get an extra XOR with 0x56 before decoding.
        if(chars.length == 1)
            chars[0] ^= 0x56;
        return chars;
    }
}
