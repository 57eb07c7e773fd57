/*
 * Defines a BaseTask whose three named choices decide which page is loaded and how its rows feed
 * the stat block. buildSource loads the page for the selected choice and keeps the form's result;
 * processResult cleans that page through resolveFile and then adds parsed tokens from one row to
 * the block.
 */
package app.ui;

public class ResultPanel extends BaseTask {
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
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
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
    private static final String[] keysA = new String[]{
        decode(toXorChars("")),

    };
    private static final String[] keysB = new String[]{
        decode(toXorChars("")),

    };
    private static final String[] keysC = new String[]{
        decode(toXorChars("")),

    };

    /**
     * The selected name is compared with these names throughout the class; entry 0 also supplies
     * the time zone.
     */
    private static final NameMapping[] entries = new NameMapping[]{
        new NameMapping(strings[23], strings[22]),
        new NameMapping(strings[26], strings[25]),
        new NameMapping(strings[21], strings[24])
    };

    public ResultPanel() {
        super(strings[19]);
        setTexts(strings[16], strings[20], strings[15]);
        setCategory(strings[14]);
        setChoices(strings[17], entries);
        setKeyLists(keysA, keysB, keysC);
        // Bit 1024 is set for every choice; onStart adds bit 8 only for the third choice.
        addBits((short) 1024);
        setHint(strings[18]);
    }

    @Override
    public void onStart() {
        setTimeZone(entries[0].getName());
        // This runs before super.onStart so the extra bit is already in place when the base start
        // runs.
        if (getSelectedName().equals(entries[2].getName())) {
            addBits((short) 8);
        }
        super.onStart();
    }

    @Override
    public WebPage buildSource()
            throws Exception {
        // prepareSource runs first; if the selected name matches no entry, webPage stays null and
        // is passed on unchanged.
        super.prepareSource();
        WebPage webPage = null;
        if (getSelectedName().equals(entries[0].getName())) {
            Logger.log(strings[3], "");
            webPage = loader().load(strings[4]);
        } else if (getSelectedName().equals(entries[1].getName())) {
            webPage = loader().load(strings[2]);
        } else if (getSelectedName().equals(entries[2].getName())) {
            webPage = loader().load(strings[1]);
        }
        if (DebugFlags.enabled) {
            ZonedItem.logStep(webPage, this, strings[0]);
        }
        // The form's result is stored in the first source slot, and the loaded page itself is
        // returned.
        this.sources[0] = form.execute(webPage, this);
        return webPage;
    }

    @Override
    protected boolean processResult(WebPage webPage, StatBlock statBlock)
            throws Exception {
        boolean processOne = true;
        // Rows are read from the cleaned copy that resolveFile builds, not from the page that was
        // passed in.
        WebPage actionPage = this.resolveFile(webPage);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(actionPage, this, strings[5]);
        }
        String[] tokens = actionPage.getRow(0, strings[7]);
        // When the first row key finds nothing, the second key is tried.
        if (tokens == null) {
            tokens = actionPage.getRow(0, strings[6]);
        }
        if (getSelectedName().equals(entries[2].getName())) {
            // For the third choice, this result replaces whatever the two single-row lookups
            // found.
            tokens = actionPage.getRows(-1, 0, strings[7], -1);
        }
        if (tokens != null) {
            // With five tokens, the first choice adds token 3 to weight and the second choice adds
            // token 4.
            if (getSelectedName().equals(entries[0].getName())) {
                statBlock.weight += NumberParser2.parse(tokens[tokens.length - 2]);
            } else if (getSelectedName().equals(entries[1].getName())) {
                statBlock.weight += NumberParser2.parse(tokens[tokens.length - 1]);
            } else if (getSelectedName().equals(entries[2].getName())) {
                // The third choice reads tokens[1] into speedBonus and the last token into weight,
                // so its row needs at least two tokens.
                statBlock.speedBonus = (int) (statBlock.speedBonus + NumberParser2.parse(tokens[1]));
                statBlock.weight += NumberParser2.parse(tokens[tokens.length - 1]);
            }
        }
        // This is always true, because no branch changes it.
        return processOne;
    }

    @Override
    protected WebPage resolveFile(WebPage webPage)
            throws Exception {
        String content = webPage.getContent();
        // Both replacements run before the removals, so the removals also see the replaced text;
        // the result is then reloaded from memory under the original page's URL.
        content = StringUtil.replaceAll(content, strings[11], strings[12]);
        content = StringUtil.replaceAll(content, strings[10], strings[13]);
        content = StringUtil.removeAll(content, strings[9]);
        content = StringUtil.removeAll(content, strings[8]);
        return loader().load(new StringBufferStream(content), webPage.getUrl());
    }

    private static char[] toXorChars(final String s) {
        final char[] array = s.toCharArray();
        // A one-character string has its char XORed with 0x4A; longer strings are returned
        // unchanged.
        if (array.length == 1) {
            final char[] array2 = array;
            final int n2 = 0;
            array2[n2] ^= 0x4A;
        }
        return array;
    }

    // 异或解码字符串常量
    private static String decode(final char[] array) {
        for (int n2 = array.length, i = 0; i < n2; ++i) {
            // Char i is XORed with key char i mod 5, so i = 6 uses key char 1; the result is then
            // interned.
            array[i] ^= "2\u001diOJ".charAt(i % 5);
        }
        return new String(array).intern();
    }
}
