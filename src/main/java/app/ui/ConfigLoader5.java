package app.ui;

public class ConfigLoader5 extends BaseTask {
    private static final String[] keyNames;
    private static final String[] keyValues;
    private static final String[] keyTypes;
    private static final String[] messages = { decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")) };

    static {
        keyNames = new String[] { decode(unmask("")), decode(unmask("")),
                decode(unmask("")) };
        keyValues = new String[] { decode(unmask("")), decode(unmask("")),
                decode(unmask("")) };
        keyTypes = new String[] { decode(unmask("")), decode(unmask("")),
                decode(unmask("")) };
    }

    public ConfigLoader5() {
        super(messages[7]);
        beginMcStateRanged(messages[0], messages[2], messages[1]);
        addStepValue(messages[6]);
        setValueSourceTriple(keyNames, keyValues, keyTypes);
        addParam(messages[3], messages[8]);
        setPrimaryRuleIndexed(0, 1, messages[4], -2);
        parseTokens(new short[] { 0, 0, 2, 4, 256, 0, 8, 0, 1024, 0 });
        addThreeBits((short) 4, (short) 8, (short) 1024);
        addSetupValue(messages[5]);
    }

    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0xe;
        }
        return cs;
    }

    private static String decode(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 14;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
