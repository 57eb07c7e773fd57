/*
 * Gathers per-day statistics from fetched pages into StatBlock values. The string table is built
 * once at class load, and the constructor and init register category, rules, ranges and flags with
 * the base task. When the second NameMapping option is selected, matchesRecord walks the date
 * range and requests one page per day. For each page, processKey reads bonuses and a weight from
 * the header lines and row values, then hands the block to accumulateStats. Otherwise the base
 * task's matching is used, and sumTotals adds labelled values from a page into an existing block.
 */
package app.ui;

public final class ResultSection extends BaseTask {
    private static final String[] strings;
    /**
     * options[0] supplies the start tag; options[1] selects the per-day mode.
     */
    private static final NameMapping[] options;
    private static final String[] keyNames;
    private static final String[] valueNames;

    static {
        String[] decoded = new String[] {
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
        };
        // Every later lookup goes through this table by index, so the entries must keep this
        // order.
        strings = decoded;

        keyNames = StringUtil.asArray(strings[6]);
        valueNames = StringUtil.asArray(decode(toChars("")));
        options = new NameMapping[] {
            new NameMapping(strings[22], strings[23]),
            new NameMapping(strings[20], strings[21])
        };
    }

    public ResultSection() {
        super(strings[10]);
        this.setCategoryAndRules(strings[13], options);
        this.beginMcStateRanged(strings[12], strings[3], strings[2]);
        this.setAltTitle(strings[11]);
        this.setVoSource(keyNames, valueNames);
        this.addTwoBits((short)8, (short)1024);
    }

    @Override
    public void init() {
        // The start tag is always the first option's name; flags 2 and 4 are added only in per-day
        // mode, before the base init runs.
        this.setStartTag(options[0].getName());
        if (this.matchesType()) {
            this.addTwoBits((short)2, (short)4);
        }
        super.init();
    }

    private boolean matchesType() {
        String timeZone = getSelectedName();
        // Exact, case-sensitive comparison with the second option's name.
        return timeZone.equals(options[1].getName());
    }

    @Override
    public boolean matchesRecord(WebPage page, DateRange range) throws Exception {
        if (this.matchesType()) {
            return this.readRecordRows(page, range);
        } else {
            return super.matchesRecord(page, range);
        }
    }

    private boolean readRecordRows(WebPage page, DateRange range) throws Exception {
        // Walks from the end of the range; the loop stops only once step() carries the day before
        // range.start.
        Key day = range.end;
        while (range.start.isAtOrBefore(day)) {
            if (this.isWithinRange(day)) {
                // Pauses before every request, and one request is made for each day that passes
                // isWithinRange.
                RecordUtils.pause();
                // The per-day id is sent with the page and session ids; processKey also appends it
                // to the labels it searches for.
                String gameId = day.getString(valueNames[0]);
                Param[] params = {
                    new Param(strings[6], gameId),
                    new Param(strings[3], this.getPageId()),
                    new Param(strings[2], this.getSessionId())
                };
                WebPage response = this.getConnection().request(strings[4], params);
                if (DebugFlags.enabled) {
                    ZonedItem.logStep(response, this, "");
                }
                this.processKey(day, response);
            }
            day = day.step();
        }
        // Always reports a match, whatever the responses held.
        return true;
    }

    @Override
    protected boolean processKey(Key key, WebPage page) {
        StatBlock block = new StatBlock();
        String[] statLines = this.getHeaderLines(page);
        // Each label is a fixed prefix plus the day's own value, and the value read is the element
        // right after the one containing the label.
        String attBonusStr = this.findNextValue(statLines, new StringBuilder(strings[15]).append(key.getString(valueNames[0])).toString());
        block.attackBonus = NumberParser.parseInt(attBonusStr);
        String defBonusStr = this.findNextValue(statLines, new StringBuilder(strings[17]).append(key.getString(valueNames[0])).toString());
        block.defenseBonus = NumberParser.parseInt(defBonusStr);
        String goalLabelStr = this.findNextValue(statLines, strings[14]);
        double goalVal = NumberParser2.parseNumber(goalLabelStr);
        String goalRequestStr = this.findNextValue(statLines, new StringBuilder(strings[1]).append(key.getString(strings[16])).toString());
        double goalDenom = NumberParser2.parseNumber(goalRequestStr);
        // Division by zero is guarded: a goal value of 30 over a denominator of 12 gives 2.5, and
        // a denominator of 0 gives 0.0.
        double avgGoals = goalDenom == 0.0 ? 0.0 : goalVal / goalDenom;
        String[] rowText = this.getRowValues(page);
        String[] rowValues = this.collectValues(rowText, key);
        String weightLabel = key.getString(strings[18]);
        String weightStr = this.findNextValue(rowValues, weightLabel);
        // A missing weight label gives the parser an empty string instead of null.
        if (weightStr == null) {
            weightStr = "";
        }
        block.speedBonus = NumberParser.parseInt(weightStr);
        // The weight scales the speed bonus by the average, for example 4 times 2.5 gives 10.0.
        block.weight = block.speedBonus * avgGoals;
        this.accumulateStats(key, block);
        return true;
    }

