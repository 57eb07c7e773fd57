/*
 * Defines a parameterised BaseTask whose rule, action and subset name are built by appending fixed
 * strings to the sub-resource it is given. registerAll creates and registers three instances.
 * resolve may load the page twice. prefixPath lengthens short first cells with the range's start
 * year and month.
 */
package app.ui;

/**
 * Source built per provider from a label and a sub-resource; the three
 * instances are registered by {@link #registerAll()}.
 */
public final class ProviderEntry2 extends BaseTask
{
    public ProviderEntry2(final String label, final String subResource)
    {
        super(label);
        // Short-circuit order: while bypass is set the label is never compared, so only then can a
        // null label get through; of the three registered entries only the one labelled _S[4]
        // takes this branch.
        if (!Endpoint.bypass && label.equals(_S[4]))
        {
            setPrimaryRule(_S[9], _S[12], _S[15]);
        }
        else
        {
            // String.valueOf turns a null subResource into the text "null" rather than failing.
            setPrimaryRule(new StringBuilder(String.valueOf(subResource)).append(_S[13])
                    .toString(), _S[12], _S[15]);
        }
        setSourceFormat(_S[14]);
        setKeyTables(_KW1, _S2);
        setAction(
                new StringBuilder(String.valueOf(subResource)).append(_S[8]).toString());
        setCountColumns(0, 0, _S[11], _S[10]);
        setPatternAndParse(_S[7], new short[]{1, 4, 0, 8, 0, 0, 1024, 0});
        setSubsetName(new StringBuilder(String.valueOf(subResource)).append(_S[16]).toString());
    }

    @Override
    public WebPage resolve() throws Exception
    {
        WebPage result = super.resolve();
        // loads once more when the first result contains the marker text
        if (!Endpoint.bypass && result.containsText(_S[6])) {
            // Retries once only; the second result is returned even if it still contains the
            // marker.
            result = super.resolve();
        }
        return result;
    }

    @Override
    protected String[] prefixPath(final DateRange range,
                                  final String[] row)
    {
        // Cells of four or more characters are left alone; the row array is changed in place and
        // the same array is returned.
        if (!Endpoint.bypass && row[0].length() < 4)
        {
            // Puts the start year first, then the start month, then the original cell value.
            row[0] = new StringBuilder(String.valueOf(range.start.year)).append("")
                .append(range.start.month).append("").append(row[0])
                .toString();
        }
        return row;
    }

    public static final void registerAll()
    {
        // Three registrations, each pairing a label with a sub-resource; they are registered in
        // this order.
        ConfigRegistry.register(new ProviderEntry2(_S[5], _S[0]));
        ConfigRegistry.register(new ProviderEntry2(_S[4], _S[2]));
        ConfigRegistry.register(new ProviderEntry2(_S[1], _S[3]));
    }

    private static final char[] _K = {119, 84, 112, 29, 66};
    private static final String[] _KW1;
    private static final String[] _S2;
    private static final String[] _S = {decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    static {
        _KW1 = StringUtil.asArray("", "");
        _S2 = StringUtil.asArray(decodeString(decodeChars("")), decodeString(decodeChars("")));
    }

    private static char[] decodeChars(String s)
    {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] = (char)(c[0] ^ 'B');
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
}
