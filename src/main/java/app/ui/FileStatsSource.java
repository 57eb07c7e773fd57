/*
 * Loads a page, follows two links from it, and parses each page it reaches into its own slot of
 * trees. It then merges rows from both parsed tables into one StatBlock per Key. resolve fills a
 * slot only while it is null, so repeat calls reuse earlier parses, and the second link is
 * followed from the page the first one reached. collectStats expects inputs in that same order,
 * the first page supplying token values and the second a weight, and hands the merged map to
 * collectFiltered.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Source that follows two linked pages and accumulates statistics per key
 * from the rows of their tables.
 */
public final class FileStatsSource extends BaseTask
{
    public FileStatsSource()
    {
        super(_S[6]);
        setPrimaryRule(_S[5], _S[8], _S[7]);
        setTables(_KW1, _W1, _S2);
        setOffset(0, 0, _S[1]);
        setPatternAndParse(_S[0], new short[]{1, 2, 4, 8, 0, 0, 1024});
        setSubsetName(_S[4]);
    }

    @Override
    public WebPage resolve() throws Exception
    {
        boolean _byp = Endpoint.bypass;
        WebPage result = loadPage();
        if (!_byp && trees[0] == null)
        {
            result = context().follow(_S[2], result);
            trees[0] = form.execute(result, this);
        }
        // with the flag set only the first slot is checked
        if (trees[_byp ? 0 : 1] == null)
        {
            // result is the page reached by the first follow when that step ran, so swapping the
            // two blocks would change which page the second link is taken from.
            result = context().follow(_S[3], result);
            trees[1] = form.execute(result, this);
        }
        return result;
    }

    @Override
    protected boolean collectStats(final DateRange range,
                                   final WebPage[] inputs) throws Exception
    {
        // One map serves both loops, so a key seen on both pages gets a single block holding
        // tokens and weight; lookups depend on Key's equals and hashCode.
        final Map m = new HashMap();
        // First page: rows are applied as tokens
        String[][] fileRows = inputs[0].tableRows(0, 0, _S[1]);
        // Starts at 1 to skip the header row.
        for (int i = 1; i < fileRows.length; i++)
        {
            String u = fileRows[i][0];
            // only rows whose key has '/' at position 4
            if (u.indexOf('/') == 4)
            {
                // indexOf reports the first '/', so a cell such as "ab/c/x" is rejected despite
                // the '/' at index 4, and a cell with no '/' gives -1 and is skipped.
                Key k = Key.parse(u, _S[0]);
                StatBlock acc = (StatBlock) m.get(k);
                if (acc == null)
                {
                    acc = new StatBlock();
                    m.put(k, acc);
                }
                applyTokens(acc, fileRows[i]);
            }
        }
        // Second page: third column is added to the weight
        String[][] statRows = inputs[1].tableRows(0, 0, _S[1]);
        for (int i = 1; i < statRows.length; i++)
        {
            String u = statRows[i][0];
            if (u.indexOf('/') == 4)
            {
                Key k = Key.parse(u, _S[0]);
                StatBlock acc = (StatBlock) m.get(k);
                if (acc == null)
                {
                    acc = new StatBlock();
                    m.put(k, acc);
                }
                // Each accepted row here needs a third cell; a key found only on this page gets a
                // block carrying weight alone.
                acc.weight += NumberParser2.parse(statRows[i][2]);
            }
        }
        collectFiltered(range, m);
        return true;
    }

    private static char[] decodeChars(String s)
    {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] = (char)(c[0] ^ '\f');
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

    private static final char[] _K = {85, 76, 35, 111, 12};
    private static final String[] _KW1;
    private static final String[] _W1;
    private static final String[] _S2;
    private static final String[] _S = {decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        _KW1 = StringUtil.split(decodeString(decodeChars("")));
        _W1 = StringUtil.split(decodeString(decodeChars("")));
        _S2 = StringUtil.split(_S[0]);
    }
}
