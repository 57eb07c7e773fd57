/*
 * Counts qualifying rows on a page into speedBonus before the base class reads the same page into
 * the same block. The constructor sets titles, step and setup text, the value source, a primary
 * rule and flags. A row counts when its first cell holds at least two '/' characters and its
 * second cell differs from a fixed marker. With Endpoint.skipChecks set, every non-empty row
 * counts instead.
 */
package app.ui;

public final class RecordCountRule extends BaseTask {
    private final static String[] placeholders = new String[]{
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars(""))
    };

    private final static String[] sourceKeys = new String[]{
            decode(prepareChars("")), decode(prepareChars(""))
    };

    private final static String[] sourceValues = new String[]{
            decode(prepareChars("")), decode(prepareChars(""))
    };

    public RecordCountRule() {
        super(placeholders[7]);
        beginMcStateRanged(placeholders[4], placeholders[6], placeholders[3]);
        setAltTitle(placeholders[2]);
        addStepText(placeholders[1]);
        setVoSource(sourceKeys, sourceValues);
        setPrimaryRuleIndexed(1, 0, placeholders[0], -3);
        // Nine flag slots are passed, set at indexes 2, 3, 5 and 7; the other five stay 0.
        short[] flags = new short[9];
        flags[2] = 2;
        flags[3] = 4;
        flags[5] = 16;
        flags[7] = 1024;
        addFlags(flags);
        addBits((short) 8);
        addSetupText(placeholders[5]);
    }

    @Override
    protected boolean readPageInto(DateRange range, WebPage page, StatBlock block) throws Exception {
        // The count is added first; the base class then reads the same page into the same block.
        countRecords(page, block);
        return super.readPageInto(range, page, block);
    }

    private void countRecords(WebPage page, StatBlock block) {
        boolean skip = Endpoint.skipChecks;
        // If no rows are found, nothing is counted.
        String[][] rows = page.findRows(1, 0, placeholders[0]);
        if (rows != null) {
            int index = 0;
            // with skipChecks set, the first row is read before the bounds check
            boolean checkEnd = !skip;
            while (true) {
                if (checkEnd && index >= rows.length) {
                    return;
                }

                String[] row = rows[index];
                boolean counted;
                if (skip) {
                    counted = row.length != 0;
                } else {
                    // The length check comes first, so row[1] exists before matchesKind reads it.
                    counted = row.length > 1 && hasNestedPath(row) && matchesKind(row);
                }

                if (counted) {
                    // Each qualifying row adds exactly 1, so speedBonus holds a count here.
                    ++block.speedBonus;
                }

                ++index;
                checkEnd = true;
            }
        }
    }

    private boolean matchesKind(String[] row) {
        return !row[1].equals(placeholders[8]);
    }

    private boolean hasNestedPath(String[] row) {
        // Code 47 is '/'; "a/b" gives 1 and 1, which do not count, while "/a/b" gives 0 and 2,
        // which do.
        return row[0].indexOf(47) != row[0].lastIndexOf(47);
    }

    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x1b;
        }

        return chars;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(char[] buffer) {
        // Each position j is XORed with mask[j % 5]; a single character has already been XORed
        // with 0x1b in prepareChars.
        char[] mask = new char[]{98, 94, 79, 70, 27};

        for (int j = 0; j < buffer.length; ++j) {
            buffer[j] = (char) (buffer[j] ^ mask[j % mask.length]);
        }

        return (new String(buffer)).intern();
    }
}
