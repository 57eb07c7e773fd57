/*
 * Sets up an inherited task whose name, range state, step text, value source, primary rule and
 * bits all come from fixed tables, then in collectValues turns one page into a committed
 * StatBlock. The labels table feeds both the constructor and collectValues, and its entries are
 * built at class load by the two XOR helpers at the end.
 */
package app.ui;

public final class SummaryColumn extends BaseTask {

    private static final String[] keyNames = StringUtil.asArray(decodeString(toXoredChars("")), decodeString(toXoredChars("")));
    private static final String[] keyValues = StringUtil.asArray(decodeString(toXoredChars("")), decodeString(toXoredChars("")));

    private static final String[] labels = new String[]{
        decodeString(toXoredChars("")),
        decodeString(toXoredChars("")),
        decodeString(toXoredChars("")),
        decodeString(toXoredChars("")),
        decodeString(toXoredChars("")),
        decodeString(toXoredChars("")),
        decodeString(toXoredChars("")),
        decodeString(toXoredChars("")),
        decodeString(toXoredChars("")) };

    public SummaryColumn() {
        super(labels[6]);

        beginMcStateRanged(labels[7], labels[5], labels[8]);
        addStepText(labels[4]);
        setVoSource(keyNames, keyValues);
        setPrimaryRule(0, labels[0]);

        // Only entries 0 and 3 are set; the other three stay zero.
        short[] bits = new short[5];
        bits[0] = (short) 0x0004;
        bits[3] = (short) 0x0008;
        parseTokens(bits);
        addThreeBits( (short) 0x0400, (short) 4, (short) 0x0008 );
        addSetupValue(labels[3]);
    }

    @Override
    protected boolean collectValues(DateRange range, WebPage page) throws Exception {
        StatBlock stats = new StatBlock();

        // A null row means no data: an empty StatBlock is committed unless the page contains
        // labels[2], and true is returned either way.
        String[] fields = page.getRowFields(0, 0, labels[0], -1);
        if(fields == null) {
            boolean skip = page.containsText(labels[2]);
            if(!skip) {
                commit(range, stats);
            }
            return true;
        }

        fillStats(stats, fields);

        String weightText = page.textAt(0, 0, labels[1], 0, -1);
        // A missing weight text adds 0.0 instead of parsing null.
        stats.weight += weightText != null ? NumberParser2.parseDecimal(weightText) : 0.0D;

        commit(range, stats);
        return true;
    }

    /**
     * One-character inputs are XORed with 'Y' first; other lengths pass through unchanged.
     */
    private static char[] toXoredChars(String input) {
        char[] chars = input.toCharArray();
        if(chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 'Y');
        }
        return chars;
    }

    /**
     * XORs characters in place with keys 58, 64, 101, 125, 89 chosen by i % 5; position 5 wraps
     * back to key 58.
     */
    private static String decodeString(char[] chars) {
        int len = chars.length;
        for(int i = 0; len > i; ++i) {
            int key = (i % 5) == 0 ? 58 : (i % 5) == 1 ? 64 : (i % 5) == 2 ? 101 : (i % 5) == 3 ? 125 : 89;
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
