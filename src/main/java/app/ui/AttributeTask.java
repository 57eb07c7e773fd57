/*
 * Builds its label and source tables once, when the class loads, by passing each stored string
 * through a per-character XOR. The constructor then hands those tables to the base task. For each
 * page, addRecord finds two labelled entries among the page's parts and adds the value that
 * follows each one to the speed and weight totals of the given StatBlock.
 */
package app.ui;

public final class AttributeTask extends BaseTask {

    private final static String[] sourceNames;

    private final static String[] sourceUnits;

    private final static String[] sourceMeta;

    private final static String[] labels;

    static {
        labels = new String[] {
            decodeString(toXorChars("")), // [0]
            decodeString(toXorChars("")), // [1]
            decodeString(toXorChars("")), // [2]
            decodeString(toXorChars("")), // [3]
            decodeString(toXorChars("")), // [4]
            decodeString(toXorChars("")), // [5]
            decodeString(toXorChars("")), // [6]
            decodeString(toXorChars(""))  // [7]
        };

        sourceNames = StringUtil.asArray(decodeString(toXorChars("")));

        sourceUnits = StringUtil.asArray(decodeString(toXorChars("")));

        sourceMeta =  StringUtil.asArray(decodeString(toXorChars("")));
    }

    /**
     * The static block has already filled labels and the source arrays by the time this runs, so
     * every index used here refers to a decoded, interned string.
     */
    public AttributeTask() {
        super(labels[2]);
        setFieldNames(labels[4], labels[1], labels[5]);
        addTwoBits((short) 8, (short) 1024);
        setToSource(sourceNames, sourceUnits, sourceMeta);
        addParam(labels[3], labels[0]);
    }

    @Override
    protected boolean addRecord(WebPage page, StatBlock stats) {
        String[] parts = page.getParts();
        // Each value is the part just after its label, so a label sitting in the last part would
        // make the +1 index run past the array.
        stats.speedBonus += NumberParser.parseCount(
                parts[RecordUtils.indexOfString(parts, labels[6]) + 1]);
        stats.weight += NumberParser2.parseValue(
                parts[RecordUtils.indexOfString(parts, labels[7]) + 1]);
        return true;
    }


    /**
     * Changes only one-character input, XORing it with 0x5a; empty or longer input comes back
     * unchanged. The result is the fresh array from toCharArray, which decodeString may then
     * overwrite.
     */
    private static char[] toXorChars(String fakePwd) {
        char[] chars = fakePwd.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (((int) chars[0]) ^ 0x5a);
        }
        return chars;
    }

    /**
     * XORs each char in place with a five-entry key chosen by i % 5, so index 6 uses key[1] =
     * 0x47. A one-char input, already flipped by toXorChars, ends up XORed with 0x5a ^ 0x1c =
     * 0x46.
     */
    private static String decodeString(char[] password) {
        final char[] xorcodes = new char[] {
                0x1c, 0x47, 0x31, 0x07, 0x5a
        };

        char[] result = password;
        for (int i = 0, j = result.length; i < j; i++) {
            char c = result[i];
            result[i] = (char) (c ^ (xorcodes[i % 5]));
        }
        return new String(result).intern();
    }

}
