/*
 * Configures a scoring task and, for each page, totals values from one row's key/value pairs into
 * a fresh stat block, which is then recorded for the date range. register() adds three instances
 * that differ only in name and label prefix, and the name also decides which key counts as speed.
 * process hands the page to scanEntries, which passes the first matching row to scanEntry, so
 * later matching rows add nothing.
 */
package app.ui;

/**
 * Adds the attack, speed, weight and range values of a page's first matching entry to a stat block.
 */
public final class ElementScoringRule extends BaseTask {

    /**
     * Text constants built at class load by decode(toChars(...)); code reaches them by fixed
     * index, so reordering entries changes every label, key and name that uses them.
     */
    private static final String[] texts = new String[] {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), };

    /**
     * Left and right column names, two of each, passed together to setColumns in the constructor.
     */
    private static final String[] leftNames = StringUtil.asArray(decode(toChars("")), decode(toChars("")));
    private static final String[] rightNames = StringUtil.asArray("", decode(toChars("")));

    /**
     * Each registration pairs a name with a label prefix; the rule named texts[9] later uses a
     * different speed key in scanEntry.
     */
    public static final void register() {
        ConfigRegistry.register(new ElementScoringRule(texts[12], texts[13]));
        ConfigRegistry.register(new ElementScoringRule(texts[14], texts[11]));
        ConfigRegistry.register(new ElementScoringRule(texts[9], texts[15]));
    }

    public ElementScoringRule(String name, String prefix) {
        super(name);
        setActive(true);
        // The constructor's prefix is the only label text that differs between the registered
        // rules.
        setLabels(prefix, texts[2], texts[0]);
        addField(texts[1]);
        addField(texts[4]);
        setColumns(leftNames, rightNames);
        setTypes((short) 2, (short) 8, (short) 1024, (short) 256);
        setHelpText(texts[3]);
    }

    @Override
    protected boolean process(DateRange dates, WebPage page) throws Exception {
        // A new block per page keeps values from earlier pages out of this page's record.
        StatBlock holder = new StatBlock();
        scanEntries(holder, page);
        // The block is recorded and true returned even when no row matched and every total stays
        // zero.
        record(dates, holder);
        return true;
    }

    /**
     * Reads the first entry of the page that matches and adds its values to the stat block.
     */
    private void scanEntries(StatBlock session, WebPage input) {
        int guard = RequestTask.guard;
        Attribute[] attributes = input.rows();
        int j = 0;
        // With the guard set the first entry is taken without checking that there is one
        if(guard == 0 && j >= attributes.length) {
            return;
        }
        do {
            Attribute attribute = attributes[j];
            // Returning right after the first match means only one row per page is ever scanned.
            if(guard == 0 && attribute.matches(texts[6])) {
                scanEntry(session, attribute);
                return;
            }
            j++;
        } while(j < attributes.length);
    } // end scanEntries

    /**
     * Adds the attack, speed, weight or range value of each key/value pair of an entry.
     */
    private void scanEntry(StatBlock session, Attribute entry) {
        int guard = RequestTask.guard;
        // Keys sit at even indices with their values at the next odd index, so j steps by two and
        // reads props[j + 1] as the value.
        String[] props = entry.parseAttributes();
        int j = 0;
        if(guard == 0 && j >= props.length) {
            return;
        }
        do {
            String key = props[j];
            String value = props[j + 1];
            if(guard != 0) {
                if(key.indexOf(texts[6]) != -1) {
                    session.rangeBonus += NumberParser.parseValue(value);
                }
            } else if(key.indexOf(texts[6]) != -1) {
                session.attackBonus += NumberParser.parseValue(value);
            } else {
                // The speed key depends on this rule's name: the rule registered as texts[9]
                // matches texts[5], the other two match texts[8].
                String range = getName();
                if(range.equals(texts[9])) {
                    range = texts[5];
                } else {
                    range = texts[8];
                }
                if(key.indexOf(range) != -1) {
                    session.speedBonus += NumberParser.parseValue(value);
                } else if(key.indexOf(texts[7]) != -1) {
                    // Weight alone is parsed with NumberParser2.parseNumber; the other stats use
                    // NumberParser.parseValue.
                    session.weight += NumberParser2.parseNumber(value);
                } else if(key.indexOf(texts[10]) != -1) {
                    session.rangeBonus += NumberParser.parseValue(value);
                }
            }
            j += 2;
        } while(j < props.length);
    } // end scanEntry

    /**
     * Single-character inputs get an extra XOR with 'd' before decode; longer or empty ones pass
     * through unchanged.
     */
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 'd';
        }
        return chars;
    }

    /**
     * XORs each char in place with a repeating five-character key, so index 7 uses key character 7
     * % 5 = 2; interning makes equal texts share one instance.
     */
    private static String decode(char[] chars) {
        for(int i = 0, len = chars.length; i < len; i++)
            chars[i] ^= "(\t\u0015sd".charAt(i % "(\t\u0015sd".length());
        return (new String(chars)).intern();
    } // end decode

}
