package app.ui;

import java.util.HashMap;

public final class OwnerContext extends BaseTask {
    private static final String[] headerNames;
    private static final String[] headerValues;
    private static final String[] headerTypes;
    private static final String[] labels = { decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")) };

    static {
        headerNames = StringUtil.asArray(decode(unmask("")), decode(unmask("")),
                decode(unmask("")));
        headerValues = StringUtil.asArray(decode(unmask("")), decode(unmask("")),
                decode(unmask("")));
        headerTypes = StringUtil.asArray(decode(unmask("")), decode(unmask("")),
                decode(unmask("")));
    }

    public OwnerContext() {
        super(labels[13]);
        beginMcStateRanged(labels[10], labels[12], labels[16]);
        addStepText(labels[9]);
        setVoTriple(headerNames, headerValues, headerTypes);
        setSecondaryRule(0, 0, labels[14]);
        setPatternAndParse(labels[15], new short[] { 1, 2, 4, 8, 0, 16, 0,
                128, 0, 64, 0, 0, 0, 0, 1024, 0 });
        addSetupValue(labels[11]);
    }

    @Override
    public WebPage buildPipeline() throws Exception {
        WebPage res = super.buildBasePipeline();
        AttributeMap container = new AttributeMap(labels[3]);
        res.addChild((MarkupTag) container);
        int i = 0;
        while (true) {
            if (i < headerNames.length) {
                container.addChild((MarkupTag) res.select(headerNames[i]).get(0));
                container.addChild((MarkupTag) res.select(headerValues[i]).get(0));
                i++;
            } else {
                break;
            }
        }
        container.addChild((MarkupTag) new AuthHeader(labels[2]));
        container.addChild((MarkupTag) new AuthHeader(labels[1]));
        container.addChild((MarkupTag) new AuthHeader(labels[6]));
        container.addChild((MarkupTag) new AuthHeader(labels[5]));
        container.addChild((MarkupTag) new AuthHeader(labels[4]));
        container.addChild((MarkupTag) new AuthHeader(labels[7]));
        container.addChild((MarkupTag) new AuthHeader(labels[8]));
        parsers[0] = new TextTree(container);
        return res;
    }

    @Override
    protected boolean handleResult(DateRange range, WebPage home)
            throws Exception {
        ChildNode gate = (ChildNode) home.collect(new PrefixFilter(this)).get(0);
        WebPage ownersPage = fetchResource(gate.html(), home);
        if (ownersPage.contains(labels[0])) {
            reportNoData(range);
            return true;
        }
        return processRows(range, ownersPage.getChild(0).getRows());
    }

    /** Reads the gate address (as handleResult finds it on the home page) from the page the form leads to (ToolbarEntry). */
    static String read(BaseTask task, HttpFetcher fetcher, AttributeMap form) throws Exception {
        java.util.List gates = form.submit(fetcher).collect(new PrefixFilter(null));
        return gates.isEmpty() ? null : ((ChildNode) gates.get(0)).html();
    }

    private WebPage fetchResource(String url, WebPage home) throws Exception {
        String eventUrl = StringUtil.removeAll(StringUtil.removeAll(
                StringUtil.replaceAll(new StringBuilder(labels[22]).append(url)
                        .append(labels[23]).toString(), labels[20], labels[19]),
                labels[21]), labels[17]);
        WebPage calendarPage = getLoader().fetchPage(new StringBufferStream(eventUrl),
                home.getUrl());
        if (DebugFlags.enabled)
            ZonedItem.logStep(calendarPage, this, labels[18]);
        return calendarPage;
    }

    @Override
    protected boolean processRows(DateRange range, String[][] rows)
            throws Exception {
        HashMap aggregated = new HashMap();
        int i = 0;
        for (int end = secondaryRule.lastRow(rows.length); i < end; i++) {
            String[] row = rows[i];
            if (row == null) continue;
            if (row.length <= minColumns) continue;
            row = filterRow(range, row);
            if (row == null) continue;
            addRow(range, aggregated, row);
        }
        publish(range, aggregated);
        return true;
    }

    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x4f;
        }
        return cs;
    }

    private static String decode(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 79;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
