/*
 * Configures a BaseTask whose table comes not from the loaded page but from a second fetch:
 * prepareInput rewrites the page's referrer address and fetches that. buildTable then either stops
 * early, depending on Flags.mode and a marker text, or reads the table rows. When it reads them,
 * it keeps rows whose Key falls in the range, accumulates one StatBlock per Key, and hands the map
 * to collectFiltered. resolve only logs the first value before delegating, and getSections exposes
 * the first and second values as one parameter section.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Source that rewrites the page address, opens the result and accumulates
 * its rows per key.
 */
public final class ReportGenerator extends BaseTask{

    public ReportGenerator()
    {
        super(_S[10]);
        setPrimaryRule(_S[6], _S[5], _S[11]);
        setHandler(new RequestExecutor(this));
        setDescription(_S[7]);
        setDescription(_S[4]);
        asArrayTables(_KW1, _W1, _S2);
        setCountColumns(2, 0, _S[12], _S[8]);
        setPatternAndParse(_S[9], new short[]{0, 1, 0, 0, 0, 0, 0, 0, 1024, 0});
        setBits((short)8, (short)1024);
    }

    @Override
    public WebPage resolve() throws Exception
    {
        Log.log(new StringBuilder(_S[17]).append(firstValue()).append("").toString());
        return super.resolve();
    }

    @Override
    public ParamSet[] getSections()
    {
        // Builds a new single-section array on every call, reading firstValue and secondValue at
        // call time.
        return (new ParamSet[]{
            new ParamSet(_S[14], new Param[]{
                new Param(_S[5], firstValue()),
                new Param(_S[11], secondValue()),
                new Param(_S[15], _S[16])
            })
        });
    }

    @Override
    protected boolean buildTable(final DateRange range,
                                 final WebPage page) throws Exception
    {
        int mode = Flags.mode;
        WebPage processed = prepareInput(page);
        // The extra fetch happens before the mode check, so it runs even when mode is non-zero.
        boolean hasExtra = processed.containsText(extraText);
        if (mode != 0)
        {
            // A non-zero mode returns whether the marker text was found and builds nothing.
            return hasExtra;
        }
        if (hasExtra)
        {
            // Marker present in normal mode: removeChildren is called for the range and the call
            // reports success.
            removeChildren(range);
            hasExtra = true;
            return hasExtra;
        }
        final Map m = new HashMap();
        String[][] bookingRows = RowLimits.readTable(processed);
        Attribute[] hiddenTables = processed.tables();
        for (int i = 0; i < hiddenTables.length; i++)
        {
            hiddenTables[i].getFileSource();
            System.out.println();
        }
        if (bookingRows != null)
        {
            // the first and last three rows are skipped
            for (int i = 3; i < bookingRows.length - 3; i++)
            {
                // With 10 rows, i runs from 3 to 6; with six or fewer rows nothing is read.
                String[] row = bookingRows[i];
                if (row.length > 1)
                {
                    // Rows need a second cell for the key, and rows in range need at least five
                    // cells, since row[4] is read below.
                    Key k = Key.parse(row[1], pattern);
                    if (range.contains(k))
                    {
                        StatBlock acc = (StatBlock) m.get(k);
                        if (acc == null)
                        {
                            acc = new StatBlock();
                            m.put(k, acc);
                        }
                        applyTokens(acc, row);
                        // counts rows of the matching kind with a positive second-to-last value
                        boolean hasPrePayment = row[4].equalsIgnoreCase(_S[13]);
                        if (hasPrePayment)
                        {
                            // The second-to-last cell: in a row of 8 cells that is row[6]; only
                            // values above zero count.
                            double prepay = NumberParser2.parse(row[row.length - 2]);
                            hasPrePayment = prepay > 0.0;
                        }
                        if (hasPrePayment)
                        {
                            acc.speedBonus++;
                        }
                    }
                }
            }
        }
        collectFiltered(range, m);
        return true;
    }

    @Override
    protected WebPage prepareInput(final WebPage page) throws Exception
    {
        String url = page.getReferrer();
        // The two replacements run in sequence, the second working on the output of the first, so
        // swapping them can change the address; the untouched original referrer is still passed
        // along with the fetch.
        url = StringUtil.replaceAll(url, _S[3], _S[1]);
        url = StringUtil.replaceAll(url, _S[2], _S[0]);
        return context().fetchWithReferrer(url, page.getReferrer());
    }

    private static char[] decodeChars(String s)
    {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] = (char)(c[0] ^ '0');
            return c;
        }
        return c;
    }

    private static String decodeString(char[] c)
    {
        for (int i = 0, n = c.length; i < n; i++) {
            c[i] = (char)(c[i] ^ _K[i % _K.length]);
        }
        return new String(c).intern();
    }

    private static final char[] _K = {106, 103, 83, 77, 48};
    private static final String[] _KW1;
    private static final String[] _W1;
    private static final String[] _S2;
    private static final String[] _S = {decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        _KW1 = StringUtil.split(decodeString(decodeChars("")));
        _W1 = StringUtil.split(decodeString(decodeChars("")));
        _S2 = StringUtil.split(decodeString(decodeChars("")));
    }
}
