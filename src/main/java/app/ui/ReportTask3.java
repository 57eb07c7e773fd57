package app.ui;

/**
 * Declares a report task that is set up entirely in its constructor. It passes labels, three
 * value-source arrays, a rule, flags and a description to the base setters, and logs one message
 * when it is created.
 */
public class ReportTask3 extends BaseTask {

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
     * The ten flags, zeros included, all go to addFlags at once.
     */
    private static final short[] flags = {0, 4, 2, 0, 0, 8, 0, 64, 0, 1024};

    public ReportTask3() {
        super(names[6]);
        setLabels(names[5], names[2], names[4]);
        setValueSources(keysA, keysB, keysC);
        // The message is logged on every construction, not once per class.
        Logger.log(names[3]);
        setRule(0, names[1]);
        addFlags(flags);
        setDescription(names[0]);
    }

    /**
     * Only single-char input is XORed with 58, and the result then goes through the cyclic
     * five-value XOR in decodeString.
     */
    private static char[] decodeChars(String raw) {
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 58;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            chars[i] = (char) (chars[i] ^ new int[] { 84, 117, 8, 121, 58 }[i % 5]);
        }
        return new String(chars).intern();
    }
}
