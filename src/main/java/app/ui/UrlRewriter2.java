package app.ui;

public class UrlRewriter2 extends BaseTask {
    private static final String[] urlParts = { decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")) };
    private static final String[] fromKeys = { decode(unmask("")) };
    private static final String[] fromValues = { decode(unmask("")) };
    private static final String[] toKeys = { urlParts[11] };
    private static final short[] shortFlags = new short[] { 1, 0, 0, 0, 0,
            0, 4, 1024 };

    public UrlRewriter2() {
        super(urlParts[7]);
        beginMcStateRanged(urlParts[13], urlParts[10], urlParts[9]);
        setAltTitle(urlParts[6]);
        setVoTriple(fromKeys, fromValues, toKeys);
        setSecondaryRule(0, 0, urlParts[8]);
        setPatternAndParse(urlParts[11], shortFlags);
        addSetupValue(urlParts[12]);
    }

    @Override
    protected boolean handleResult(DateRange range, WebPage home)
            throws Exception {
        home = rewriteUrl(home);
        return super.handleResult(range, home);
    }

    @Override
    protected WebPage rewriteUrl(WebPage home) throws Exception {
        String url = home.getText();
        url = StringUtil.replaceAll(url, urlParts[0], urlParts[4]);
        url = StringUtil.replaceAll(url, urlParts[3], urlParts[1]);
        url = StringUtil.replaceAll(url, urlParts[2], urlParts[5]);
        StringBufferStream buffer = new StringBufferStream(url);
        home = getLoader().fetchPage(buffer, home.getUrl());
        return home;
    }

    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x15;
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
                    key = 27;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 21;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
