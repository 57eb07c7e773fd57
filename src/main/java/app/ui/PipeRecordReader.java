/*
 * Turns lines of text from a source page into stored tokens. The constructor hands the base class
 * a name, a parameter name/value pair, one parameter and a flag array. openSource builds the page
 * and keeps the form result in parsers[0]. parseLine judges one line at a time, using
 * Config2.level to decide whether the line is stored and what to return. Every string constant is
 * built during class initialisation by prepare followed by decode.
 */
package app.ui;

public class PipeRecordReader extends BaseTask
{
    private static final String[] PARAM_NAMES;
    private static final String[] PARAM_VALUES;
    private static final short[] STATIC_FLAGS_3;
    private static final String[] STRINGS = { decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")) };

    static
    {
        PARAM_NAMES = new String[] { decode(prepare("")) };
        PARAM_VALUES = new String[] { decode(prepare("")) };
        STATIC_FLAGS_3 = new short[] { 1, 0, 4, 1024, 0 };
    }

    public PipeRecordReader()
    {
        super(STRINGS[0]);
        beginLcState();
        setValueSourcePair(PARAM_NAMES, PARAM_VALUES);
        addParam(STRINGS[1], "");
        parseTokens(STATIC_FLAGS_3);
    }

    @Override
    public WebPage openSource() throws Exception
    {
        // The page is built from a constant, not from host or port, and form.execute's result is
        // kept in parsers[0].
        WebPage source = new WebPage(STRINGS[5]);
        parsers[0] = form.execute(source, this);
        return source;
    }

    @Override
    public ParamSet[] getRequirements() throws Exception
    {
        // A single requirement set holds two parameters, filled from the current host and port.
        ParamSet set = new ParamSet(STRINGS[2], new Param[] {
            new Param(STRINGS[4], getHost()),
            new Param(STRINGS[3], getPort()) });

        return new ParamSet[]
        { set };
    }

    @Override
    protected boolean parseLine(WebPage source, StatBlock data) throws Exception
    {
        String text = source.getText();
        int level = Config2.level;
        // At level 0, a null line returns false, and a line under three characters returns true
        // without being stored.
        if (level == 0 && text == null)
            return false;

        if (level == 0 && text.length() < 3)
            return true;

        // At level 0 a line is stored only if it contains '|'; at any other level it is stored
        // unless it is exactly three characters long. For example, at level 0 "a|b" is stored and
        // "abc" returns false.
        if (level == 0 ? text.indexOf('|') != -1 : text.length() != 3)
        {
            // Build the tokens from the line
            String[] tokens = StringUtil.tokenize(text, "");
            // Store the tokens in the totals
            storeTokens(data, tokens);
            // After storing, the result is true at level 0 and false at any other level.
            return level == 0;
        }
        return false;
    }

    private static char[] prepare(String s)
    {
        // Only a one-character input gets an extra XOR with 0x35 before decode; other inputs pass
        // through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x35;
        return chars;
    }

    // Strings are stored XOR-masked with a five-character key
    private static String decode(char[] chars)
    {
        // Each character is XORed in place with a value picked by its index mod 5; index 7 gives 7
        // % 5 = 2 and the value 91. Interning lets equal constants share one instance.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
