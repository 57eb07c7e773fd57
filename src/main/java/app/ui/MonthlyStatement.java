/*
 * Loads per-month statement data for a date range. When the current month is 0 to 4 months after
 * the range start, loadReport fetches one page indexed by that distance and hands it to
 * handleRequest. Otherwise it steps back one month at a time from the range end, fetches a page
 * for each month that shouldFetch accepts, and passes it to processKey. applyRow maps one row of a
 * month's page onto a StatBlock through FieldMapping.applyEach, using the nine codes in outFlags.
 */
package app.ui;

import java.io.IOException;

public final class MonthlyStatement extends BaseTask {

    private static final String[] labels = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")) };

    private static final String[] fields = StringUtil.asArray(decode(prepare("")));

    /**
     * Built from labels, so it must stay declared after labels, since static fields initialize in
     * declaration order.
     */
    private static final String[] values = StringUtil.asArray(labels[3]);

    /**
     * inFlags and outFlags each hold nine codes. The row read in applyRow must have exactly nine
     * cells, or FieldMapping.applyEach throws.
     */
    private static final short[] inFlags = { 1, 0, 8, 0, 0, 8, 0, 0, 1024 };

    private static final short[] outFlags = { 0, 0, 8, 0, 0, 8, 0, 1024, 0 };

    public static final void register() {
        ConfigRegistry.register(new MonthlyStatement(labels[0]));
    }

    protected MonthlyStatement(String name) {
        super(name);
        setKeyName(labels[4]);
        setDuration(TimeUtils.hoursToMillis(4L));
        beginMcStateRanged(labels[5], labels[1], labels[2]);
        setValueSourcePair(fields, values);
        setSecondaryRule(1, 0, labels[6]);
        setPatternAndParse(labels[3], inFlags);
    }

    @Override
    public ParamSet[] getSchemas() {
        return new ParamSet[] {
                new ParamSet(labels[5],
                        new Param[] { new Param(labels[1], keyDefaults()),
                                new Param(labels[2], valueDefaults()),
                                new Param(labels[12], labels[11]) }),
                new ParamSet(labels[13]) };
    }

    @Override
    public boolean loadReport(WebPage p, DateRange r) throws Exception {
        boolean b = Endpoint.skipChecks;
        Key k = currentKey();
        // Month distance from range start to the current key. A start in month 11 and a current
        // key in month 2 of the next year give 12 + (2 - 11) = 3, which takes the single-fetch
        // path. A distance of 5 or more, or below 0, falls through to the loop.
        int dist = (k.year - r.start.year) * 12 + (k.month - r.start.month);
        int distt = dist;
        if (!b && distt >= 0) {
            int markerDistt = distt;
            if (markerDistt <= 4) {
                handleRequest(r, engine().fetch(
                        new StringBuilder(labels[9]).append(dist).toString(), p));
                return true;
            }
        }
        Key cur = r.end;
        boolean increment = !b;
        while (true) {
            if (increment) {
                // The loop stops once cur is no longer after r.start, so the start month itself is
                // never fetched.
                if (!cur.isAfter(r.start)) break;
                increment = false;
            }
            else {
                if (shouldFetch(cur) && !b) {
                    try {
                        processKey(cur, engine().fetch(new StringBuilder(labels[10]).append(
                                formatDate(cur, labels[3])).toString(), p));
                    }
                    catch (IOException err) {
                        Log.log(err);
                        applyStats(cur, new app.ui.StatBlock());
                    }
                }
                cur = cur.previous();
                increment = true;
            }
        }
        return true;
    }

    @Override
    protected boolean applyRow(Key cur, WebPage p, StatBlock st) {
        boolean b = Endpoint.skipChecks;
        // The row is applied only if the page contains cur's date in the labels[8] format; with
        // skipChecks false the method returns true either way.
        boolean dateOnly = p.containsText(formatDate(cur, labels[8]));
        if (!b && dateOnly) {
            String[] entries = p.rowTextsAt(-1, 0, labels[7], -1);
            FieldMapping.applyEach(this, st, entries, outFlags);
        }
        return !b || dateOnly;
    }

    // Single-character constants get an extra XOR before the main unmasking.
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5f;
        }
        return chars;
    }

    // String constants are stored masked with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 73;
                break;
            case 1:
                key = 77;
                break;
            case 2:
                key = 102;
                break;
            case 3:
                key = 68;
                break;
            default:
                key = 95;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
