/*
 * Fetches one page and runs the task's form on it twice with different arguments, giving two
 * responses. processPair parses both responses into one shared map of StatBlocks keyed by a parsed
 * Key, then passes that map to applyScores. Config2.mode controls which date ranges are eligible
 * and which columns parseEntries adds up. The label and source tables are decoded once at class
 * load by the XOR helpers at the bottom.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class PairTask extends BaseTask {

    private static final String[] sourceNames;

    private static final String[] sourceUnits;

    private static final String[] sourceMeta;

    private final static String[] labels;

    static {
        labels = new String[] {
                decodeString(toXorChars("")), // [0]
                decodeString(toXorChars("")), // [1]
                decodeString(toXorChars("")), // [2]
                decodeString(toXorChars("")), // [3]
                decodeString(toXorChars("")), // [4]
                decodeString(toXorChars("")), // [5]
                decodeString(toXorChars("")), // [6]
                decodeString(toXorChars("")), // [7]
                decodeString(toXorChars("")), // [8]
                decodeString(toXorChars("")), // [9]
                decodeString(toXorChars("")), // [10]
                decodeString(toXorChars("")), // [11]
                decodeString(toXorChars("")), // [12]
                decodeString(toXorChars("")), // [13]
                decodeString(toXorChars("")), // [14]
                decodeString(toXorChars("")), // [15]
                decodeString(toXorChars(""))  // [16]
        };

        sourceNames = new String[] {
                decodeString(toXorChars(""))
        };
        sourceUnits = new String[] {
                decodeString(toXorChars(""))
        };
        sourceMeta = new String[] {
                decodeString(toXorChars(""))
        };
    }

    /**
     * The labels array must be filled before the constructor runs, and the static initializer
     * guarantees this.
     */
    public PairTask() {
        super(labels[13]);
        setName(labels[9]);
        setFieldNames(labels[10], labels[11], labels[12]);
        setSourceTriple(sourceNames, sourceUnits, sourceMeta);
        addThreeBits((short) 0x0004, (short) 0x008, (short) 0x0400);
        setDescription(labels[8]);
    }

    @Override
    public WebPage loadData() throws Exception {
        prepare();
        WebPage webPage = getSite().fetch(labels[15]);
        // The argument added just before each execute separates the two runs. This order puts the
        // labels[16] run in sources[0] and the labels[14] run in sources[1].
        form.addArgs(new String[] { labels[16] });
        sources[0] = form.execute(webPage, this);
        form.addArgs(new String[] { labels[14] });
        sources[1] = form.execute(webPage, this);
        return webPage;
    }

    @Override
    public boolean isEligible(DateRange range) {
        boolean f;
        if (Config2.mode == 0) {
            boolean only1 = range.start.isBefore(Key.of(2011, 9, 1));
            if (only1) {
                return false;
            }

            f = super.isEligible(range);
        } else {
            f = range.start.isBefore(Key.of(2011, 9, 1));
        }
        return f;
    }


    @Override
    protected boolean processPair(DateRange range, WebPage[] response)
            throws Exception {
        // One map is shared so that rows with the same key in both responses add into the same
        // StatBlock. The non-short-circuit & makes the second response get parsed even if the
        // first returns false.
        HashMap map = new HashMap<>();
        boolean f = parseEntries(response[0], map)
                & parseEntries(response[1], map);

        applyScores(range, map);
        return f;
    }

    private boolean parseEntries(WebPage document, Map map) throws ParseException {
        boolean fs = Config2.mode == 0;
        String response = document.getText();
        String[] parts;
        try {
            // If the labels[4] marker is missing, indexOf gives -1 and substring throws. The catch
            // treats that as success and adds nothing to the map.
            parts = response
                    .substring(0, response.indexOf(labels[4])).split("");
        } catch (StringIndexOutOfBoundsException e) {
            return true;
        }

        // Column positions come from the header parts, once per response. points_index is optional
        // and is checked for -1 below; weight_index is used without that check.
        int meansIndex   = RecordUtils.indexOfString(parts, labels[3]);
        int points_index = RecordUtils.indexOfString(parts, labels[2]);
        int weight_index = RecordUtils.indexOfString(parts, labels[0]);
        String[] rows = StringUtil.substringBetween(response, labels[1],
                labels[7]).split(labels[6]);
        // Only the first row loses its leading character, because the row text starts right after
        // the labels[1] marker.
        rows[0] = rows[0].substring(1);

        for (int y = 0; y < rows.length; y++) {
            String[] cells = StringUtil.removeAll(StringUtil.removeQuotes(""
                    + rows[y] + ""), "").split("");
            // Each row's first cell is parsed with labels[5] as its format. The StatBlock for that
            // key is then fetched from the shared map or created in it.
            StatBlock score = CacheLookup.getOrCreate(map,
                    Key.parse(cells[0], labels[5]));
            score.defenseBonus += NumberParser.parseCount(cells[meansIndex]);
            // Outside mode 0, only defenseBonus is added up. The speed and weight columns are read
            // only in mode 0.
            if (!fs) {
                continue;
            }
            if (points_index != -1) {
                score.speedBonus += NumberParser.parseCount(
                        cells[points_index]);
            }
            score.weight += NumberParser2.parseValue(
                    cells[weight_index]);
        }

        return true;
    }


    /**
     * XORs only one-character input, here with 0x22; all other input is returned unchanged as a
     * fresh array.
     */
    private static char[] toXorChars(String fakePwd) {
        char[] chars = fakePwd.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (((int) chars[0]) ^ 0x22);
        }
        return chars;
    }

    /**
     * Key entries cycle by i % 5. A one-char input, already flipped by toXorChars, is XORed
     * overall with 0x22 ^ 0x52 = 0x70.
     */
    private static String decodeString(char[] password) {
        final char[] xorcodes = new char[] {
                0x52, 0x74, 0x1c, 0x32, 0x22
        };

        char[] result = password;
        for (int i = 0, j = result.length; i < j; i++) {
            char c = result[i];
            result[i] = (char) (c ^ (xorcodes[i % 5]));
        }
        return new String(result).intern();
    }

}
