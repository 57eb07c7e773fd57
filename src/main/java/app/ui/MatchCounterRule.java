/*
 * A MemberSpec rule that records in matched whether accept succeeded through its own date tests.
 * acceptRow then takes any key in the span reaching 20 steps back from key(). Because acceptRow
 * reads that state, accept must run first. countMatches fetches a page for this rule's URL and
 * first value, fills a form from the update entry, and submits it. It then counts result rows
 * whose one column equals a label and whose other column is one of the fallback names.
 */
package app.ui;

final class MatchCounterRule extends MemberSpec {
    /**
     * Set true only when both of accept's own tests pass; any other non-debug path resets it to
     * false.
     */
    private boolean matched = false;

    /**
     * Position-indexed strings used by countMatches: URL part, form name, table key, column
     * headers, the value to match and the exception text.
     */
    private static final String[] labels = {
            decodeString(xorSeed("")),
            decodeString(xorSeed("")),
            decodeString(xorSeed("")),
            decodeString(xorSeed("")),
            decodeString(xorSeed("")),
            decodeString(xorSeed("")),
            decodeString(xorSeed("")),
            decodeString(xorSeed(""))
    };
    private static final String[] fallbackNames = {
            decodeString(xorSeed("")),
            decodeString(xorSeed(""))
    };

    public MatchCounterRule(String primaryName, String secondaryName, OutputToken[] tokens) {
        super(primaryName, secondaryName, tokens);
        setFlags((short)8, (short)1024);
    }

    @Override
    public boolean accept(DateRange dates) {
        boolean b = CookieRule.debugMode;
        // With debug mode on, this containment test alone is the answer and matched is left
        // untouched.
        boolean result = dates.contains(key());
        if (!b) {
            if (result) {
                result = RecordUtils.matchesDate(this, dates);
                if (b) return result;
                if (result) {
                    matched = true;
                    return true;
                }
            }
            matched = false;
            // When either own test fails, the parent's rule decides.
            result = super.accept(dates);
        }
        return result;
    }

    @Override
    public boolean acceptRow(Key key) {
        boolean b = CookieRule.debugMode;
        Key pk = key();
        // The window runs from 20 steps before key() up to key(); with matched set, a row key
        // inside it is accepted outright, otherwise the parent decides.
        DateRange temp = new DateRange(pk.shift(-20), pk);
        boolean result = matched;
        if (!b)
        {
            if (result)
            {
                result = temp.contains(key);
                if (b) return result;
                if (!b) {
                    if (result) return true;
                    result = super.acceptRow(key);
                }


            } else result = super.acceptRow(key);
        }
        return result;
    }

    @Override
    protected boolean countMatches(Key updateEntry, WebPage[] documents, StatBlock stats) throws Exception {
        boolean b = CookieRule.debugMode;
        String search = getUrl() + labels[3] + getFirstValue();
        WebPage doc = element().fetch(search);
        if (DebugFlags.enabled) ZonedItem.logStep(doc,this, "");
        AttributeMap pto = doc.findForm(labels[4]);
        // The same three update-entry fields fill both the owner and the description fields of the
        // form.
        pto.setAttributeValue(ownerNames[0], updateEntry.getField(extraNames[0]));
        pto.setAttributeValue(ownerNames[1], updateEntry.getField(extraNames[1]));
        pto.setAttributeValue(ownerNames[2], updateEntry.getField(extraNames[2]));

        pto.setAttributeValue(descNames[0], updateEntry.getField(extraNames[0]));
        pto.setAttributeValue(descNames[1], updateEntry.getField(extraNames[1]));
        pto.setAttributeValue(descNames[2], updateEntry.getField(extraNames[2]));
        // Submitting replaces doc with the response page that holds the result table.
        doc = loadPage(pto.execute(this.element()));
        if (!b) {
            if (DebugFlags.enabled) ZonedItem.logStep(doc, this, "");
        }
        String[][] outputTable = doc.findTable(0, 0, labels[2]);
        if (!b) {
            // A missing result table stops the count with an exception naming this class.
            if (outputTable == null) throw new Exception(getClass() + labels[5]);
        }

        // indexOfString gives -1 for an absent header; the loop needs the first two headers, while
        // price is optional.
        int authIndex = RecordUtils.indexOfString(outputTable[0], labels[7]);
        int rostIndex = RecordUtils.indexOfString(outputTable[0], labels[6]);
        int priceIndex = RecordUtils.indexOfString(outputTable[0], labels[0]);

        if (b) return true;

        if (authIndex != -1 && rostIndex != -1) {
            for (int a = 0, y = outputTable.length; a < y; a++) {
                String[] row = outputTable[a];
                if (labels[1].equals(row[authIndex])
                        && RecordUtils.indexOfString(fallbackNames, row[rostIndex]) != -1) {
                    // Each qualifying row adds one here and, when a price column exists, its
                    // parsed price to weight.
                    stats.speedBonus += 1;
                    if (priceIndex != -1) stats.weight += NumberParser2.parse(row[priceIndex]);
                }
            }
        }

        // The parent's count then runs with the same stats object.
        return super.countMatches(updateEntry, documents, stats);
    }

    
    /**
     * Only a one-character seed is changed, by XOR with 11; other lengths pass through as they
     * are.
     */
    private static char[] xorSeed(String seed) {
        char[] data = seed.toCharArray();
        if (data.length == 1) data[0] ^= (11);
        return data;
    }

    /**
     * XORs each character in place with a key that repeats every five positions, then interns the
     * result.
     */
    private static String decodeString(char[] data) {
        for (int x = 0, y = data.length; x < y; x++) data[x] ^= (x % 5 == 0 ? 90 : x % 5 == 1 ? 103 : x % 5 == 2 ? 76 : x % 5 == 3 ? 31 : 11);
        return new String(data).intern();
    }
}
