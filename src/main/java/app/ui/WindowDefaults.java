/*
 * Task set up only in its constructor: a title, a ranged state, selectors, one parameter with an
 * empty value, and a single output token with the value 1024, which is also passed to addBits. No
 * method of the base task is overridden here.
 */
package app.ui;

public class WindowDefaults extends BaseTask {
    // XOR key cycled over each obfuscated string literal
    private static final short KEYS[] = {15, 35, 113, 80, 101};

    private static final String[] tagNames = new String[] {decodeText(charsOf(""))};

    private static final String[] attrNames = new String[] {decodeText(charsOf(""))};

    private static final String[] valueNames = new String[] {decodeText(charsOf(""))};

    private static final String[] labels = {
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf(""))
    };

    public WindowDefaults() {
        super(labels[1]);
        beginMcStateRanged(labels[3], labels[0], labels[6]);
        setSelectors(tagNames, attrNames, valueNames);
        addParam(labels[4], "");
        setOutputTokens(new OutputToken[] {
                new OutputToken((short) 1024, 0, -1, labels[5], -1, -1)
        });
        ((ZonedItem) (this)).addBits((short) 1024);
        addSetupValue(labels[2]);
    }

    /**
     * A one-character input is XORed with 0x65, the same value as KEYS[4], before decodeText runs;
     * other lengths pass through unchanged.
     */
    private static char[] charsOf(String s) {
        char ac1[] = s.toCharArray();
        if (ac1.length == 1)
            ac1[0] = (char) (ac1[0] ^ 0x65);
        return ac1;
    }

    /**
     * Changes the given array in place: position j is XORed with KEYS[j % 5], so position 6 uses
     * KEYS[1]. Interning makes equal results share one String.
     */
    private static String decodeText(char ac1[]) {
        int i = ac1.length;
        for (int j = 0; j < i; j++) {
            char c1 = ac1[j];
            ac1[j] = (char) (c1 ^ KEYS[j % 5]);
        }

        return (new String(ac1)).intern();
    }
}
