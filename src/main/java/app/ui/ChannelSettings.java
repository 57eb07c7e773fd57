/*
 * Configures a BaseTask entirely in its constructor from string tables built at class load: a
 * name, primary rule, source format, kind, value source, one parameter and six OutputToken
 * entries. Each table entry passes through decodeChars and then decodeString, and class
 * initialization finishes them before any constructor runs.
 */
package app.ui;

/**
 * Source with six fixed output tokens.
 */
public final class ChannelSettings extends BaseTask
{
    public ChannelSettings()
    {
        super(_S[7]);
        setPrimaryRule(_S[6], _S[3], _S[9]);
        setSourceFormat(_S[8]);
        setKindFromName(_S[2]);
        setVoSource(_KW1, _W1);
        addParam(_S[10], _S[4]);
        // Each OutputToken gets a distinct power-of-two flag; the first two share the same string
        // and differ only in their last argument.
        addBits(new OutputToken[]{
            new OutputToken((short)2, 0, 0, _S[1], -1, 1),
            new OutputToken((short)4, 0, 0, _S[1], -1, 2),
            new OutputToken((short)8, 0, _S[11], -1),
            new OutputToken((short)16, 0, _S[12], -1),
            new OutputToken((short)64, 0, _S[5], -1),
            new OutputToken((short)1024, 0, _S[0], -2),
        });
    }

    /**
     * _K must stay declared above _S and the static block, because static initializers run in
     * source order and a later _K would still be null when decodeString indexes it.
     */
    private static final char[] _K = {43, 126, 126, 43, 85};
    private static final String[] _KW1;
    private static final String[] _W1;
    private static final String[] _S = {decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        _KW1 = StringUtil.asArray(decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")));
        _W1 = StringUtil.asArray(decodeString(decodeChars("")), "", "");
    }

    private static char[] decodeChars(String s)
    {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] = (char)(c[0] ^ 'U');
            return c;
        }
        return c;
    }

    private static String decodeString(char[] c)
    {
        for (int i = 0, n = c.length; i < n; i++) {
            // Cycles through the key by index, so with five key chars position 7 uses _K[2]; the
            // array passed in is overwritten in place.
            c[i] = (char)(c[i] ^ _K[i % _K.length]);
        }
        return new String(c).intern();
    }
}
