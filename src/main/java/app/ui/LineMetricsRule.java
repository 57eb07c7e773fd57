/*
 * Gathers statistics from three pages: the one returned by the base loadPage and two more produced
 * by running a form against it, each with one extra parameter. matchAll parses the first page
 * element by element, then adds line totals from the second page and branch totals from the third,
 * and a page returning false stops the pages after it. parsePage sorts labelled cells into bonus
 * fields of the StatBlock and, when no weight label is seen, takes the weight from a value lookup
 * instead. Endpoint.skipChecks switches every step to a looser path without the marker and label
 * checks.
 */
package app.ui;

public final class LineMetricsRule extends BaseTask {
    private final static String[] placeholders = new String[]{
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars(""))
    };

    private final static String[] sourceKeys = StringUtil.asArray(decode(prepareChars("")));
    private final static String[] sourceValues = StringUtil.asArray(decode(prepareChars("")));

    public LineMetricsRule() {
        super(placeholders[9]);
        beginMcStateRanged(placeholders[5], placeholders[7], placeholders[10]);
        setAltTitle(placeholders[8]);
        addStepCode(placeholders[11]);
        setVoSource(sourceKeys, sourceValues);
        Logger.logPair(placeholders[4], placeholders[6]);
        addFlags((short) 2, (short) 4, (short) 8, (short) 16, (short) 1024);
    }

    @Override
    public WebPage loadPage() throws Exception {
        WebPage page = super.loadPage();
        // The form runs twice on the same page, giving two separate sources, each with its own
        // parameter.
        sources[1] = form.execute(page, this);
        sources[1].setParameter(placeholders[0], placeholders[3]);
        sources[2] = form.execute(page, this);
        sources[2].setParameter(placeholders[1], placeholders[2]);
        return page;
    }

    protected boolean matchAll(WebPage[] pages, StatBlock statBlock) throws Exception {
        boolean skip = Endpoint.skipChecks;
        // With skipChecks set, only the first page is parsed and its result is returned unchanged;
        // otherwise the result is true only when all three pages return true.
        boolean matched = parsePage(pages[0], statBlock);
        if (skip) {
            return matched;
        }
        if (matched) {
            matched = addLineTotals(pages[1], statBlock);
            if (skip) {
                return matched;
            }
            if (matched) {
                matched = addBranchTotals(pages[2], statBlock);
                if (skip) {
                    return matched;
                }
                if (matched) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean addLineTotals(WebPage codeSource, StatBlock hp) {
        // A page containing this marker counts as a match and adds nothing.
        if (!Endpoint.skipChecks && codeSource.contains(placeholders[14])) {
            return true;
        }
        String[] values = codeSource.findRow(0, placeholders[12]);
        // The row found by the label needs at least four cells; cells 2 and 3 feed defense and
        // attack.
        hp.defenseBonus += NumberParser.parse(values[2]);
        hp.attackBonus += NumberParser.parse(values[3]);
        return true;
    }

    private boolean addBranchTotals(WebPage codeSource, StatBlock hp) {
        // Same row layout as the line totals but a different marker; both add into the same two
        // fields, so the stored values are their sum.
        if (!Endpoint.skipChecks && codeSource.contains(placeholders[13])) {
            return true;
        }
        String[] values = codeSource.findRow(0, placeholders[12]);
        hp.defenseBonus += NumberParser.parse(values[2]);
        hp.attackBonus += NumberParser.parse(values[3]);
        return true;
    }

    @Override
    protected boolean parsePage(WebPage page, StatBlock block) {
        boolean skip = Endpoint.skipChecks;
        int found = 0;
        // The second argument is passed as true to select.
        Element[] elements = (Element[]) page.select(Element.type(), true);
        int index = 0;
        // with skipChecks set, the first element is read before the bounds check
        boolean checkEnd = !skip;
        while (true) {
            if (checkEnd && index >= elements.length) {
                int result = found;
                if (!skip) {
                    if (result == 0) {
                        // Without a weight label on any element, the weight comes from the first
                        // value found for the label.
                        block.weight += NumberParser2.parse(page.findValue(0, placeholders[12], -1));
                    }

                    // Forced to 1, so with skipChecks off this method returns true even when
                    // nothing matched.
                    result = 1;
                }

                // With skipChecks set, found is the cell count of the last element read, so 3
                // cells give true and 2 give false.
                return (result & 1) != 0;
            }

            String[] cells = elements[index].getValues();
            if (skip) {
                found = cells.length;
                block.weight += NumberParser2.parse(cells[1]);
            } else if (cells != null && cells.length > 1) {
                if (cells[0].equals(placeholders[20])) {
                    // Only the text before the first space of the value cell is parsed, so a value
                    // such as "12 items" adds 12.
                    block.defenseBonus += NumberParser.parse(StringUtil.substringBefore(cells[1], ' '));
                } else if (cells[0].equals(placeholders[16]) || cells[0].equals(placeholders[15])) {
                    block.speedBonus += NumberParser.parse(StringUtil.substringBefore(cells[1], ' '));
                } else if (cells[0].equals(placeholders[17])) {
                    block.luckBonus += NumberParser.parse(StringUtil.substringBefore(cells[1], ' '));
                } else if (cells[0].equals(placeholders[19]) || cells[0].startsWith(placeholders[18])) {
                    found = 1;
                    block.weight += NumberParser2.parse(cells[1]);
                }
            }

            ++index;
            checkEnd = true;
        }
    }

    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            // A single character is XORed here with 0x65 before decode applies its own mask.
            chars[0] ^= 0x65;
        }

        return chars;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(char[] buffer) {
        char[] mask = new char[]{49, 123, 96, 40, 101};

        for (int j = 0; j < buffer.length; ++j) {
            buffer[j] = (char) (buffer[j] ^ mask[j % mask.length]);
        }

        return (new String(buffer)).intern();
    }
}
