/*
 * Scrapes a plain-text response rather than JSON. register adds one instance to ConfigRegistry,
 * and the constructor builds baseUrl from a label prefix, the given key and a label suffix.
 * parseEntry cuts two or three colon-to-parenthesis values out of the response and hands each to
 * applyFields. applyFields adds the leading number of each value to the attack and defense
 * bonuses, and adds a number found after a '$' sign to weight.
 */
package app.ui;

public final class RatingLineParser extends BaseTask
{

    private static final String[] headerNames;

    static
    {
        headerNames = StringUtil.asArray(xorDecode(charsOf("")),
                                       xorDecode(charsOf("")),
                                       xorDecode(charsOf("")));
    }

    private static final String[] headerValues;

    static
    {
        headerValues = StringUtil.asArray(xorDecode(charsOf("")), "", "");
    }

    private static final String[] labels = {
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf(""))
    };

    public static final void register()
    {
        // Uses labels[3] as the category and labels[4] as the key.
        ConfigRegistry.register( new RatingLineParser( labels[3], labels[4] ) );
    }

    protected RatingLineParser( final String category, final String key )
    {
        super( category );
        // baseUrl is kept as a field, and the next two calls build on it: labels[7] is appended
        // for the state range and labels[5] for the log line.
        baseUrl = new StringBuilder( labels[10] ).append( key ).append( labels[8] ).toString();
        beginMcStateRanged(new StringBuilder(baseUrl).append(labels[7]).toString(),
                          labels[11],
                          labels[9]);
        setAltTitle( labels[6] );
        setValueSourcePair( headerNames,
                            headerValues );
        Logger.log( new StringBuilder( baseUrl ).append( labels[5] ).toString() );
        addThreeBits( (short)4, (short)8, (short)1024 );
    }

    /**
     * Each value runs from the first ':' after its label up to the next ')', trimmed. For example,
     * the text "label: 12 pts)" yields "12 pts". A missing first or second label makes indexOf
     * return -1, so the search starts at the front of the text.
     */
    @Override
    protected boolean parseEntry(WebPage response, StatBlock stats)
    {
        final String        raw    = response.getContent();
        // each value sits between a ':' (58) after its label and the next ')' (41)
        int i   = raw.indexOf( 58, raw.indexOf( labels[ 0 ] ) ) + 1;
        final String attackWord = raw.substring( i, raw.indexOf( 41, i ) ).trim();
        i = raw.indexOf( 58, raw.indexOf( labels[ 1 ] ) ) + 1;
        applyFields( stats, attackWord, raw.substring( i, raw.indexOf( 41, i ) ).trim() );
        // The third label is optional; when it is present, its value goes through applyFields with
        // no attack word.
        int foundIdx = raw.indexOf( labels[ 2 ] );
        if ( foundIdx != -1 ) {
            i = raw.indexOf( 58, foundIdx ) + 1;
            applyFields( stats, null, raw.substring( i, raw.indexOf( 41, i ) ).trim() );
        }
        return true;
    }

    /**
     * Trace for defenseWord "7 def $ 250x cap": the amount text is "7". posText starts two
     * characters past '$', giving "250x cap", and blockType is then "250x", the text up to the
     * next space.
     */
    private void applyFields( final StatBlock s, String attackWord, String defenseWord)
    {
        String blockType;
        double capacity;
        String posText;
        // A null attackWord, as passed for the optional third value, leaves attackBonus unchanged.
        if (attackWord != null) {
            s.attackBonus += NumberParser.parseAmount(attackWord.substring(0, attackWord.indexOf(' ')));
        }

        // The word must contain a space; otherwise indexOf returns -1 and substring throws.
        s.defenseBonus += NumberParser.parseAmount(defenseWord.substring(0, defenseWord.indexOf(' ')));
        // the block type follows the '$' (36) sign after one more character
        posText = defenseWord.substring(defenseWord.indexOf(36) + 2);
        blockType = posText.substring(0, posText.indexOf(' '));
        if (blockType.endsWith("")) {
            blockType = blockType.substring(0, blockType.length() - 1);
        }

        capacity = NumberParser2.parseValue(blockType);
        s.weight += capacity;
    }

    /**
     * Same scheme as ProfileRecordParser, but the extra XOR for one-character input uses 0x11, and
     * xorDecode uses a different five-value key.
     */
    private static char[] charsOf(String input)
    {
        final char[] value = input.toCharArray();
        if(value.length == 1)
        {
            value[value.length-1] ^= 0x11;
        }
        return value;
    }
    private static String xorDecode(char[] encoded)
    {
        for ( int i = 0; i < encoded.length; i++ ) {
            encoded[ i ] ^= new int[] { 99, 27, 6, 72, 17 }[i % 5];
        }
        return new String( encoded ).intern();
    }
}
