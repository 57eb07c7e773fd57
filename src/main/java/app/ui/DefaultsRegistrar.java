package app.ui;

public class DefaultsRegistrar extends BaseTask {
    private static final String[] texts = { decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")) };

    public static final void registerDefaults() {
        ConfigRegistry.register(new DefaultsRegistrar(texts[8],
                texts[9]));
        ConfigRegistry.register(new DefaultsRegistrar(texts[7],
                texts[10]));
    }

    private static final String[] ids = { decode(unmask("")) };
    private static final String[] names = { decode(unmask("")) };
    private static final String[] tags = { decode(unmask("")) };
    private static final short[] flags = new short[] { 1, 0, 0, 4, 2, 0,
            1024, 0, 0 };

    public DefaultsRegistrar(String id, String name) {
        super(id);
        beginMcStateRanged(name, texts[1], texts[4]);
        addStepLabel(texts[5]);
        setVoTriple(ids, names, tags);
        addParam(texts[3], "");
        setSecondaryRule(0, 0, texts[6]);
        setPatternAndParse(texts[2], flags);
        addSetupValue(texts[0]);
    }

    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x4d;
        }
        return cs;
    }

    private static String decode(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 77;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
