/*
 * Builds a scraping task for one user, with URLs formed from a shared prefix, the user name and a
 * suffix from the strings table. fetchDocument loads the page and sets hasSession, which
 * handleRequest then reads, so fetchDocument must run first. With a session, handleRequest walks
 * the range backward and sends one parameterised request per key. Without one, recordStats fetches
 * a detail page once and adds its parsed values as stats.
 */
package app.ui;

/**
 * Task that loads a user's page and, when a session is present, requests data
 * for each key of a date range; otherwise it records stats for the range.
 */
public final class SessionTask2 extends BaseTask {

    /**
     * Built once in the static block and read by index everywhere, so the order of its entries
     * must not change.
     */
    private static final String[] strings;
    private static final String[] keys;
    private static final String[] values;

    static {
        strings = new String[]{decryptString(xorChars("")), decryptString(xorChars("")),
                decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
                decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
                decryptString(xorChars("")),
                decryptString(xorChars("")),
                decryptString(xorChars("")), decryptString(xorChars("")),
                decryptString(xorChars("")), decryptString(xorChars(""))};
        // keys and values are parallel four-entry arrays that registerParams and resetParams pair
        // by index, so both must keep the same length.
        keys = new String[]{strings[7], "",
                "", ""};
        values = new String[]{decryptString(xorChars("")), "",
                "", strings[10]};
    }

    private String userName;
    private boolean hasSession;

    public static final void submit() {
        ConfigRegistry.register(new SessionTask2(strings[11], strings[12]));
    }

    public SessionTask2(String name, String user) {
        super(name);
        // Captures the bypass flag before configuration; when ZonedItem.enabled is set, the flag
        // is inverted from this captured value, so each construction in that mode flips it.
        boolean z = TaskFlags.bypass;
        userName = user;
        // Kept in the inherited baseUrl field so that fetchDocument and recordStats can later
        // append strings[0] to it.
        baseUrl = new StringBuilder(strings[3]).append(userName).append("").toString();

        configure(baseUrl, strings[5], strings[4]);
        registerParams(keys, values);
        addSelector(0, strings[1], strings[2]);
        setFlags(new short[]{0, 8, 0, 1024, 0, 4, 2, 0, 0});

        setLink(new StringBuilder(strings[3]).append(userName).append(strings[6]).toString());
        if (ZonedItem.enabled) {
            TaskFlags.bypass = !z;
        }
    }

    @Override
    public WebPage fetchDocument() throws Exception {
        boolean z = TaskFlags.bypass;
        WebPage page = null;
        // A null or empty login returns null with nothing loaded, so callers must handle a null
        // page.
        if ((!z && getLogin() == null) || getLogin().length() <= 0) return page;

        page = loadPage();
        // When bypass is clear and the task's name equals the name that submit passes, a session
        // is assumed; otherwise it is detected from a marker string in the loaded page.
        if (!z && getName().equals(strings[11])) {
            hasSession = true;
        } else {
            hasSession = page.contains(strings[13]);
        }
        // With a session, the page is replaced by a follow-up fetch of baseUrl plus strings[0];
        // without one, the request parameters return to the keys/values defaults.
        if (!z && hasSession) {
            page = client().fetch(new StringBuilder(String.valueOf(baseUrl)).append(strings[0]).toString());
        } else {
            resetParams(keys, values);
        }
        // Without a form the page is returned unchanged; otherwise the form's output on it fills
        // sources[0].
        if (!z && form == null) return page;
        sources[0] = form.execute(page, this);
        return page;
    }

    @Override
    public boolean handleRequest(WebPage page, DateRange range) throws Exception {
        // With the bypass flag set, only the session state is reported.
        if (TaskFlags.bypass) {
            return hasSession;
        }
        if (hasSession) {
            // Runs from range.end back to range.start inclusive, so a three-key range gives up to
            // three requests, newest first, minus any keys shouldFetch rejects.
            for (Key key = range.end; key.isOnOrAfter(range.start); key = key.previous()) {
                if (!shouldFetch(key)) {
                    continue;
                }
                // Resetting the form for each key stops parameters from the previous key carrying
                // over; a fresh timestamp then goes under strings[8].
                form.reset();
                setParam(strings[8], new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());

                setParam("", key.format(""));
                setParam("", key.format(""));
                setParam("", key.format(strings[10]));
                setParam(strings[7], key.format(values[0]));

                WebPage result = client().fetch(withParams(new StringBuilder(strings[3]).append(userName).append(strings[9]).toString()));
                if (DebugFlags.enabled) {
                    ZonedItem.logStep(result, this, "");
                }
                // Each key's response is stored on its own; the method returns true once all keys
                // are handled.
                storeResult(key, result);
            }
        } else {
            return recordStats(page, range);
        }
        return true;
    }

    private boolean recordStats(WebPage page, DateRange range) throws Exception {
        // Stats are gathered only when the task's date falls inside the range; otherwise the range
        // is skipped and the method still reports true.
        boolean ok = range.contains(getDate());
        if (!TaskFlags.bypass) {
            if (ok) {
                // The extracted array is read at indexes 1, 3, 4 and 5, so the page must yield at
                // least six entries.
                String[] parsed = client().fetch(new StringBuilder(String.valueOf(baseUrl)).append(strings[0]).toString()).extract(-1, 0, strings[1], -1);
                StatBlock stats = new StatBlock();
                // Values are added to a fresh StatBlock, so each call contributes one block to
                // addStats; weight alone goes through NumberParser2.
                stats.defenseBonus += NumberParser.parse(parsed[4]);
                stats.attackBonus += NumberParser.parse(parsed[5]);
                stats.speedBonus += NumberParser.parse(parsed[1]);
                stats.weight += NumberParser2.parse(parsed[3]);
                addStats(range, stats);
                return true;
            }
            skip(range);
            ok = true;
        }
        return ok;
    }

    /**
     * Only a one-character input is flipped with a fixed constant before decryptString; inputs of
     * any other length pass through unchanged.
     */
    private static char[] xorChars(String w) {
        char[] arr = w.toCharArray();
        if (arr.length == 1) arr[0] ^= 0x2c;
        return arr;
    }

    // Decodes an obfuscated string constant with a repeating five-value key.
    private static String decryptString(char[] arr) {
        final int len = arr.length;
        for (int i = 0; i < len; i++) {
            arr[i] ^= i % 5 == 0 ? 11 :
                    i % 5 == 1 ? 60 :
                    i % 5 == 2 ? 96 :
                    i % 5 == 3 ? 16 : 44;
        }
        // Interning makes equal constants share one String instance.
        return new String(arr).intern();
    }

}
