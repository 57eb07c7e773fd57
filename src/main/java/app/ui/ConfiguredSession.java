/*
 * Configures a BaseTask subclass from a table of string constants, then drives page handling
 * through its overrides. The constructor registers a category with four name mappings, a ranged
 * state, a secondary rule and setup text. connect builds the page, picks a value-source mode from
 * the selected name, logs it, refuses pages that contain both state markers, and stores the form's
 * result. processEntries and normalizeArgs clean the last value of each argument row, and
 * processEntries and validate choose a token mask by row length or by selected name.
 */
package app.ui;

public class ConfiguredSession extends BaseTask {

    /**
     * Every other member reads this array by position, at indexes 0 to 23. It must be declared
     * before entries, because static initializers run in textual order and entries indexes into
     * it.
     */
    private static final String[] messages = new String[]{
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf(""))
    };

    private static final String[] ignoredNames = new String[]{decodeString(charsOf(""))};
    private static final String[] hiddenNames = new String[]{decodeString(charsOf(""))};
    private static final String[] readonlyNames = new String[]{decodeString(charsOf(""))};
    /**
     * Each mapping pairs two messages. entries[0] is the root name used as the start tag, and
     * entries[1] and entries[2] are the two special modes checked by isSpecialName and validate.
     */
    private static final NameMapping[] entries = new NameMapping[]{
            new NameMapping(messages[16], messages[20]),
            new NameMapping(messages[17], messages[18]),
            new NameMapping(messages[23], messages[19]),
            new NameMapping(messages[21], messages[22])
    };

    /**
     * The three masks have distinct lengths (8, 7 and 6), so each argument row in processEntries
     * can match at most one of them.
     */
    private static final short[] maskFull = new short[]{ 1, 0, 4, 0, 8, 0, 0, 1024 };
    private static final short[] maskPartial = new short[]{ 1, 0, 4, 0, 8, 0, 1024 };
    private static final short[] maskMinimal = new short[]{ 0, 0, 4, 0, 8, 1024 };

    private String prefix = messages[6];

    public ConfiguredSession() {
        super(messages[12]);
        setCategoryAndRules(messages[8], entries);
        beginMcStateRanged(prefix + messages[7], messages[9], messages[11]);
        setSecondaryRuleWithExtra(0, 0, messages[5], messages[13]);
        addSetupText(prefix + messages[10]);
    }

    @Override
    public void initDefaults() {
        setStartTag(entries[0].getName());
        super.initDefaults();
    }

    private boolean isRootName(String name) {
        return name.equals(entries[0].getName());
    }

    @Override
    public WebPage connect() throws Exception {
        WebPage page = super.buildPage();
        String mode = getSelectedName();

        // Special modes use setToSource. Every other mode uses the value-source triple plus bits
        // 4, 8 and 1024, which are the nonzero values shared by all three masks.
        if (isSpecialName(mode)) {
            setToSource(ignoredNames, hiddenNames, readonlyNames);
        } else {
            setValueSourceTriple(ignoredNames, hiddenNames, readonlyNames);
            addThreeBits((short) 4, (short) 8, (short) 1024);
        }

        // For the root mode, messages[0] is logged in place of the mode name, between the same
        // messages[2] and messages[1].
        if (isRootName(mode)) {
            Logger.log(prefix + messages[2] + messages[0] + messages[1]);
        } else {
            Logger.log(prefix + messages[2] + mode + messages[1]);
        }

        // This check runs before form.execute, so a rejected page throws and leaves sources[0]
        // untouched.
        if (containsMarker(page)) {
            throw new Exception(messages[3]);
        }

        sources[0] = form.execute(page, this);
        return page;
    }

    private boolean isSpecialName(String name) {
        return name.equals(entries[1].getName()) || name.equals(entries[2].getName());
    }

    // True only when both markers are present in the page content.
    private boolean containsMarker(WebPage page) {
        String content = StringUtil.removeAll(page.getContent(), "");

        // Each marker is messages[14] followed by one of the state's two values.
        int i1 = content.indexOf(messages[14] + getMcState().getPrimary());

        int i2 = content.indexOf(messages[14] + getMcState().getSecondary());
        // OR-ing the indexes gives -1 whenever either one is -1, because -1 has every bit set. For
        // example, i1=3 and i2=10 give 11, which passes, while i1=-1 and i2=10 give -1.
        return (i1 | i2) != -1;
    }

    @Override
    protected boolean processEntries(WebPage page, StatBlock context) throws Exception {
        Attribute[] attrs = page.tables();
        for (int i = 0; i < attrs.length; i += 1) {
            String[] args = attrs[i].findValues(0, 0, messages[5], 1);
            // Tables with no matching values are skipped.
            if (args == null) continue;

            int last = args.length - 1;
            // Only the last value is cleaned: its quotes are fixed, then every messages[4] is
            // removed. normalizeArgs does the same.
            args[last] = TextNormalizer.fixQuotes(args[last]);
            args[last] = StringUtil.replaceAll(args[last], messages[4], "");

            // For example, a row of 7 values selects maskPartial. A row whose length matches no
            // mask keeps whatever tokens were parsed before.
            if (args.length == maskFull.length) {
                parseTokens(maskFull);
            } else if (args.length == maskPartial.length) {
                parseTokens(maskPartial);
            } else if (args.length == maskMinimal.length) {
                parseTokens(maskMinimal);
            }

            applyTokens(context, args);
        }
        // Always returns true, so failures surface only as exceptions.
        return true;
    }

    @Override
    protected boolean validate(DateRange statBlock, WebPage page) throws Exception {
        String mode = getSelectedName();

        // entries[1] uses the full mask and entries[2] the partial one. Every other mode validates
        // with whatever pattern is already set.
        if (mode.equals(entries[1].getName())) {
            setPatternAndParse(messages[15], maskFull);
            return super.validate(statBlock, page);
        }

        if (mode.equals(entries[2].getName())) {
            setPatternAndParse(messages[15], maskPartial);
        }

        return super.validate(statBlock, page);
    }

    @Override
    protected String[] normalizeArgs(DateRange statBlock, String[] args) {
        // Expects at least one argument. The caller's array is changed in place and also returned.
        int last = args.length - 1;
        args[last] = TextNormalizer.fixQuotes(args[last]);
        args[last] = StringUtil.replaceAll(args[last], messages[4], "");
        return args;
    }

    private static char[] charsOf(String input) {
        // Only a single-character input gets an extra XOR with 0x5f. Any other input comes back as
        // the fresh array from toCharArray.
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5f;
        }
        return chars;
    }

    // Decodes an XOR-encoded string constant.
    private static String decodeString(char[] input) {
        // out aliases input, so the caller's array is overwritten. The key cycles over five values
        // by position, and interning makes equal results share one instance.
        char[] out = input;
        for (int i = 0, len = out.length; i < len; i += 1) {
            char ch = out[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 95;
                    break;
            }
            out[i] = (char) (ch ^ key);
        }
        return new String(out).intern();
    }

}
