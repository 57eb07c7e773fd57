/*
 * Configures a task in its constructor with mappings, parameters, one rule and two flag groups.
 * When called, it splits the input page into parts, joins the last part onto the one before it,
 * and fills the record from them. The first call to process builds a short-value map from the
 * page's argument values, keyed by labels and holding the same values 2, 256, 8 and 1024 passed to
 * the first setFlags call. All label strings are decoded once when the class initializes.
 */
package app.ui;

import java.util.HashMap;

public class PairJoinStage extends BaseTask {

    public PairJoinStage() {
        super(labels[0]);
        setMapping(labels[6], labels[11], labels[5]);
        setHeader(labels[8]);

        setMapArrays(mapKeys, mapValues, defaults);
        addParam(labels[7], labels[3]);
        addParam(labels[9], labels[4]);
        addRule(0, 0, labels[10], 1, labels[1]);
        setFlags((short) 2, (short) 256, (short) 8, (short) 1024);
        setFlags((short) 64, (short) 128);
        setSummary(labels[2]);
    }

    @Override
    protected boolean process(WebPage inText, StatBlock record) throws Exception {
        // Configuration runs only while tokenSet is still null, and it reads from the same page
        // that is about to be processed.
        if (tokenSet == null) configureFromArguments(inText);

        String[] parts = primaryRule.resolveRows(inText);
        // With zero or one part there is nothing to merge, so the record is left untouched but the
        // call still reports success.
        if (parts == null || parts.length <= 1) return true;

        // Merge the last two parts
        int lastIndex = parts.length - 2; // The index of the second last part

        // ["a","b","c"] becomes ["a","bc","c"]. The array keeps its length, so the last element is
        // still passed to applyParts.
        parts[lastIndex] = parts[lastIndex] + parts[parts.length - 1];

        applyParts(record, parts);
        return true;
    }

    private void configureFromArguments(WebPage args) {
        // Each label maps to one of the flag values given to setFlags in the constructor.
        HashMap<String,Integer> selectionMap = new HashMap<>();
        selectionMap.put(labels[15], 2);
        selectionMap.put(labels[12], 256);
        selectionMap.put(labels[13], 8);
        selectionMap.put(labels[14], 1024);

        setShortMap(RecordUtils.toShortArray(args.valuesAt(0, labels[10]), selectionMap));
    }

    /**
     * Only a one-character input is changed, by XOR with 93. Any other input is returned as its
     * plain characters.
     */
    private static char[] toCharArrayXor(String i) {
        char[] chars = i.toCharArray();
        if (chars.length==1) {
            chars[0] ^= 93;
        }
        return chars;
    }

    /**
     * Changes buf in place, applying an XOR key chosen by position modulo 5, and returns the
     * interned result.
     */
    private static String decodeString(char[] buf) {
        for(int i=0; i<buf.length; i++) {
            char next = buf[i];
            switch (i % 5) {
                case 0:
                    next = (char) (next ^ 42);
                    break;
                case 1:
                    next = (char) (next ^ 63);
                    break;
                case 2:
                    next = (char) (next ^ 98);
                    break;
                case 3:
                    next = (char) (next ^ 37);
                    break;
                case 4:
                    next = (char) (next ^ 93);
                    break;
            }
            buf[i] = next;
        }
        return new String(buf).intern();
    }

    private static final String[] mapKeys;

    private static final String[] mapValues;

    private static final String[] defaults;

    /**
     * The constructor reads indexes 0 to 11 of this array and configureFromArguments reads 10 to
     * 15, so it must keep at least 16 entries.
     */
    private static final String[] labels = new String[]{
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor(""))
    };

    static {
        mapKeys = new String[]{decodeString(toCharArrayXor(""))};
        mapValues = new String[]{decodeString(toCharArrayXor(""))};
        defaults = new String[]{decodeString(toCharArrayXor(""))};
    }
}
