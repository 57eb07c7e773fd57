/*
 * Imports a dated statement for a range. createDocument loads a page and follows one more link.
 * loadReport fills the request parameters in parsers[0] from the range and from an element on a
 * fetched page, posts them, and passes both the original page and the response to importRows.
 * importRows sums per-key defenseBonus from a table in the page, reads one total amount from the
 * response into a separate StatBlock, then calls addTotals and flushStats. register adds a single
 * instance to ConfigRegistry.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class HtmlStatementImport extends BaseTask {

    private static final String[] labels = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")) };

    private static final String[] keyFieldsNames = StringUtil.asArray(decode(prepare("")));

    private static final String[] keyValueNames = StringUtil.asArray(decode(prepare("")));

    public static final void register() {
        ConfigRegistry.register(new HtmlStatementImport(labels[0]));
    }

    public HtmlStatementImport(String name) {
        super(name);
        beginMcStateRanged(labels[8], labels[6], labels[9]);
        addStepText(labels[5]);
        setVoSource(keyFieldsNames, keyValueNames);
        addParam(labels[4], labels[10]);
        addTwoBits((short) 4, (short) 1024);
        addSetupValue(labels[7]);
    }

    @Override
    public ParamSet[] getSchemas() throws Exception {
        // Keeps only the first schema from the base class and appends one named labels[5], the
        // same name loadReport later fetches.
        return new ParamSet[] { super.getSchemas()[0], new ParamSet(labels[5]) };
    }

    @Override
    public WebPage createDocument() throws Exception {
        WebPage page = super.createDocument();
        // The returned page is the one reached by fetching labels[16] from the base document, not
        // the base document itself.
        return engine().fetchAfter(labels[16], page);
    }

    @Override
    public boolean loadReport(WebPage page, DateRange r) throws Exception {
        boolean b = Endpoint.skipChecks;
        // Fills parsers[0] with the range values before it is posted below.
        fillRanges(parsers[0], r, keyFieldsNames, null, keyValueNames);
        Element2 e = engine().fetchUrl(labels[5]).getChildByTag(labels[13]);
        Element2[] selections = ((AttributeMap) e).getElementsByTag(labels[12]);
        // Only the first matching element is used; at least one must exist or the indexing throws.
        e = selections[0];
        String filterAttrValue = "";
        filterAttrValue = e.getAttribute(labels[14]);
        if (b) {
            return filterAttrValue.equals(labels[15]);
        }
        if (filterAttrValue != null) {
            filterAttrValue = e.getAttribute(labels[14]);
            // Only when the attribute equals labels[15] is a trimmed part of attribute labels[11]
            // set as parameter labels[4]; otherwise parsers[0] keeps whatever value it held.
            if (filterAttrValue.equals(labels[15])) {
                String pattern = e.getAttribute(labels[11]);
                pattern = pattern.substring(pattern.indexOf(""), pattern.lastIndexOf(""));
                parsers[0].setParameter(labels[4], pattern);
            }
        }
        // The response to this post is the statement that importRows reads its totals from.
        WebPage resp = engine().fetchAfterWithParams(parsers[0].getText(),
                parsers[0].getDocument(), parsers[0].getParams());
        return importRows(r, page, resp);
    }

    protected boolean importRows(DateRange r, WebPage page, WebPage statement) {
        boolean b = Endpoint.skipChecks;
        Map stats = new HashMap();
        // A null table skips straight to the totals, and an empty map is still flushed.
        String[][] rows = page.cellTextsAt(0, 0, labels[2]);
        if (rows != null) {
            boolean b0 = !b;
            int i = 1;
            while (true) {
                if (b0) {
                    // Row 0 and the last row are skipped: with 5 rows only indexes 1 to 3 are
                    // read, since the loop stops at rows.length - 1.
                    if (i >= rows.length - 1) break;
                    b0 = false;
                }
                else {
                    String[] row = rows[i];
                    // Each row is parsed in its own try, so a bad date or number is logged and
                    // only that row is lost; i still advances.
                    try {
                        Key k = Key.parse(row[0], labels[1]);
                        if (b || r.contains(k)) {
                            // One StatBlock per Key in range, so rows with the same key add their
                            // row[1] values together.
                            StatBlock stat = (StatBlock) stats.get(k);
                            if (b || stat == null) {
                                stat = new app.ui.StatBlock();
                                stats.put(k, stat);
                            }
                            stat.defenseBonus += NumberParser.parseValue(row[1]);
                        }
                    }
                    catch (Exception err) {
                        Log.log(err);
                    }
                    i++;
                    b0 = true;
                }
            }
        }
        StatBlock stat = new app.ui.StatBlock();
        // The totals row comes from the response, not the page. Its last cell becomes weight, and
        // weight keeps the StatBlock's initial value when the row is missing.
        String[] totals = statement.rowTextsAt(0, 0, labels[3], 0);
        if (!b) {
            if (totals != null) {
                stat.weight = NumberParser2.parseAmount(totals[totals.length - 1]);
            }
            // addTotals gets the same map and the totals block before flushStats passes the map
            // on.
            addTotals(r, stats, stat);
            flushStats(r, stats);
        }
        return true;
    }

    // Single-character constants get an extra XOR before the main unmasking.
    private static char[] prepare(String s) {
        // toCharArray gives a new array, so decode can overwrite it without touching the literal.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x70;
        }
        return chars;
    }

    // String constants are stored masked with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        // Works in place, picking the key by i % 5, and interns the result.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 11;
                break;
            case 1:
                key = 19;
                break;
            case 2:
                key = 59;
                break;
            case 3:
                key = 124;
                break;
            default:
                key = 112;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
