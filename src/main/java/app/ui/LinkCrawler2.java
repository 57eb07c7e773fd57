/*
 * Task that reads link URLs from the first row of a matching element on its start page, opens the
 * first link and submits a form found there. It keeps the form result in parsers[0]. handleRequest
 * then walks a date range from end to start, queries every gathered URL for each accepted key and
 * stores one StatBlock per key. createPage must run before handleRequest, because it fills urls
 * and parsers[0], and both are read by the request loop.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class LinkCrawler2 extends BaseTask {
    // XOR key cycled over each obfuscated string literal
    private static final short KEYS[] = {83, 97, 34, 63, 126};

    /**
     * Filled by collectLinks; openFirstUrl and the single-URL branch of handleRequest call
     * urls.get(0), so at least one link must have been found.
     */
    private List<String> urls;

    private static final String[] strings = new String[] {
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf("")),
            decodeText(charsOf(""))
    };

    /**
     * These three selector arrays go to setSelectors in the constructor and are passed again to
     * each queryPage call in fetchUrl.
     */
    private static final String[] tagNames = new String[] {strings[4]};

    private static final String[] attrNames = new String[] {decodeText(charsOf(""))};

    private static final String[] valueNames = new String[] {decodeText(charsOf(""))};

    public LinkCrawler2() {
        super(strings[19]);
        beginMcStateRanged(strings[15], strings[16], strings[14]);
        addStepText(strings[18]);
        setSelectors(tagNames, attrNames, valueNames);
        setIndexedRule(0, 2, strings[17], -1);
        // The short values 4, 8 and 1024 here are the same three values given to addThreeBits on
        // the next line.
        parseTokens(new short[] {0, 0, 4, 8, 0, 1024});
        addThreeBits((short) 4, (short) 8, (short) 1024);
        addSetupValue(strings[13]);
    }

    @Override
    public WebPage createPage() throws Exception {
        // Order matters: links come from the start page, the form page comes from the first link,
        // and the form result kept in parsers[0] is reused by every fetchUrl. The start page, not
        // the form page, is returned.
        WebPage page = super.openStartPage();
        collectLinks(page);
        WebPage webpage = openFirstUrl();
        storeParameters(webpage);
        parsers[0] = form.execute(webpage, this);
        return page;
    }

    private void collectLinks(WebPage webpage) {
        urls = new ArrayList<>();
        ChildNode childnode = findMatchingElement((ChildNode[]) webpage.selectNodes(XmlNode.matchAll()));
        // Only the cells of row 0 are scanned; a cell without a link for strings[0] adds nothing,
        // so urls keeps the order of the cells.
        Element element[] = childnode.row(0).cells();
        int i = 0;
        do {
            if (i >= element.length)
                break;
            ParameterizedUrl parameterizedurl = element[i].getLink(strings[0]);
            if (parameterizedurl != null)
                urls.add(parameterizedurl.buildUrl().toExternalForm());
            i++;
        } while (true);
    }

    /**
     * Returns the first node whose strings[10] attribute equals strings[9], that has at least one
     * match for strings[8], and whose row(0) is non-null; otherwise null. hasAttribute is checked
     * first, so getAttribute is only read when the attribute exists.
     */
    private ChildNode findMatchingElement(ChildNode childnode[]) {
        int i = childnode.length;
        for (int j = 0; j < i; j++) {
            ChildNode childnode1 = childnode[j];
            if (!childnode1.hasAttribute(strings[10]) || !childnode1.getAttribute(strings[10])
                    .equals(strings[9]))
                continue;
            if (childnode1.select(strings[8]).size() > 0) {
                ChildNode childnode2 = childnode1.row(0);
                if (childnode2 != null)
                    return childnode1;
            }
        }
        return null;
    }

    private WebPage openFirstUrl() throws Exception {
        // The first link gets a fixed suffix, and the form strings[1] on that page is submitted
        // with the same browser.
        WebPage webpage = getBrowser().open(urls.get(0) +
                strings[3])
                .findForm(strings[1]).execute(getBrowser());
        if (DebugFlags.enabled)
            ZonedItem.logStep(webpage, this, strings[2]);
        return webpage;
    }

    private void storeParameters(WebPage webpage) {
        int i = 0;
        // Registers an empty parameter for each child named strings[5] plus an index, from 0
        // upwards, and stops at the first missing index; for example, children for 0, 1 and 2 but
        // not 3 give three parameters.
        for (AttributeMap attributemap = webpage.getAttributeMap(strings[4]); attributemap
                .findChild((new StringBuilder())
                        .append(strings[5]).append(i)
                        .toString()) != null;
             i++)
            setParameter((new StringBuilder())
                    .append(strings[5])
                    .append(i).toString(), "");

    }

    @Override
    public boolean handleRequest(WebPage webpage, DateRange daterange) throws Exception {
        // Steps backwards with previous() while the key is not before daterange.start, so both
        // ends are included; for example, an end two steps after the start gives three passes, the
        // latest first.
        Key key = daterange.end;
        do {
            if (!key.notBefore(daterange.start))
                break;
            // Keys rejected by shouldProcess store nothing. For an accepted key, one StatBlock
            // gathers the results of every URL before storeResult.
            if (shouldProcess(key)) {
                StatBlock statblock = new StatBlock();
                // With several URLs, each one is opened before it is queried; a single URL is
                // queried without being opened again.
                if (urls.size() > 1) {
                    for (int i = 0; i < urls.size(); i++) {
                        openUrl(i);
                        processUrl(key, statblock, urls.get(i));
                    }

                } else {
                    processUrl(key, statblock, urls.get(0));
                }
                storeResult(key, statblock);
            }
            key = key.previous();
        } while (true);
        return true;
    }

    private void processUrl(Key key, StatBlock statblock, String s) throws Exception {
        WebPage webpage = fetchUrl(key, statblock, s);
        applyPage(key, webpage, statblock);
    }

    private WebPage fetchUrl(Key key, StatBlock statblock, String s) throws Exception {
        // The form is reset before each query, and the URL with a fixed suffix becomes the text of
        // parsers[0]. The query range runs from the key to key.offset(1).
        form.reset();
        parsers[0].setText((new StringBuilder())
                .append(s)
                .append(strings[6]).toString());
        WebPage webpage = queryPage(parsers[0], new DateRange(key, key.offset(1)), tagNames, attrNames, valueNames);
        if (DebugFlags.enabled)
            ZonedItem.logStep(webpage, this, "");
        return webpage;
    }

    @Override
    protected boolean parseResult(WebPage webpage, StatBlock statblock) throws Exception {
        // A page that yields no args throws, which ends handleRequest. Otherwise the args are
        // cleaned and applied, and true is returned.
        String args[] = ArgUtil.parseArgs(webpage);
        if (args == null)
            throw new Exception(strings[20]);
        args = transformArgs(null, args);
        applyTokens(statblock, args);
        return true;
    }

    private WebPage openUrl(int i) throws Exception {
        WebPage webpage = getBrowser().open(urls.get(i));
        if (DebugFlags.enabled)
            ZonedItem.logStep(webpage, this, strings[7]);
        return webpage;
    }

    @Override
    protected String[] transformArgs(DateRange daterange, String args[]) {
        for (int i = 0; i < args.length; i++)
            args[i] = StringUtil.removeAll(args[i], "");

        args[args.length - 1] = StringUtil.replaceAll(args[args.length - 1], strings[11], strings[12]);
        return args;
    }

    /**
     * A one-character input is XORed with 0x7e, the same value as KEYS[4], before decodeText runs;
     * longer inputs pass through unchanged.
     */
    private static char[] charsOf(String s) {
        char ac1[] = s.toCharArray();
        if (ac1.length == 1)
            ac1[0] = (char) (ac1[0] ^ 0x7e);
        return ac1;
    }

    /**
     * Changes the given array in place: char j is XORed with KEYS[j % 5], so position 7 uses
     * KEYS[2]. The result is interned.
     */
    private static String decodeText(char ac1[]) {
        int i = ac1.length;
        for (int j = 0; j < i; j++) {
            char c1 = ac1[j];
            ac1[j] = (char) (c1 ^ KEYS[j % 5]);
        }

        return (new String(ac1)).intern();
    }
}