    private String[] collectValues(String[] rows, Key key) {
        String accum = "";
        // Joins trimmed cells, adding a space before the cell equal to the key's strings[7] value
        // and after the cell equal to its strings[8] value, then splits on spaces. With markers M
        // and N, cells a, M, b, c, N, d give "a MbcN d", which splits into a, MbcN, d.
        for (int i = 0; i < rows.length; i++) {
            String rawCell = rows[i];
            String cell = rawCell.trim();
            if (cell.equals(new StringBuilder(String.valueOf(key.getString(strings[7]))).append("").toString())) {
                accum = new StringBuilder(String.valueOf(accum)).append(" ").toString();
            }
            accum = new StringBuilder(String.valueOf(accum)).append(cell).toString();
            if (cell.equals(new StringBuilder("").append(key.getString(strings[8])).toString())) {
                accum = new StringBuilder(String.valueOf(accum)).append(" ").toString();
            }
        }
        return accum.split(" ");
    }

    private String findNextValue(String[] texts, String label) {
        // Returns the element after the first one containing the label, or null when none contains
        // it.
        for (int i = 0; i < texts.length; i++) {
            String current = texts[i];
            if (current.contains(label)) {
                return texts[i + 1];
            }
        }
        return null;
    }

    @Override
    protected boolean sumTotals(DateRange range, WebPage page, StatBlock block) {
        String dateStr = this.formatDate(range.start, strings[9]);
        String[] lines = this.getHeaderLines(page);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // A line containing strings[1] plus the date adds the next line, parsed as an integer,
            // to speedBonus.
            if (this.matchesLabel(line, dateStr)) {
                int currentSpeedVal = block.speedBonus;
                // Skips the value line so it is not itself tested as a label.
                i++;
                String nextTrim = lines[i].trim();
                int nextSpeedVal = NumberParser.parseInt(nextTrim);
                block.speedBonus = currentSpeedVal + nextSpeedVal;
            } else if (this.hasLabel(line, dateStr)) {
                i++;
                // Only values carrying a '$' are added
                int idx = lines[i].indexOf(36);
                if (idx != -1) {
                    String nextTrim = lines[i].trim();
                    double weightVal = NumberParser2.parseNumber(nextTrim);
                    block.weight += weightVal;
                }
            }
        }
        return true;
    }

    private String[] getHeaderLines(WebPage page) {
        return this.fetchLines(page, strings[19]);
    }

    private String[] getRowValues(WebPage page) {
        return this.fetchLines(page, strings[5]);
    }

    private String[] fetchLines(WebPage page, String klass) {
        // Uses the first element carrying that CSS class.
        Element2 elem = (Element2) page.select(new Selector("." + klass)).get(0);
        return elem.parseAttributes();
    }

    private boolean matchesLabel(String text, String label) {
        return text.contains(new StringBuilder(strings[1]).append(label).toString());
    }

    private boolean hasLabel(String text, String label) {
        // True if either the date or the fixed marker appears; sumTotals checks matchesLabel
        // first, so this catches the remaining labelled lines.
        boolean yes = text.indexOf(label) != -1 || text.indexOf(strings[0]) != -1;
        return yes;
    }

    @Override
    public ParamSet[] getFilters() {
        // Uses the same endpoint and the same page and session params as the per-day requests,
        // without the day id.
        Param[] params = {
            new Param(strings[3], this.getPageId()),
            new Param(strings[2], this.getSessionId())
        };
        return new ParamSet[] {
            new ParamSet(strings[4], params)
        };
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        // Only single-character input gets this extra XOR before decode.
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 0x25);
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int i = 0;
        int len = chars.length;
        while ((len = len) > i) {
            char[] target = chars;
            int index = i;
            char c = target[index];
            int mask = 37;
            // Each character is XORed with a mask that cycles every five positions, and the given
            // array is changed in place.
            switch (i % 5) {
                case 0: mask = 14; break;
                case 1: mask = 95; break;
                case 2: mask = 17; break;
                case 3: mask = 42; break;
                default: mask = 37; break;
            }
            target[index] = (char)(c ^ mask);
            i++;

        }
        return new String(chars).intern();
    }
}
