/*
 * Task configured in its constructor from fixed text, one-entry selector arrays and a short flag
 * array. When a StatBlock is synced, attackBonus is copied into defenseBonus. getItems returns two
 * parameter sets: one with only the title, and one with the range start and end under fixed names.
 */
package app.ui;

public class SettingsTask extends BaseTask {
    // XOR key cycled over each obfuscated string literal
    private static final short KEYS[] = {86, 2, 83, 91, 50};

    private static final String[] tagNames = new String[] {decodeText(charsOf(""))};

    private static final String[] attrNames = new String[] {decodeText(charsOf(""))};

    private static final String[] valueNames = new String[] {decodeText(charsOf(""))};

    /**
     * Given to setPatternAndParse together with valueNames[0]; of the eleven entries, only
     * positions 0, 2 and 10 are non-zero.
     */
    private static final short[] flags = {
            1, 0, 2, 0, 0, 0, 0, 0, 0, 0,
            1024
    };

    private static final String[] strings = new String[] {
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf(""))
    };

    public SettingsTask() {
        super(strings[7]);
        beginMcStateRanged(strings[6], strings[1], strings[0]);
        setToSource(tagNames, attrNames, valueNames);
        addParam(strings[4], "");
        setSecondaryRule(0, 0, strings[3]);
        setPatternAndParse(valueNames[0], flags);
        ((ZonedItem) (this)).addBits((short) 4);
        addSetupValue(strings[5]);
    }

    @Override
    protected void syncState(StatBlock statblock, String as[]) {
        // Only the attack value is carried over; the string array is not read.
        statblock.defenseBonus = statblock.attackBonus;
    }

    @Override
    public ParamSet[] getItems() throws Exception {
        // Range start and end are read on each call, so the returned values follow the task's
        // current range.
        return (new ParamSet[] {
                new ParamSet(title), new ParamSet(
                strings[2],
                (new Param[] {
                        new Param(strings[1], getRangeStart()), new Param(strings[0], getRangeEnd())
                }))
        });
    }

    /**
     * A single character is XORed with 0x32, equal to KEYS[4], before decodeText runs; other
     * lengths are left unchanged.
     */
    private static char[] charsOf(String s) {
        char ac1[] = s.toCharArray();
        if (ac1.length == 1)
            ac1[0] = (char) (ac1[0] ^ 0x32);
        return ac1;
    }

    /**
     * Char j is XORed with KEYS[j % 5] in place, so position 5 reuses KEYS[0]; the result is
     * interned.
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
