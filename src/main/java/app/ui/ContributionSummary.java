/*
 * Fetches a summary page for a date range and adds column totals from its table into a StatBlock.
 * loadValues caches the left and right values, and buildQuery submits them through a freshly reset
 * controller. isEligible fills a date form with the range's start and end, submits it and hands
 * the result page to readRowTotals, which calls addTotals once.
 */
package app.ui;

import java.text.ParseException;

public class ContributionSummary extends BaseTask {
    private static final String texts[] = {
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")), unmask(toXorChars("")),
        unmask(toXorChars(""))
    };
    /**
     * Attribute names for the range start; valueKeys holds the names for the end in the same
     * format order.
     */
    private static final String nameKeys[] = new String[] {
        texts[15], texts[14], texts[18]
    };
    private static final String valueKeys[] = new String[] {
        texts[17], texts[11], texts[19]
    };
    private static final String hintKeys[] = {
        unmask(toXorChars("")), "", texts[12]
    };
    private String leftValue;
    private String rightValue;

    public ContributionSummary() {
        super(texts[9]);
        beginLcStateNamed(texts[4]);
        setVoTriple(nameKeys, valueKeys, hintKeys);
        addThreeBits((short)256, (short)8, (short)1024);
        addSetupValue(texts[8]);
    }

    @Override
    public boolean isEligible(WebPage webpage, DateRange daterange) throws Exception {
        // Each side of the range is written three times, once per format pattern, into the form
        // found by class texts[15].
        AttributeMap element3 = getController().openPage(texts[13]).findByClass(texts[15]);
        element3.setAttributeValue(texts[15], daterange.start.format(""));
        element3.setAttributeValue(texts[14], daterange.start.format(texts[16]));
        element3.setAttributeValue(texts[18], daterange.start.format(texts[12]));
        element3.setAttributeValue(texts[17], daterange.end.format(""));
        element3.setAttributeValue(texts[11], daterange.end.format(texts[16]));
        element3.setAttributeValue(texts[19], daterange.end.format(texts[12]));
        WebPage webpage1 = element3.execute(getController());
        boolean flag = DebugFlags.verbose;
        if (RequestTask.guard == 0) {
            if(flag)
                ZonedItem.logStep(webpage1, this, "");
            readRowTotals(daterange, webpage1);
            flag = true;
        }
        return flag;
    }

    private void readRowTotals(DateRange daterange, WebPage webpage) throws ParseException {
        String as[][] = webpage.cellTextsAt(0, 0, texts[10]);
        StatBlock statblock = new StatBlock();
        // the first row is the header
        for (int i = 1; i < as.length; i++) {
            String s = as[i][0];
            if (s.equals(""))
                continue;
            s = as[i][2];
            String s1 = as[i][4];
            String s2 = as[i][15];
            // Columns 2, 4 and 15 feed rangeBonus, speedBonus and weight. Example: two counted
            // rows with 3 and 4 in column 2 give rangeBonus 7.
            statblock.rangeBonus += NumberParser.parse(s);
            statblock.speedBonus += NumberParser.parse(s1);
            statblock.weight += NumberParser2.parseDouble(s2);
        }

        // addTotals runs once, after every row is summed.
        addTotals(daterange, statblock);
    }

    /**
     * Must run before buildQuery, which reads the two cached values; until then both fields hold
     * null.
     */
    @Override
    public void loadValues() {
        super.loadValues();
        leftValue = getLeftValue();
        rightValue = getRightValue();
    }

    @Override
    public WebPage buildQuery() throws Exception {
        int i = RequestTask.guard;
        // The reset and cookie clearing come before the first submit, which is sent with no
        // parameters; the follow-up request is made against that page.
        getController().reset();
        getController().clearCookies();
        getController().setHeader(texts[3], texts[1]);
        WebPage webpage = getController().submit(texts[4], (Param[]) null);
        webpage = getController().request(texts[2], webpage);
        if(i == 0 && DebugFlags.verbose)
            ZonedItem.logStep(webpage, this, texts[5]);
        // The cached left and right values fill the form found by class texts[0], and its executed
        // result is returned.
        AttributeMap element3 = webpage.findByClass(texts[0]);
        element3.setAttributeValue(texts[0], leftValue);
        element3.setAttributeValue(texts[6], rightValue);
        webpage = element3.execute(getController());
        if(i == 0 && DebugFlags.verbose)
            ZonedItem.logStep(webpage, this, texts[7]);
        return webpage;
    }

    /**
     * Flips the value-23 bits of a lone character; other lengths pass through unchanged.
     */
    private static char[] toXorChars(String s) {
        char ac[] = s.toCharArray();
        if(ac.length == 1) { ac[0] ^= 23; }
        return ac;
    }

    /**
     * Same scheme as the helper in ContributionRule but with its own five keys: each character is
     * XORed by index modulo 5 and the result interned.
     */
    private static String unmask(char ac[]) {
        int length = ac.length;
        for (int i = 0; length > i; i++)
        {
        switch(i % 5)
        {

        case 0:
            ac[i] ^= '"';
            break;

        case 1:
            ac[i] ^= '6';
            break;

        case 2:
            ac[i] ^= '?';
            break;

        case 3:
            ac[i] ^= '\'';
            break;

        default:
            ac[i] ^= '\027';
            break;
        }
        }

        return (new String(ac)).intern();
    }
}
