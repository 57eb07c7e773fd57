/*
 * Settings task whose constructor fills the base task's type, labels, options, params, range,
 * flags and footer from string tables built at class load. Each string goes through toChars and
 * then decode, which are two character XOR transforms, and is interned. handleRequest prepares the
 * page, logs a step when debugging is on, and delegates to the inherited handler unless checks are
 * skipped.
 */
package app.ui;

public class SettingsPage extends BaseTask {

    private static final String[] optionNames;
    private static final String[] optionLabels;
    private static final String[] optionValues;

    private static final short[] flags = {1, (short) 4, (short) 8, (short) 8, (short) 16, (short) 0, (short) 128, (short) 0, (short) 1024, (short) 0};
    private static final String[] messages = {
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
        decode(toChars(""))};

    static {
        optionNames = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars(""))};
        optionLabels = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars(""))};
        optionValues = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    }

    public SettingsPage() {
        // Entries are picked by index, so reordering messages changes which text each setter
        // receives.
        super(messages[12]);
        setType(messages[7]);
        setLabels(messages[6], messages[2], messages[9]);
        loadSettings(messages[5]);
        setOptions(optionNames, optionLabels, optionValues);
        addParam(messages[8], messages[11]);
        addField(0, 0, messages[3]);
        setRange(messages[4], messages[0]);
        setFlags(messages[1], flags);
        setFooter(messages[10]);
    }

    @Override
    protected boolean handleRequest(DateRange dr, WebPage page) throws Exception {
        WebPage prepared = preparePage(page);
        boolean bTop = DebugFlags.enabled;
        // When checks are skipped, the result is just the debug flag and the inherited handler is
        // never called.
        if (!Endpoint.skipChecks) {
            if (bTop) {
                ZonedItem.logStep(prepared, this, messages[13]);
            }
            bTop = super.handleRequest(dr, prepared);
        }
        return bTop;
    }

    private static char[] toChars(String s) {
        char[] toCharArray = s.toCharArray();
        int length = toCharArray.length;
        // Only one-character strings are changed, by XOR with 14; others pass through as their
        // char array.
        if (length != 1) {
            return toCharArray;
        }
        toCharArray[0] = (char) (toCharArray[0] ^ 14);
        return toCharArray;
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decode(char[] chars) {
        // The key cycles with i mod 5 through 'm', 100, 122, 27 and 14, and the array is changed
        // in place.
        char[] result = chars;
        int length = chars.length;
        int i = 0;
        while (length > i) {
            result[i] = (char) (result[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 14 : 27 : 122 : 100 : 'm'));
            i++;
        }
        return new String(result).intern();
    }
}
