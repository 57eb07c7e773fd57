/*
 * Configures a BaseTask from string constants that are decoded when the class loads: display
 * texts, three named choices, menu entries, one column, a size pair, a size range and a hint.
 * onStart then sets the time zone from the first choice before the base start runs.
 */
package app.ui;

public final class OptionsPanel extends BaseTask {
    private static final String[] strings = {
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars(""))
    };

    private static final String[] menuKeys = StringUtil.asArray(decode(toXorChars("")));
    private static final String[] menuLabels = StringUtil.asArray(decode(toXorChars("")));
    private static final String[] menuTips = StringUtil.asArray(decode(toXorChars("")));
    private static final NameMapping[] entries = new NameMapping[]{
        new NameMapping("", strings[9]),
        new NameMapping("", strings[8]),
        new NameMapping("", strings[7]),
    };

    public OptionsPanel() {
        super(strings[4]);
        setFlag(true);
        setChoices(strings[5], entries);
        setTexts(strings[6], strings[1], strings[3]);
        setMenuEntries(menuKeys, menuLabels, menuTips);
        addColumn(0, 0, strings[0], -1);
        setSizes(new short[]{0, 1024});
        setSizeRange((short) 4, (short) 8);
        setHint(strings[2]);
    }

    @Override
    public void onStart() {
        // This is set before super.onStart so that the base start already sees the first choice's
        // name as the time zone.
        setTimeZone(entries[0].getName());
        super.onStart();
    }

    private static char[] toXorChars(final String s) {
        final char[] array = s.toCharArray();
        // Only a one-character string gets this extra XOR of its single char with 0x78; longer
        // strings pass through unchanged, and the array is changed in place.
        if (array.length == 1) {
            final char[] array2 = array;
            final int n2 = 0;
            array2[n2] ^= 0x78;
        }
        return array;
    }

    // 异或解码字符串常量
    private static String decode(final char[] array) {
        for (int n2 = array.length, i = 0; i < n2; ++i) {
            // Each char is XORed with the key char at i mod 5, so index 7 uses key index 2;
            // interning lets equal results share one instance.
            array[i] ^= "r)*Nx".charAt(i % 5);
        }
        return new String(array).intern();
    }
}
