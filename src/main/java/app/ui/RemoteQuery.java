/*
 * Sets up a BaseReport against a URL built from a key, fetches in two steps, and sums amounts from
 * table cells into a StatBlock. The constructor passes the URL, headers, parameters, range, sizes
 * and format to the base. fetch follows the first page to a second address relative to it and runs
 * the form on the result. accumulate reads a page's rows into stats, and mode decides how the
 * weight is read. Every string comes from static tables built at class load by toCharArray and
 * then decode.
 */
package app.ui;

public class RemoteQuery extends BaseReport {
    private String mode;
    private String reportUrl;
    /**
     * The constructor, fetch and accumulate each use these entries by position, so reordering them
     * changes behavior.
     */
    private static final String[] labels = {
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray(""))
    };
    protected static final String[] headerNames = StringUtil.asArray(
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")));
    protected static final String[] headerValues = StringUtil.asArray(
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")));
    protected static final String[] footerValues = StringUtil.asArray(
            decode(toCharArray("")), "","");

    /**
     * The key is placed between two table entries to form reportUrl, and mode is kept for
     * accumulate.
     */
    public RemoteQuery(String title, String key, short[] sizes, String mode) {
        super(title);
        this.reportUrl = labels[6] + key + labels[5];
        this.setPrefix(labels[9]);
        this.configure(this.reportUrl, labels[2], labels[4]);
        this.setHeaders(headerNames, headerValues, footerValues);
        addParam(labels[3], labels[8]);
        this.setRange(0, 0, labels[1], -1);
        this.setSizes(sizes);
        this.mode = mode;
        this.setFormat(labels[7]);
    }

    @Override
    public WebPage fetch() throws Exception {
        WebPage fr = super.fetch();

        // The first page's address becomes the base for the follow-up request.
        String base = fr.getUrl().toExternalForm();
        // When the base lacks the expected ending, it is cut back to its last slash, so a/b/c
        // becomes a/b/ before the table entry is appended.
        if (!base.endsWith("")) {
            base = base.substring(0, base.lastIndexOf('/') + 1);
        }
        base = base + labels[10];

        // The follow-up page is fetched with the first page as context and then prepared. The
        // form's result is stored in sources[0] rather than returned.
        WebPage result = preparePage(getEngine().fetchAfter(base, fr));
        this.sources[0] = form.execute(result, this);
        return null;
    }

    @Override
    protected boolean accumulate(WebPage page, StatBlock stats) {
        // Row texts go into stats in both branches, before the weight is worked out.
        this.addTo(stats, page.rowTextsAt(0, 0, labels[1], -1));

        // In this mode the weight comes from one cell, located by the mode text itself.
        if (this.mode.equals(labels[0])) {
            stats.weight += NumberParser2.parseAmount(page.textAt(0, 0, this.mode, -1, -1));
            return true;
        }

        // Sum the last cell of every body row, skipping the two header rows and the footer row.
        String[][] rows = page.cellTextsAt(0, 0, this.mode);
        // With five rows, i takes 2 and 3 and row 4 is left out. A table with fewer than four rows
        // adds nothing to the weight.
        int i = 2;
        while (i < rows.length - 1) {
            stats.weight += NumberParser2.parseAmount(rows[i][rows[i].length - 1]);
            i++;
        }
        return true;
    }

    /**
     * Only a one-character input gets an extra XOR before decode. Longer inputs pass through
     * unchanged.
     */
    private static char[] toCharArray(String value) {
        char[] r = value.toCharArray();
        if (r.length == 1) {
            int i = 0;
            r[i] = (char) (r[i] ^ 0x38);
        }
        return r;
    }

    // XOR-decodes a string table entry with a five-byte repeating key.
    private static String decode(char[] chars) {
        // The array is rewritten in place and the result is interned, so equal entries share one
        // String instance.
        int len = chars.length;
        int i = 0;
        while (i < len) {
            int k = 0;
            switch (i % 5) {
                case 0:
                    k = 0x10;
                    break;
                case 1:
                    k = 0x39;
                    break;
                case 2:
                    k = 0x4D;
                    break;
                case 3:
                    k = 0x09;
                    break;
                default:
                    k = 0x38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
            i++;
        }
        return new String(chars).intern();
    }
}
