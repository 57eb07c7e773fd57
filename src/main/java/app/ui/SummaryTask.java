package app.ui;

/**
 * Builds a summary from two views of one page. createTables opens both frames and stores a parsed
 * view of each in parsers. processRows walks the gate's keys backward, selects rows from both
 * views for each key and merges them. matchRow reads the totals from the first view and the weight
 * from the second. createTables must run before processRows, because processRows reads parsers[0]
 * and parsers[1].
 */
public final class SummaryTask extends BaseTask {

    private static final String[] names = {
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
      decodeString(decodeChars("")),
        decodeString(decodeChars("")),
         decodeString(decodeChars("")),
      decodeString(decodeChars("")),
       decodeString(decodeChars("")),
     decodeString(decodeChars("")),
        decodeString(decodeChars("")),
         decodeString(decodeChars("")),
       decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    decodeString(decodeChars(""))
    };

    private static final String[] keysA = new String[]{
        decodeString(decodeChars("")),
         decodeString(decodeChars("")),
           decodeString(decodeChars(""))
    };

    private static final String[] keysB = new String[]{
         decodeString(decodeChars("")),
          decodeString(decodeChars("")),
           decodeString(decodeChars(""))
    };

    private static final String[] keysC = new String[]{
           decodeString(decodeChars("")),
         decodeString(decodeChars("")),
          decodeString(decodeChars(""))
    };

    private static final String[] keysD = new String[]{
           decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    public SummaryTask() {
        super(names[7]);
        setLabels(names[8], names[6], names[5]);
        setAltTitle(names[4]);
        setSourcePair(keysA, keysB);
        addFlags((short) 2, (short) 4, (short) 8, (short) 1024);
    }

    @Override
    public WebPage createTables() throws Exception {
        boolean u = Endpoint.skipChecks;
        WebPage page = super.loadPage();
        // Both frames are opened from the same loaded page with the task's client. The first is
        // run through form and the second is wrapped in a TextTree found by keysC[0].
        WebPage infoView = page.findFrame(names[12]).open(getClient());
        if (!u) {
            if (DebugFlags.enabled) ZonedItem.logStep(infoView, this, names[9]);
            parsers[0] = form.execute(infoView, this);
        }
        WebPage detailView = page.findFrame(names[11]).open(getClient());
        if (!u) {
            if (DebugFlags.enabled) ZonedItem.logStep(detailView, this, names[10]);
            parsers[1] = new TextTree(detailView.findByClass(keysC[0]));
        }
        return page;
    }

    @Override
    public boolean processRows(WebPage page, DateRange gate) throws Exception {
        boolean u = Endpoint.skipChecks;
        Key key = gate.end;
        boolean checkBound = !u;
        // The walk starts at gate.end and steps back with previous(). It returns true once the key
        // falls before gate.start, so a gate whose end precedes its start fetches nothing.
        while (true) {
            int count;
            if (checkBound) {
                if (!key.isBefore(gate.start)) {
                    checkBound = false;
                    continue;
                }
                count = 1;
                if (!u) {
                    return true;
                }
            } else {
                // Keys for which hasMore is false skip selection and merging but still step back.
                count = hasMore(key) ? 1 : 0;
            }
            rows: {
                if (!u) {
                    if (count == 0) {
                        break rows;
                    }
                    Logger.mark();
                    // Two slots are needed, one for each stored view.
                    count = 2;
                }
                WebPage[] parsers = new WebPage[count];
                // Each view is filtered for the current key with its own pair of key arrays: keysA
                // and keysB for the first view, keysC and keysD for the second.
                parsers[0] = selectRows(this.parsers[0], key, keysA, null, keysB);
                boolean debug = DebugFlags.enabled;
                if (!u) {
                    if (debug) ZonedItem.logStep(parsers[0], this, "");
                    parsers[1] = selectRows(this.parsers[1], key, keysC, null, keysD);
                    debug = DebugFlags.enabled;
                }
                if (!u) {
                    if (debug) ZonedItem.logStep(parsers[1], this, "");
                    // Both selections for the key are merged only after both have been filled.
                    mergeRows(key, parsers);
                }
            }
            key = key.previous();
            checkBound = true;
        }
    }

    @Override
    protected WebPage applyFilter(HttpFetcher f, WebPage page) throws Exception {
        boolean u = Endpoint.skipChecks;
        boolean debug = DebugFlags.enabled;
        WebPage pr = page;
        if (!u) {
            if (debug) ZonedItem.logStep(page, this, names[3]);
            // With checks on, the page reached through the names[1] link, not the page passed in,
            // goes to the base filter.
            pr = page.findLink(names[1]).load(f);
            debug = DebugFlags.enabled;
        }
        if (debug) ZonedItem.logStep(pr, this, names[2]);
        return super.applyFilter(f, pr);
    }

    /**
     * Returns true only when both reads succeed, and the count read is skipped if the totals read
     * fails. With skipChecks set, only the totals result is returned.
     */
    protected boolean matchRow(WebPage[] t, StatBlock e) throws Exception {
        boolean u = Endpoint.skipChecks;
        boolean r1 = readTotals(t[0], e);
        if (!u) {
            if (r1) {
                r1 = readCount(t[1], e);
                if (r1) return true;
            }
            r1 = false;
        }
        return r1;
    }

    @Override
    protected boolean readTotals(WebPage q, StatBlock r) {
        String[] split = q.getParts();
        int i2 = RecordUtils.indexOfString(split, names[14]);
        // Each value is the token right after its label, and it is added to what the StatBlock
        // already holds.
        r.attackBonus += NumberParser.parseDigit(split[i2 + 1]);

        int i1 = RecordUtils.indexOfString(split, names[13]);
        r.defenseBonus += NumberParser.parseDigit(split[i1 + 1]);

        int i = RecordUtils.indexOfString(split, names[15]);
        r.speedBonus += NumberParser.parseDigit(split[i + 1]);
        return true;
    }

    private boolean readCount(WebPage in, StatBlock out) {
        String[] segments = in.getParts();
        int index = RecordUtils.indexOfString(segments, names[0]);
        String chunk = segments[index + 1];
        // Only the text before the first '(' in the token after the label is parsed. For example,
        // a token "12 (3)" yields the amount from "12 ".
        out.weight += NumberParser2.parseAmount(StringUtil.substringBefore(chunk, '('));
        return true;
    }
    /**
     * Single-char input is XORed with 84 first, then every char goes through the five-value cycle
     * in decodeString.
     */
    private static char[] decodeChars(String raw) {
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 84;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            chars[i] = (char) (chars[i] ^ new int[] { 96, 103, 20, 24, 84 }[i % 5]);
        }
        return new String(chars).intern();
    }
}
