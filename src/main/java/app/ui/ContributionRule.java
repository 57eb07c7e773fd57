/*
 * Reads amounts from a loaded web page into a StatBlock for three registered rule instances that
 * differ only in title and name prefix. sumAmounts adds one row value to defenseBonus, calls
 * addPrimaryAmount and addCategoryAmounts, then adds a net figure to weight. addCategoryAmounts
 * works on a text-rewritten copy of the page that prepareSource returns. Labels come from the
 * static texts array, read by index, and several branches run only when RequestTask.guard is zero.
 */
package app.ui;

public final class ContributionRule extends BaseTask {
    /**
     * Built when the class loads, before the static block runs, so every later use can index into
     * it.
     */
    private static final String texts[] = {
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars(""))
    };
    private static final Key cutoffDate;
    
    private static final String labelKeys[];
    private static final String labelValues[];
    /**
     * Holds texts[33] plus the constructor's second argument, and starts every form, step and
     * setup name.
     */
    private String prefix;
    
    public static final void registerRules() {
        ConfigRegistry.register(new ContributionRule(texts[10], texts[8]));
        ConfigRegistry.register(new ContributionRule(texts[5], texts[9]));
        ConfigRegistry.register(new ContributionRule(texts[7], texts[6]));
    }
    
    /**
     * The form and parameter names given to addParamForm here are rebuilt from the same strings in
     * getParameterForms, so both places must change together.
     */
    private ContributionRule(String s, String s1) {
        super(s);
        prefix = (new StringBuilder(texts[33])).append(s1).toString();
        addParamForm((new StringBuilder(String.valueOf(prefix))).append(texts[25]).toString(), texts[32], texts[26], texts[31]);
        setAltTitle(texts[29]);
        setDescription(texts[30]);
        addStepText((new StringBuilder(String.valueOf(prefix))).append(texts[28]).toString());
        setVoSource(labelKeys, labelValues);
        addFourBits((short)4, (short)8, (short)1024, (short)256);
        addSetupText((new StringBuilder(String.valueOf(prefix))).append(texts[27]).toString());
    }

    /**
     * Returns three sets in order: the bare form, a form holding the current left value, right
     * value and region under the names registered in the constructor, and the bare step.
     */
    @Override
    public ParamSet[] getParameterForms() {
        return (new ParamSet[] {
            new ParamSet((new StringBuilder(String.valueOf(prefix))).append(texts[25]).toString()), new ParamSet((new StringBuilder(String.valueOf(prefix))).append(texts[34]).toString(), new Param[] {
                new Param(texts[32], getLeftValue()), new Param(texts[26], getRightValue()), new Param(texts[31], getRegion())
            }), new ParamSet((new StringBuilder(String.valueOf(prefix))).append(texts[28]).toString())
        });
    }

    /**
     * With guard zero, a start at or after cutoffDate is accepted at once and an earlier one falls
     * back to the base check.
     */
    @Override
    public boolean isEligible(WebPage webpage, DateRange daterange) throws Exception {
        boolean flag = daterange.start.isAtOrAfter(cutoffDate);
        if (RequestTask.guard == 0) {
            if(flag)
                return true;
            flag = super.isEligible(webpage, daterange);
        }
        return flag;
    }

    @Override
    protected boolean sumAmounts(WebPage webpage, StatBlock statblock) throws Exception {
        int i;
        String as[];
        i = RequestTask.guard;
        as = webpage.rowContainingText(0, texts[1]);
        String as1[];
        // With guard zero and no row labelled texts[1], the row labelled texts[0] is tried
        // instead; if neither matches, defenseBonus gets nothing.
        if (i != 0)
            as1 = as;
        else
        if (as != null)
            as1 = webpage.rowContainingText(0, texts[1]);
        else
            as1 = webpage.rowContainingText(0, texts[0]);
        statblock.defenseBonus += i != 0 || as1 != null ? NumberParser.parse(as1[2]) : 0;
        addPrimaryAmount(statblock, webpage);
        addCategoryAmounts(statblock, webpage);
        String as2[][] = webpage.cellTextsAt(-1, 0, texts[2]);
        if (i == 0 && as2 == null)
            as2 = webpage.cellTextsAt(-1, 0, texts[3]);
        double d2 = 0.0D;
        for (int k = 0; k < as2.length; k++) {
            if (as2[k][0].indexOf(texts[4]) != -1)
                d2 += NumberParser2.parseDouble(as2[k][1]);
        }

        // the last row holds the total; the marked rows are taken off it
        d2 = NumberParser2.parseDouble(as2[as2.length - 1][1]) - d2;
        // Example: marked rows of 10 and 5 under a last-row total of 100 add 85 to weight.
        statblock.weight += d2;
        return i != 0 ? true : true;
    }

    @Override
    protected WebPage prepareSource(WebPage webpage) throws Exception {
        // The second replacement runs on the result of the first, and the rewritten text is loaded
        // as a new page under the original URL.
        String s = StringUtil.replaceAll(StringUtil.replaceAll(webpage.getName(), texts[12], texts[14]), texts[11], texts[13]);
        return getController().load(new StringBufferStream(s), webpage.getUrl());
    }

    /**
     * With guard zero, adds the first cell of table 0's row labelled texts[17] to rangeBonus; a
     * missing row adds nothing.
     */
    private void addPrimaryAmount(StatBlock statblock, WebPage webpage) throws Exception {
        String as[] = webpage.rowTextsAt(0, 0, texts[17], 1);
        if (RequestTask.guard == 0) {
            if (as == null)
                return;
            statblock.rangeBonus += NumberParser.parse(as[0]);
        }
    }

    private void addCategoryAmounts(StatBlock statblock, WebPage webpage) throws Exception {
        int i;
        i = RequestTask.guard;
        webpage = prepareSource(webpage);
        if (i == 0 && DebugFlags.verbose)
            ZonedItem.logStep(webpage, this, texts[15]);
        Element2 aelement[] = webpage.rows();
        int j;
        // Grids that are null or have a single row carry no amounts, so they are skipped.
        for (j = 0; j < aelement.length; j++) {
            String as[][] = aelement[j].getCells();
            if (as == null)
                continue;
            if (as.length <= 1)
                continue;
            // the first row names the category, the last row holds its amounts
            String as1[] = as[0];
            String as2[] = as[as.length - 1];
            // The category label picks a branch and a header cell picks the amount columns; a
            // header that matches no case adds nothing. Example: header cell 1 equal to texts[20]
            // adds last-row cells 1 and 2.
            if (as1[0].equals(texts[24])) {
                if (as1[3].equals(texts[16]))
                    statblock.speedBonus += NumberParser.parse(as2[3]);
                else
                if (as1[1].equals(texts[17]))
                    statblock.speedBonus += NumberParser.parse(as2[1]);
                else
                if (as1[1].equals(texts[20]))
                    statblock.speedBonus += NumberParser.parse(as2[1]) + NumberParser.parse(as2[2]);
            }
            else
            if (as1[0].equals(texts[22])) {
                if (as1[2].equals(texts[19]))
                    statblock.speedBonus += NumberParser.parse(as2[2]);
                else
                if (as1[1].equals(texts[18]))
                    statblock.speedBonus += NumberParser.parse(as2[1]) + NumberParser.parse(as2[2]);
                else
                if (as1[1].equals(texts[20]))
                    statblock.speedBonus += NumberParser.parse(as2[1]) + NumberParser.parse(as2[2]);
            }
            else
            if (as1[0].equals(texts[21])) {
                if (as1[1].equals(texts[20]))
                    statblock.speedBonus += NumberParser.parse(as2[1]) + NumberParser.parse(as2[2]);
            }
            else
            if (as1[0].equals(texts[17])) {
                statblock.speedBonus += NumberParser.parse(as2[1]);
            }
            else
            if (as1[0].equals(texts[23])) {
                statblock.speedBonus += NumberParser.parse(as2[2]);
            }
        }

    }

    /**
     * Flips the value-64 bit of a lone character; other lengths pass through unchanged.
     */
    private static char[] toXorChars(String s) {
        char ac[] = s.toCharArray();
        if(ac.length == 1) { ac[0] ^= 64; }
        return ac;
    }

    /**
     * XORs each character in place with one of five keys chosen by its index modulo 5, then
     * interns the result.
     */
    private static String unmask(char ac[]) {
        int i = ac.length;
        for (int j = 0; i > j; j++)
        {
        switch(j % 5)
        {

        case 0:
            ac[j] ^= '=';
            break;

        case 1:
            ac[j] ^= 'x';
            break;

        case 2:
            ac[j] ^= '_';
            break;

        case 3:
            ac[j] ^= 'r';
            break;

        default:
            ac[j] ^= '@';
            break;
        }
        }

        return (new String(ac)).intern();
    }

    static  {
        // Paired by index and handed to setVoSource by every instance.
        labelKeys = StringUtil.asArray(unmask(toXorChars("")), unmask(toXorChars("")));
        labelValues = StringUtil.asArray(unmask(toXorChars("")), "");
        cutoffDate = Key.of(2004, 8, 1);
    }
}
