/*
 * Configures a task that reads dated rows from a page and totals the bonus and weight values of
 * each row whose date range passes inRange. scanRecords turns each row's date field into a
 * DateRange, fills a StatBlock and passes it to accumulateRow. Endpoint.skipChecks changes the
 * path through both methods.
 */
package app.ui;

public final class HistoryTask extends BaseTask {

    private static final String[] names = {
         decodeString("".toCharArray()),
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
           decodeString("".toCharArray()),
      decodeString("".toCharArray()),
    decodeString("".toCharArray())
};

    public HistoryTask() {
        super(names[1]);
        setLabels(names[3], names[5], names[4]);
        setPrimaryRuleNote(names[0]);
        addFlags((short) 2, (short) 4, (short) 8, (short) 1024, (short) 256);
        setDescription(names[2]);
    }

    @Override
    public boolean scanRecords(WebPage page, DateRange ignored) throws Exception {
        boolean zero = Endpoint.skipChecks;
        // Each extracted row is an array of tokens: the date is in token 0 and the values are in
        // tokens 1 to 4 and 6.
        String[][] rows = page.extract(0, 0, names[6]);
        boolean checkEnd = !zero;
        int i = 0;
        // checkEnd makes the loop alternate. A pass with it set only tests i against rows.length
        // and returns true after the last row. The next pass handles row i.
        while (true) {
            if (checkEnd) {
                if (i >= rows.length) return true;
                checkEnd = false;
                continue;
            }
            StatBlock r = new StatBlock();
            String[] tokens = rows[i];
            String date = tokens[0];
            row: {
                // rows whose date field is too short are skipped
                if (!zero) {
                    if (date.length() <= 15) break row;
                    // Only the first 16 characters of the date are kept.
                    date = date.substring(0, 16);
                }
                String[] bits = date.split("");
                if (!zero && bits.length != 2) break row;
                String[] first = bits[0].split("");
                int iA = NumberParser.parseDigit(first[0]);
                int iB = NumberParser.parseDigit(first[1]);
                String[] second = bits[1].split("");
                int iA2 = NumberParser.parseDigit(second[0]);
                int iB2 = NumberParser.parseDigit(second[1]);
                // The year token is added to 2000, so 24 becomes 2024.
                int year = NumberParser.parseDigit(second[2]) + 2000;
                int startYear = iA;
                int startMonth = iA2;
                if (!zero) {
                    // a start month after the end month belongs to the previous year
                    startYear = iA > iA2 ? year - 1 : year;
                    startMonth = iA;
                }
                // Example: first part 11 and 20, second part 2, 5 and 24 gives Key.of(2023, 11,
                // 20) to Key.of(2024, 2, 5).
                DateRange dr = new DateRange(Key.of(startYear, startMonth, iB), Key.of(year, iA2, iB2));
                if (!zero) {
                    if (inRange(dr)) {
                        // Values are set only for ranges that pass inRange, and token 5 is never
                        // read.
                        r.rangeBonus = NumberParser.parseDigit(tokens[1]);
                        r.speedBonus = NumberParser.parseDigit(tokens[2]);
                        r.attackBonus = NumberParser.parseDigit(tokens[3]);
                        r.defenseBonus = NumberParser.parseDigit(tokens[4]);
                        r.weight = NumberParser2.parseAmount(tokens[6]);
                        accumulateRow(dr, r);
                    }
                } else {
                    accumulateRow(dr, r);
                }
            }
            i++;
            checkEnd = true;
        }
    }

    @Override
    public boolean inRange(DateRange gate) {
        Key listed = getToday().offset(-1, 0, 0);
        boolean inside = gate.start.isBefore(listed);
        if (!Endpoint.skipChecks) {
            // With checks on, a range starting before the cutoff is rejected and any other range
            // goes to the base class. With skipChecks set, the cutoff test alone decides.
            if (inside) return false;
            inside = super.inRange(gate);
        }
        return inside;
    }

    /**
     * Each char is XORed with entry i mod 5 of the key and the string is interned. The array
     * passed in is overwritten.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            chars[i] = (char) (chars[i] ^ new int[] { 95, 38, 47, 57, 87 }[i % 5]);
        }
        return new String(chars).intern();
    }
}
