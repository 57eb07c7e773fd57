package app.ui;

public abstract class BrowserSession extends BaseTask {
    private static final String[] keys = new String[] { decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")) };
    private static final String[] tagsA;
    private static final String[] tagsB;
    private static final String[] tagsC;
    private String                baseUrl;

    static {
        tagsA = StringUtil.asArray(decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")));
        tagsB = StringUtil.asArray(decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")));
        tagsC = StringUtil.asArray(decode(toXorChars("")), decode(toXorChars("")), "");
    }

    public static final void register() {
        ConfigRegistry.register(new NamedSessionEntry(BrowserSession.keys[8], BrowserSession.keys[11]));
        ConfigRegistry.register(new NamedSessionEntry(BrowserSession.keys[2], BrowserSession.keys[12]));
        ConfigRegistry.register(new NamedSessionEntry(BrowserSession.keys[7], BrowserSession.keys[5]));
        ConfigRegistry.register(new NamedSessionEntry(BrowserSession.keys[6], BrowserSession.keys[13]));
        ConfigRegistry.register(new NamedSessionEntry(BrowserSession.keys[4], BrowserSession.keys[3]));
        ConfigRegistry.register(new NamedSessionEntry(BrowserSession.keys[10], BrowserSession.keys[9]));
        ConfigRegistry.register(new DefaultSessionEntry());
        ConfigRegistry.register(new CustomSessionEntry());
    }

    protected BrowserSession(String login, String basePath) {
        super(login);
        baseUrl = basePath;
        setHomeUrl(baseUrl);
        configureFields(BrowserSession.tagsA, BrowserSession.tagsB, BrowserSession.tagsC);
        addParam(BrowserSession.keys[16], "");
        addParam(BrowserSession.keys[17], "");
        addParam(BrowserSession.keys[20], "");
        addParam(BrowserSession.keys[19], "");
        addParam(BrowserSession.keys[18], "");
    }

    // Signs in again and reloads the base page when the response does not show the account.
    @Override
    protected WebPage resolveResponse(HttpFetcher carrier, WebPage resultpage) throws Exception {
        boolean flag = CookieRule.debugMode;
        WebPage urlpage = super.resolveResponse(carrier, resultpage);
        int match = urlpage.findElement(BrowserSession.keys[21]).getAttribute(BrowserSession.keys[21]).equalsIgnoreCase(getAccountName()) ? 1 : 0;

        if (!flag) {
            if (match != 0) {
                WebPage webpage = urlpage;

                return webpage;
            }

            WebPage webpage1 = urlpage;

            if (flag) {
                return webpage1;
            }

            match = webpage1.getText().toLowerCase().indexOf(getAccountName().toLowerCase());
        }

        if (match == -1) {
            urlpage.getForm(BrowserSession.keys[22]).execute(this.getBrowser());
            urlpage = this.getBrowser().open(baseUrl);
        }

        WebPage webpage2 = urlpage;

        return webpage2;
    }

    @Override
    public WebPage fetch() throws Exception {
        WebPage webpage = super.fetch();

        this.sources[0].setAttributeValue(BrowserSession.keys[15], this.sources[0].getAttributeValue(BrowserSession.keys[14]));
        return webpage;
    }

    @Override
    protected boolean hasValidContent(WebPage page, StatBlock charstats) {
        boolean flag = CookieRule.debugMode;
        String[][] rows = page.extractTable(0, 0, BrowserSession.keys[0]);

        if (rows != null) {
            int row = 2;
            int state;

            if (flag) {
                state = 0;
            } else {
                state = 1;
            }

            // the first two rows hold no values
            while (true) {
                if (state != 0) {
                    if (row < rows.length) {
                        state = 0;
                        continue;
                    }

                    if (!flag) {
                        return true;
                    }
                } else {
                    charstats.rangeBonus += NumberParser.parse(rows[row][1]);
                    charstats.weight += NumberParser2.parseValue(rows[row][2]);
                }

                ++row;
                state = 1;
            }
        }

        if (page.findText(0, 0, BrowserSession.keys[1]) == null) {
            return false;
        } else {
            return true;
        }
    }

    // Single-character literals get an extra XOR step before decoding.
    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 0x42;
        }

        return chars;
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(char[] encoded) {
        int length = encoded.length;

        for (int i = 0; i < length; i++) {
            char c = encoded[i];
            int  key;

            switch (i % 5) {
            case 0:
                key = 116;
                break;
            case 1:
                key = 51;
                break;
            case 2:
                key = 33;
                break;
            case 3:
                key = 127;
                break;
            default:
                key = 66;
                break;
            }

            encoded[i] = (char) (c ^ key);
        }

        return new String(encoded).intern();
    }
}
