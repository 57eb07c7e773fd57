/*
 * Defines a task that, given a non-empty first input value, fetches a page, runs the form over it
 * and builds a second parser from a fixed URL combined with that page. appendSize then fills
 * statistics from the first page and adds a size, read from the last extracted piece of the second
 * page, to the block's weight. Configuration and every string come from static tables set up at
 * class load.
 */
package app.ui;

import java.net.URL;

public class UrlPage extends BaseTask {
    private static final String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    private static final String[] headers = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    private static final String[] values = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    private static final String[] names = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    public UrlPage() {
        super(strings[4]);
        setInfo(strings[0], strings[1], strings[3]);
        setHeaders(headers, values, names);
        form.setName(strings[5]);
        setExtraction(0, 0, strings[6], -1);
        // Builds the seven-entry array {0, 2, 8, 0, 0, 0, 0} before the varargs call below passes
        // 2, 8 and 1024.
        short[] flags = new short[7];
        flags[1] = 2;
        flags[2] = 8;
        setFlags(flags);
        setFlags((short) 2, (short) 8, (short) 1024);
        setMarker(strings[2]);
    }

    @Override
    public WebPage loadData() throws Exception {
        int profile = ZonedItem.gradeProfile;
        WebPage result = null;
        String urlInput = getFirstValue();
        // Fetching requires a non-empty first value; otherwise null is returned and the parsers
        // are left as they were.
        if ((profile != 0 || urlInput != null) && urlInput.length() > 0) {
            result = fetch();
            if (DebugFlags.enabled) {
                // In debug mode the fetched page is saved to a file whose name is built from the
                // task label.
                result.saveToFile(strings[8] + getLabel() + strings[9]);
            }
            if (profile != 0 || this.form != null) {
                // parsers[0] comes from the form applied to the fetched page; parsers[1] wraps the
                // same page with the fixed URL, and handleResult sees it before it is stored.
                this.parsers[0] = form.execute(result, this);
                URL url = new URL(strings[7]);
                TextTree parser = new TextTree(new ParameterizedUrl(url.toExternalForm(), result));
                form.handleResult(parser, this);
                this.parsers[1] = parser;
            }
        }
        return result;
    }

    @Override
    protected boolean appendSize(Key request, WebPage[] pages, StatBlock statBlock) throws Exception {
        fillStats(statBlock, ArgUtil.parse(pages[0]));
        // Only the last extracted piece is parsed as a size, and the method returns true whatever
        // the values.
        String[] parts = pages[1].extract(0, 0, strings[10], -1);
        statBlock.weight += NumberParser2.parseSize(parts[parts.length - 1]);
        return true;
    }

    // Single-character literals carry an extra XOR step
    private static char[] toChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            // Uses the same two-step scheme as the other tables: one-character literals get one
            // more XOR before decode.
            chars[0] ^= 0x62;
        }
        return chars;
    }

    // Undoes the rotating XOR applied to the string literals
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
