/*
 * Defines a date-range task registered under three key/prefix pairs. storeKey turns the range into
 * two day numbers, joins them into one key and hands it to the first parser before the base class
 * stores it. invokeAndCheck first rewrites the page text through wrapInput, then defers to the
 * base check unless Endpoint.skipChecks is set. adjustArgs swaps the column flag set when the
 * argument count differs from the token set size. All text comes from static tables decoded once
 * at class load.
 */
package app.ui;

public final class ColumnRange extends BaseTask {
    private String lastKey;
    /**
     * Built during class initialisation, so toChars and decode run before any constructor or
     * registerDefaults; the later tables index into it, as keysC reuses labels[8].
     */
    private static final String[] labels = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    private static final String[] keysA = StringUtil.asArray(decode(toChars("")));
    private static final String[] keysB = StringUtil.asArray(decode(toChars("")));
    private static final String[] keysC = StringUtil.asArray(labels[8]);
    /**
     * Column flag sets: flagsA has seven entries, while flagsB and flagsC have eight and differ
     * only in whether 1024 sits at index 6 or index 7.
     */
    private static final short[] flagsA = {1, 2, 4, 8, 0, 0, 1024};
    private static final short[] flagsB = {1, 2, 4, 8, 0, 0, 1024, 0};
    private static final short[] flagsC = {1, 2, 4, 8, 0, 0, 0, 1024};

    public static final void registerDefaults() {
        // Registers three instances; the first key, labels[3], is the name adjustArgs tests when
        // it picks flagsC.
        ConfigRegistry.register(new ColumnRange(labels[3], labels[4]));
        ConfigRegistry.register(new ColumnRange(labels[6], labels[1]));
        ConfigRegistry.register(new ColumnRange(labels[5], labels[2]));
    }

    public ColumnRange(String key, String prefix) {
        super(key);
        setInfo(labels[13] + prefix + labels[11], labels[15], labels[12]);
        setKeys(keysA, keysB, keysC);
        form.setName(labels[13] + prefix + labels[9]);
        setFlags((short) 2, (short) 4, (short) 8, (short) 1024);
        setColumnFlags(labels[8], flagsA);
        setExtractionBounds(0, 0, labels[14], labels[10]);
    }

    @Override
    public boolean storeKey(WebPage page, DateRange dateRange) throws Exception {
        // Each date becomes a day number: 32 per month, 385 per year, counted from 2000
        int dayA = dateRange.start.month * 32 + 1 * dateRange.start.day + 385 * (dateRange.start.year - 2000) + 38500;
        // Example: 15 March 2001 gives 3*32 + 15 + 385 = 496, plus 38500 = 38996; the 38500 offset
        // equals 100 years, so dates from 1900 on stay positive.
        int dayB = dateRange.end.month * 32 + 1 * dateRange.end.day + 385 * (dateRange.end.year - 2000) + 38500;
        // The two numbers are appended back to back, so 38996 and 39000 become 3899639000.
        lastKey = new StringBuilder().append(dayA).append("").append(dayB).toString();
        parsers[0].setParameter(labels[0], lastKey);
        return super.storeKey(page, dateRange);
    }

    @Override
    protected boolean invokeAndCheck(DateRange dateRange, WebPage page) throws Exception {
        WebPage wrapped = wrapInput(page);
        boolean result = DebugFlags.enabled;
        // With skipChecks set, the base check is skipped and the result is just
        // DebugFlags.enabled; wrapInput has already run either way.
        if (!Endpoint.skipChecks) {
            if (result) {
                ZonedItem.logStep(wrapped, this, labels[7]);
            }
            result = super.invokeAndCheck(dateRange, wrapped);
        }
        return result;
    }

    @Override
    protected WebPage wrapInput(WebPage page) throws Exception {
        // Replaces every labels[16] in the content with labels[17], then reloads the text under
        // the original source so later parsing sees the edited page.
        String jsContent = StringUtil.replaceAll(page.getContent(), labels[16], labels[17]);
        return getLoader().load(new StringBufferStream(jsContent), page.getSource());
    }

    @Override
    protected String[] adjustArgs(DateRange dateRange, String[] args) {
        boolean result = Endpoint.skipChecks;
        String[] adjusted = args;
        if (!result) {
            // Flags are reselected only when the argument count differs from tokenSet; args itself
            // is returned unchanged on every path.
            if (adjusted.length != tokenSet.size()) {
                int checkValue = args.length;
                if (checkValue == flagsA.length) {
                    setColumnFlags(labels[8], flagsA);
                } else if (getName().equals(labels[3])) {
                    setColumnFlags(labels[8], flagsC);
                } else {
                    setColumnFlags(labels[8], flagsB);
                }
            }
        }
        return adjusted;
    }

    // Single-character literals carry an extra XOR step
    private static char[] toChars(String encoded) {
        char[] chars = encoded.toCharArray();
        // The extra XOR happens before decode, so a one-character literal is transformed twice;
        // both steps edit the same array in place.
        if (chars.length == 1) {
            chars[0] ^= 0x6c;
        }
        return chars;
    }

    // Undoes the rotating XOR applied to the string literals
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by position, so index 5 uses the same key as
            // index 0.
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
