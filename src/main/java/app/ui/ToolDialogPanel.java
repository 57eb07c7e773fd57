/*
 * Configures a TimedSetting panel in its constructor from static string tables, runs each run body
 * under one shared lock, and can pad the map before the superclass filter sees it. At class load,
 * platformName is picked by testing LicenseManager.getVersion() against a prefix, and platformCode
 * is its parsed form. applyFilter calls fillParents only when Flags3.flagValue is zero and the
 * current version code is at most platformCode, then delegates to the superclass in every case.
 */
package app.ui;

import java.util.Map;

public final class ToolDialogPanel extends TimedSetting {
    private static final String platformName =
        LicenseManager.getVersion().startsWith(unscramble(toChars("")))
            ? unscramble(toChars("")) : unscramble(toChars(""));
    private static final int platformCode = LicenseManager.parseVersion(platformName);

    /**
     * One static monitor serializes run across all instances, and other code can hold it too.
     */
    public static final Object lock = new Object();

    private static String[] labelsA =
        new String[] {unscramble(toChars("")), unscramble(toChars("")),
            unscramble(toChars("")), unscramble(toChars(""))};
    private static String[] labelsB =
        new String[] {unscramble(toChars("")), unscramble(toChars("")),
            unscramble(toChars("")), unscramble(toChars(""))};
    private static String[] labelsC =
        new String[] {unscramble(toChars("")), unscramble(toChars("")),
            unscramble(toChars("")), unscramble(toChars(""))};

    /**
     * The constructor picks entries by fixed index, so reordering this array changes which text
     * each setter gets.
     */
    private static final String[] encodedStrings = new String[] {
        unscramble(toChars("")), unscramble(toChars("")),
        unscramble(toChars("")), unscramble(toChars("")),
        unscramble(toChars("")), unscramble(toChars("")),
        unscramble(toChars("")), unscramble(toChars("")),
        unscramble(toChars("")), unscramble(toChars("")),
        unscramble(toChars("")),
    };

    public ToolDialogPanel() {
        super(encodedStrings[8]);
        setup(encodedStrings[6], encodedStrings[0], encodedStrings[9]);
        setTitle(encodedStrings[3]);
        setLabels(labelsA, labelsB, labelsC);
        Logger.e(encodedStrings[1], encodedStrings[5]);
        Logger.e(encodedStrings[7], "");
        setLimits(0, 0, encodedStrings[10]);
        setFlags(encodedStrings[2], new short[] {
            1, 8, 16,
            0, 128,
            128, 64,
            0, 1024
        });
        setDate(platformName, 2007, 12, 1);
        setNote(encodedStrings[4]);
    }

    @Override
    public void run() {
        synchronized (lock) {
            super.run();
        }
    }

    @Override
    protected void applyFilter(DateRange range, Map map) {
        if (Flags3.flagValue == 0 && LicenseManager.getVersionCode() <= platformCode) {
            fillParents(range, map);
        }
        super.applyFilter(range, map);
    }

    // Walks up from range.end while the key still covers range.start,
    // adding an empty StatBlock for each key not yet in the map.
    private void fillParents(DateRange range, Map map) {
        int flag = Flags3.flagValue;
        Key key = range.end;
        // Reached only after applyFilter saw flag zero, so first starts true. Each key is tested
        // with covers before it is filled, and the walk returns at the first key that no longer
        // covers range.start.
        boolean first = flag == 0;
        while (true) {
            if (first) {
                if (key.covers(range.start)) {
                    first = false;
                    continue;
                }
                if (flag == 0) {
                    return;
                }
            } else {
                // Keys that already have a non-null value keep it.
                Object existing = map.get(key);
                if (flag == 0 && existing == null) {
                    map.put(key, new StatBlock());
                }
            }
            key = key.parent();
            first = true;
        }
    }

    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        // A one-char input is XORed with 82 here and then with 55 at index 0 in unscramble. Other
        // lengths pass through unchanged.
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 82);
        }
        return c;
    }

    private static String unscramble(char[] c) {
        int n = c.length;
        int i = 0;
        while ((i < n)) {
            int key = 82;
            // The key cycles over five positions, 55, 57, 22, 92, 82. For example, index 7 gives 7
            // % 5 = 2, so key 22.
            switch (i % 5) {
                case 0: key = 55; break;
                case 1: key = 57; break;
                case 2: key = 22; break;
                case 3: key = 92; break;
                default: key = 82;
            }
            c[i] = (char) (c[i] ^ key); i++;
        }
        // The array was changed in place. Interning makes equal results share one instance.
        return new String(c).intern();
    }
}
