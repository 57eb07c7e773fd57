package app.ui;

public final class SettingsProcessor extends BaseTask {
    private static final String[] keys;
    private static final String[] values;
    private static final String[] extras;
    private static final String[] labels = {
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask(""))
    };

    static {
        keys = StringUtil.asArray(decode(unmask("")), decode(unmask("")), decode(unmask("")));
        values = StringUtil.asArray(decode(unmask("")), decode(unmask("")), decode(unmask("")));
        extras = StringUtil.asArray(decode(unmask("")), decode(unmask("")), decode(unmask("")));
    }

    public SettingsProcessor() {
        super(SettingsProcessor.labels[4]);
        this.setHeadings(SettingsProcessor.labels[9], SettingsProcessor.labels[5], SettingsProcessor.labels[8]);
        this.setSection(SettingsProcessor.labels[1]);
        this.setSources(keys, values, extras);
        addParam(SettingsProcessor.labels[3], SettingsProcessor.labels[7]);
        this.setWindow(0, 0, SettingsProcessor.labels[2], -1);
        this.setFlags(new short[]{0, 4, 8, 8, 0, 16, 64, 128, 0, 1024});
        this.setDefault(SettingsProcessor.labels[6]);
    }

    @Override
    protected boolean apply(WebPage page, StatBlock item) throws Exception {
        boolean ok = super.apply(page, item);
        if (!Endpoint.skipChecks) {
            if (!ok) {
                return false;
            }
            String text = page.find(0, 0, SettingsProcessor.labels[0], -1, -1);
            int value = NumberParser2.parseCount(text);
            item.weight = item.weight + value;
            ok = true;
        }
        return ok;
    }

    // first step of decoding an obfuscated string constant
    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5b;
        }
        return chars;
    }

    // XOR-decodes an obfuscated string constant with a five-value key
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
