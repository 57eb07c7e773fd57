/*
 * Configures a report BaseTask whose parse pattern is not set in the constructor but on the first
 * buildTable call that finds table rows, using the page's header row. initFlags turns that header
 * into a short array through a fixed map from header names to flag values, and passes it to
 * setPatternAndParse. After that, the inherited buildTable does the work. A page with no rows
 * leads to removeChildren for the range instead.
 */
package app.ui;

import java.util.HashMap;

/**
 * Report source whose flag columns are derived from the header row of the
 * page on first parse.
 */
public class TableReport2 extends BaseTask{

    public TableReport2()
    {
        super(_S[7]);
        setPrimaryRule(_S[9], _S[5], _S[6]);
        setKindFromName(_S[4]);
        asArrayTables(_KW1, _W1, _S2);
        addParam(_S[2], _S[3]);
        setCell(0, 0, _S[1]);
        setBits((short)2, (short)4, (short)8, (short)1024);
        setTargetName(_S[8]);
    }

    @Override
    protected boolean buildTable(final DateRange range,
                                 final WebPage page) throws Exception
    {
        int mode = Flags.mode;
        String[][] rows = RowLimits.readTable(page);
        // The table is read before the mode check, and a non-zero mode reports success without
        // building.
        if (mode != 0)
        {
            return true;
        }
        if (rows != null)
        {
            // A null tokenSet is treated as not yet initialised, so the flags come from whichever
            // page first has rows.
            if (this.tokenSet == null)
            {
                initFlags(page);
            }
            return super.buildTable(range, page);
        }
        else
        {
            removeChildren(range);
            return true;
        }
    }

    private void initFlags(final WebPage page)
    {
        // _S[1] serves both as the header lookup here and as a key in columnFlags, matching the
        // table cell set in the constructor.
        short[] idx = RecordUtils.toShortArray(
                page.headerRow(0, _S[1]), columnFlags());
        setPatternAndParse(_S[0], idx);
    }

    private HashMap<String, Integer> columnFlags()
    {
        // A raw map is built fresh on each call and returned as the typed one; its values are the
        // flag bits set in the constructor plus 1.
        HashMap col = new HashMap();
        col.put(_S[1], Integer.valueOf(1));
        col.put(_S[13], Integer.valueOf(2));
        col.put(_S[10], Integer.valueOf(4));
        col.put(_S[12], Integer.valueOf(8));
        col.put(_S[11], Integer.valueOf(1024));
        return col;
    }

    private static char[] decodeChars(String s)
    {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] = (char)(c[0] ^ '6');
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

    private static final char[] _K = {79, 45, 106, 119, 54};
    private static final String[] _KW1;
    private static final String[] _W1;
    private static final String[] _S2;
    private static final String[] _S = {decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        _KW1 = new String[]{decodeString(decodeChars(""))};
        _W1 = new String[]{decodeString(decodeChars(""))};
        _S2 = new String[]{decodeString(decodeChars(""))};
    }
}
