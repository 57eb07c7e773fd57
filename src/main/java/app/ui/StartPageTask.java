/*
 * Configures a start-page task whose column layout and fetch path depend on which of two names in
 * stateChecks is selected. prepare finds the selected name's index, stores it in state, and sets
 * columns and exclusions before delegating to super.prepare. fetchDocument repeats that lookup
 * and, for the first name, follows a link to a second page before running the form. filterHeaders
 * cleans the first cell of full-width rows, and Endpoint.skipChecks bypasses most of this in each
 * method.
 */
package app.ui;

public final class StartPageTask extends BaseTask {

    private static final NameMapping[] stateChecks;
    private static final String[] columnLabels;
    private static final String[] columnSelectors;
    private static final String[] columnFormats;
    private static final String[] strings;

    static {
        strings = new String[]{decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
                decryptString(xorChars("")), decryptString(xorChars("")),
                decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars(""))};
        stateChecks = new NameMapping[]{new NameMapping(strings[19]), new NameMapping(strings[20])};
        columnLabels = StringUtil.asArray(decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")));
        columnSelectors = StringUtil.asArray(decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")));
        columnFormats = StringUtil.asArray(decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")));
    }

    /**
     * Holds -1 until prepare stores the selected name's index.
     */
    private int state;

    public StartPageTask() {
        super(strings[6]);
        this.state = -1;
        addMapping(strings[8], stateChecks);
        configure(strings[11], strings[10], strings[9]);
        setLabel(strings[13]);
        // The three column arrays hold three entries each and are matched by index.
        setColumns(columnLabels, columnSelectors, columnFormats);
        Logger.log(strings[5], strings[12]);
        form.setPair(strings[4], strings[7]);
    }

    @Override
    public void prepare() {
        boolean z = Endpoint.skipChecks;
        this.state = NameMapping.indexOfName(stateChecks, getSelectedName());
        if (z) {
            setColumnFlags(strings[15], new short[]{1, 0, 4, 8, 1024});
        } else {
            // Index 0 adds its own column and a seven-entry flag layout, then returns early; any
            // other result gets two exclusions, a different column and a five-entry layout.
            if (this.state == 0) {
                addColumn(2, 0, strings[14]);
                setColumnFlags(strings[15], new short[]{1, 1024, 0, 4, 0, 0, 0});
                if (!z) {
                    super.prepare();
                    return;
                }
            }
            exclude(strings[17]);
            exclude(strings[16]);
            addColumn(2, 0, strings[18]);
            setColumnFlags(strings[15], new short[]{1, 0, 4, 8, 1024});
        }
        super.prepare();
    }

    @Override
    public WebPage fetchDocument() throws Exception {
        WebPage page = super.loadPage();
        if (!Endpoint.skipChecks) {
            if (NameMapping.indexOfName(stateChecks, getSelectedName()) == 0) {
                // The next URL is strings[2], then the part of the found link's URL that
                // substringBetween takes after strings[0], then strings[3].
                page = client().fetch(new StringBuilder(strings[2]).append(
                        StringUtil.substringBetween(page.findLink(strings[1]).getUrl().toExternalForm(), strings[0], "")).append(strings[3]).toString());
            }
            // The form runs on whichever page was last loaded, and its output fills sources[0].
            this.sources[0] = form.execute(page, this);
        }
        return page;
    }

    @Override
    protected String[] filterHeaders(DateRange range, String[] row) {
        if (!Endpoint.skipChecks) {
            // Only rows whose length equals tokenSet.size() get their first cell cleaned, but
            // every row still passes through super.filterHeaders.
            if (row.length == tokenSet.size()) {
                row[0] = TimeUtils.cleanString(row[0]);
            }
            row = super.filterHeaders(range, row);
        }
        return row;
    }

    private static char[] xorChars(String w) {
        char[] arr = w.toCharArray();
        // Only a one-character input is flipped with a fixed constant before decryptString; inputs
        // of any other length pass through unchanged.
        if (arr.length == 1) arr[0] ^= 0x73;
        return arr;
    }

    // Decodes an obfuscated string constant with a repeating five-value key.
    private static String decryptString(char[] arr) {
        final int len = arr.length;
        for (int i = 0; i < len; i++) {
            arr[i] ^= i % 5 == 0 ? 51 :
                    i % 5 == 1 ? 48 :
                    i % 5 == 2 ? 58 :
                    i % 5 == 3 ? 56 : 115;
        }
        // Interning makes equal constants share one String instance.
        return new String(arr).intern();
    }

}
