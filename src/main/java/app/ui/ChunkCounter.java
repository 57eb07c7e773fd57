package app.ui;

public final class ChunkCounter extends BaseTask {
    private static final String[] fieldNames;
    private static final String[] fieldValues;
    private static final String[] strings = { decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")) };

    static {
        fieldNames = StringUtil.asArray(decode(unmask("")), decode(unmask("")));
        fieldValues = StringUtil.asArray(decode(unmask("")), decode(unmask("")));
    }

    public ChunkCounter() {
        super(strings[5]);
        beginMcStateRanged(strings[8], strings[3], strings[7]);
        addStepText(strings[4]);
        setWoSource(fieldNames, fieldValues);
        setPrimaryRuleAllowed(1, strings[1]);
        parseTokens(new short[] { 0, 0, 0, 0, 2, 0, 0, 4, 0, 0, 0, 0, 0, 8,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
        addBits((short) 1024);
        addSetupText(strings[6]);
    }

    @Override
    public WebPage buildPipeline() throws Exception {
        WebPage hall = super.buildPipeline();
        WebPage calendarPage = getLoader().loadResource(
                strings[9]);
        parsers[1] = form.execute(calendarPage, this);
        return hall;
    }

    @Override
    protected boolean processSegments(final DateRange range, final WebPage[] pages)
            throws Exception {
        String[] args = ArgUtil.extract(pages[0]);
        final StatBlock user = new StatBlock();
        if (args != null)
            applyTokens(user, args);
        // find the first matching row whose child is of kind 13
        int row = pages[1].indexOfCell(0, 1, strings[1]);
        while (row != -1) {
            if (pages[1].getChild(row).getSize() == 13)
                break;
            row = pages[1].indexOfCellAfter(0, 1, strings[1], row);
        }
        String[][] rows = pages[1].getChild(row).getRows();
        user.luckBonus += NumberParser.parseInt(rows[0][7]);
        String[] weightStrings = pages[1].cellValues(1, strings[2]);
        for (int i = 2; i < weightStrings.length; i++) {
            if (weightStrings[i].length() > 0)
                user.weight += NumberParser2.parseValue(strings[0] + weightStrings[i]);
        }
        publishStats(range, user);
        return true;
    }

    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x6e;
        }
        return cs;
    }

    private static String decode(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 110;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
