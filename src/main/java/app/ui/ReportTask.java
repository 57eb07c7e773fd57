package app.ui;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class ReportTask extends BaseTask
{
    private static final String[] strings;

    static {
        strings = new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };
        headerNames = StringUtil.asArray(decodeString(decodeChars("")), decodeString(decodeChars("")));
        headerValues = StringUtil.asArray("", decodeString(decodeChars("")));
    }
    
    private static final String[] headerNames;
    private static final String[] headerValues;
    
    public ReportTask() {
        super(ReportTask.strings[28]);
        this.setLocalized(true);
        this.setDescription(ReportTask.strings[30]);
        this.setRange(ReportTask.strings[26], ReportTask.strings[29], ReportTask.strings[27]);
        this.setVoSource(ReportTask.headerNames, ReportTask.headerValues);
        addParam(ReportTask.strings[25], "");
        this.addTwoBits((short) 8, (short) 1024);
    }
    
    @Override
    public WebPage buildQuery() throws Exception {
        WebPage form = this.getSession().send(ReportTask.strings[13], new Param[] { new Param(ReportTask.strings[6], ReportTask.strings[8] + this.getFrom() + ReportTask.strings[12] + this.getTo() + ReportTask.strings[10]) });
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form, this, ReportTask.strings[7]);
        }
        form = this.getSession().fetch(ReportTask.strings[11]);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form, this, ReportTask.strings[9]);
        }
        parsed[0] = this.form.execute(form, this);
        return form;
    }
    
    @Override
    public boolean execute(final WebPage page, final DateRange range) throws Exception {
        form.reset();
        final WebPage form = this.fillSelection(parsed[0], range, ReportTask.headerNames, ReportTask.headerNames, ReportTask.headerValues);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form, this, "");
        }
        final StatBlock stats = new StatBlock();
        this.countMatches(form, stats, range);
        this.processResults(form, stats, range);
        this.applyTotals(range, stats);
        return true;
    }
    
    private void countMatches(final WebPage page, final StatBlock stats, final DateRange range) throws Exception {
        final WebPage form = this.getSession().fetch(ReportTask.strings[44]);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form, this, ReportTask.strings[45]);
        }
        final String[][] table = form.cellTexts(0, 3, ReportTask.strings[49]);
        if (table == null || table.length == 0) {
            throw new Exception(this.getClass() + ReportTask.strings[47]);
        }
        final int index = RecordUtils.indexOfString(table[0], ReportTask.strings[49]);
        if (-1 == index) {
            throw new Exception(this.getClass() + ReportTask.strings[46]);
        }
        // the first row holds the column headers
        for (int i = 1, rowCount = table.length; i < rowCount; ++i) {
            final String group = table[i][index];
            if (!StringUtils.isEmpty(group)) {
                final Key key = Key.parseKey(group, ReportTask.strings[48]);
                if (range.contains(key)) {
                    ++stats.speedBonus;
                }
            }
        }
    }
    
    protected boolean processResults(final WebPage page, final StatBlock stats, final DateRange range) throws Exception {
        if (range.contains(this.getKey())) {
            return this.recordTimings(page, stats, range);
        }
        return this.sumPackageSizes(page, stats, range);
    }
    
    private boolean recordTimings(final WebPage page, final StatBlock stats, final DateRange range) throws Exception {
        final String className = range.start.format(ReportTask.strings[39]);
        final WebPage form = this.getSession().fetch(ReportTask.strings[17]);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form, this, ReportTask.strings[42]);
        }
        final AttributeMap element = form.findElement(ReportTask.strings[41]);
        final double morning = this.parseRatio(element, ReportTask.strings[43]);
        final double lunch = this.parseRatio(element, ReportTask.strings[32]);
        final double evening = this.parseRatio(element, ReportTask.strings[31]);
        WebPage form2 = this.getSession().fetch(ReportTask.strings[38] + className + ReportTask.strings[40]);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form2, this, ReportTask.strings[36]);
        }
        this.accumulateSizes(form2, stats, morning);
        form2 = this.getSession().fetch(ReportTask.strings[38] + className + ReportTask.strings[34]);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form2, this, ReportTask.strings[37]);
        }
        this.accumulateSizes(form2, stats, lunch);
        form2 = this.getSession().fetch(ReportTask.strings[38] + className + ReportTask.strings[35]);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form2, this, ReportTask.strings[33]);
        }
        this.accumulateSizes(form2, stats, evening);
        return true;
    }
    
    // returns 1.0 when no ratio is found on the page
    private double parseRatio(final AttributeMap element, final String value) throws Exception {
        System.out.println(element.getAttributeValue(ReportTask.strings[18]));
        System.out.println(element.getAttributeValue(ReportTask.strings[15]));
        final WebPage form = this.getSession().send(ReportTask.strings[17], new Param[] { new Param(ReportTask.strings[19], value), new Param(ReportTask.strings[14], ""), new Param(ReportTask.strings[18], element.getAttributeValue(ReportTask.strings[18])), new Param(ReportTask.strings[15], element.getAttributeValue(ReportTask.strings[15])) });
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form, this, ReportTask.strings[16]);
        }
        if (!form.containsText(ReportTask.strings[20])) {
            return 1.0;
        }
        final List<Element2> items = form.select(new NameQuery(ReportTask.strings[21]));
        for (int i = 0, size = items.size(); i < size; ++i) {
            final String group = items.get(i).getText();
            if (-1 != group.indexOf("")) {
                return 1.0 / Double.parseDouble(StringUtil.removeAll(group, "").trim());
            }
        }
        return 1.0;
    }
    
    private void accumulateSizes(final WebPage page, final StatBlock stats, final double factor) {
        final List<Element2> divs = page.select(new NameQuery(ReportTask.strings[22]));
        for (int i = 0, size = divs.size(); i < size; ++i) {
            final Element2 element = divs.get(i);
            if (element.hasAttribute(ReportTask.strings[24])) {
                final String attribute = element.getAttribute(ReportTask.strings[24]);
                final String group = StringUtil.removeAll(attribute, ReportTask.strings[23]);
                NumberParser2.checkNumeric(group);
                stats.weight += NumberParsing.parseInt(group) * factor;
            }
        }
    }
    
    private boolean sumPackageSizes(final WebPage page, final StatBlock stats, final DateRange range) throws Exception {
        final WebPage form = this.getSession().fetch(ReportTask.strings[1]);
        if (DebugFlags.enabled) {
            ZonedItem.logStep(form, this, ReportTask.strings[2]);
        }
        if (form.containsText(ReportTask.strings[0])) {
            return true;
        }
        final String format = range.start.format(ReportTask.strings[3]);
        for (final Attribute attribute : form.getAttributes()) {
            if (attribute.getEntryCount() >= 1) {
                for (final String[] row : attribute.getValues()) {
                    if (row[0].startsWith(format)) {
                        final String value = StringUtil.substringAfterLast(row[0], ':');
                        stats.weight += NumberParser2.parseValue(StringUtil.removeAll(value, ""));
                    }
                }
            }
        }
        return true;
    }
    
    @Override
    protected void configure(final WebPage page) throws Exception {
        this.getSession().send(ReportTask.strings[5], new Param[] { new Param(ReportTask.strings[6], ReportTask.strings[4]) });
        super.configure(page);
    }
    
    private static char[] decodeChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '\u0013';
        }
        return chars;
    }
    
    // XOR with a key that repeats every five characters
    private static String decodeString(final char[] array) {
        for (int i = array.length, j = 0; j < i; ++j) {
            final int key;
            switch (j % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 19;
                    break;
            }
            array[j] ^= (char) key;
        }
        return new String(array).intern();
    }
}
