/*
 * Declares a list task whose only code is its constructor. It passes the names table, three
 * one-entry value-source arrays, an indexed rule and a flag array to the base setters. The two
 * helpers prepare each constant before it is stored.
 */
package app.ui;

public class ListTask extends BaseTask {

    private static final String[] names = {
     decodeString(decodeChars("")),
       decodeString(decodeChars("")),
             decodeString(decodeChars("")),
       decodeString(decodeChars("")),
          decodeString(decodeChars("")),
         decodeString(decodeChars("")),
      decodeString(decodeChars(""))
    };

    private static final String[] keysA = new String[]{
         decodeString(decodeChars(""))
    };

    private static final String[] keysB = new String[]{
        decodeString(decodeChars(""))
    };

    private static final String[] keysC = new String[]{
        decodeString(decodeChars(""))
    };

    /**
     * Zero entries go to addFlags along with the set bits.
     */
    private static final short[] flags = {0, 0, 2, 8, 0, 1024, 0, 0};

    public ListTask() {
        super(names[2]);
        setLabels(names[4], names[6], names[1]);
        setAltTitle(names[0]);
        setValueSources(keysA, keysB, keysC);
        setRuleIndexed(0, 0, names[5], -1);
        addFlags(flags);
        setKindName(names[3]);
    }

    /**
     * A one-char input is XORed with 93 before decodeString runs, and longer input passes through
     * unchanged.
     */
    private static char[] decodeChars(String raw) {
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 93;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            chars[i] = (char) (chars[i] ^ new int[] { 106, 83, 68, 105, 93 }[i % 5]);
        }
        return new String(chars).intern();
    }
}
