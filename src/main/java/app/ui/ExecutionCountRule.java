/*
 * Configures a page-reading task through base-class setup calls in the constructor, then gathers
 * one statistics record per date range from two loaded pages. process builds two addresses from
 * the range's start month and year, passes each loaded page into the same StatBlock through
 * readPageInto, and stores that block once. parsePage handles a single page: in mode 0 it either
 * applies the configured token definitions or resolves a row with the primary rule. When no row is
 * found, the page is accepted only if altMode is set or extraText appears in it; otherwise it
 * fails with an exception.
 */
package app.ui;

public final class ExecutionCountRule extends BaseTask {
    private final static String[] placeholders = new String[]{
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars(""))
    };

    private final static String[] sourceKeys = StringUtil.asArray(decode(prepareChars("")), decode(prepareChars("")));
    private final static String[] sourceValues = StringUtil.asArray(decode(prepareChars("")), decode(prepareChars("")));

    public ExecutionCountRule() {
        super(placeholders[7]);
        beginMcStateRanged(placeholders[8], placeholders[6], placeholders[5]);
        addStepValue(placeholders[10]);
        addStepValue(placeholders[11]);
        setVoSource(sourceKeys, sourceValues);
        setPrimaryRuleIndexed(-2, 0, placeholders[9], -2);
        // Six flag slots are passed, and only slot 3 is set, to 1024; the others stay 0.
        short[] flags = new short[6];
        flags[3] = 1024;
        addFlags(flags);
    }

    protected void normalizeTail(String[] row) {
        // Rewrites the third cell from the end in place, so a row of length 5 has index 2 changed
        // before readRow and readRowExtra read it.
        row[row.length - 3] = StringUtil.removeAll(row[row.length - 3], "");
    }

    @Override
    public boolean process(WebPage page, DateRange range) throws Exception {
        StatBlock stats = new StatBlock();
        // Each address is a prefix, then the start month, a separator, the start year and a
        // suffix; the two loads differ only in their prefix.
        readPageInto(range, getLoader().load(new StringBuilder(placeholders[15]).append(range.start.month).append(placeholders[14]).append(range.start.year).append(placeholders[13]).toString()), stats);
        readPageInto(range, getLoader().load(new StringBuilder(placeholders[12]).append(range.start.month).append(placeholders[14]).append(range.start.year).append(placeholders[13]).toString()), stats);
        // Storing happens once, after both pages have added to the shared block, so the stored
        // record holds totals from both.
        storeStats(range, stats);
        return true;
    }

    @Override
    protected boolean parsePage(WebPage page, StatBlock block) throws Exception {
        // The mode is read once; any non-zero mode skips the start tag, the token definitions and
        // the configuration checks below.
        int mode = Config2.mode;
        if (mode == 0) {
            if (startTag != null) {
                // Every later check, including the extraText search, runs on the page returned
                // here rather than on the one passed in.
                page = applyStartTag(page);
            }
        }

        if (mode == 0) {
            if (tokenDefs != null) {
                // A page that contains extraText is accepted without applying any token
                // definition.
                if (extraText != null && page.contains(extraText)) {
                    return true;
                }

                int index = 0;

                // Definitions are applied in array order, all to the same block.
                while (index < tokenDefs.length) {
                    tokenDefs[index].apply(this, block, page);
                    ++index;
                }

                return true;
            }

            if (primaryRule == null) {
                throw new RuntimeException(getName() + placeholders[4]);
            }

            if (tokenSet == null) {
                throw new RuntimeException(getName() + placeholders[1]);
            }
        }

        // Rows are resolved even in non-zero mode, but that mode returns altMode without reading
        // them.
        String[] row = this.primaryRule.resolveRows(page);
        if (mode != 0) {
            return altMode;
        }

        if (row != null) {
            normalizeTail(row);
            readRow(block, row);
            readRowExtra(block, row);
            return true;
        }

        if (altMode) {
            return true;
        }

        if (extraText == null) {
            if (DebugFlags.enabled) {
                try {
                    // When saving the page fails, the error is only logged, so the exception below
                    // is still thrown.
                    page.saveToFile(FileUtils.sanitizeFileName(getName()) + placeholders[2]);
                } catch (Throwable e) {
                    Log.error(e);
                }
            }

            throw new RuntimeException(getName() + placeholders[0]);
        }

        // Without a row, a page that contains extraText is accepted.
        if (!page.contains(extraText)) {
            if (DebugFlags.enabled) {
                try {
                    page.saveToFile(FileUtils.sanitizeFileName(getName()) + placeholders[2]);
                } catch (Throwable e) {
                    Log.error(e);
                }
            }

            throw new RuntimeException(getName() + placeholders[3]);
        }

        return true;
    }

    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        // Only single-character strings get this extra XOR before decode applies its mask; longer
        // ones pass through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x1d;
        }

        return chars;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(char[] buffer) {
        // Position j is XORed with mask[j % 5], so position 7 uses mask[2]; intern returns the
        // pooled instance of the result.
        char[] mask = new char[]{106, 124, 125, 46, 29};

        for (int j = 0; j < buffer.length; ++j) {
            buffer[j] = (char) (buffer[j] ^ mask[j % mask.length]);
        }

        return (new String(buffer)).intern();
    }
}
