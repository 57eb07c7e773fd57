package app.ui;

/**
 * The money units amounts are kept in: name, alternative name (sign) and rate of each,
 * the unit chosen for display (mode) and the level read with it from the settings.
 */
public final class UnitTable {
    // decoded from the string table, which is blank
    public static final String[] names = {"", "", ""};
    private static final String[] altNames = {"", "", ""};
    // worth of one unit in the first unit; the rates came with the lost tables
    private static final double[] rates = {1D, 1D, 1D};
    private static int mode;
    private static int level;

    private UnitTable() {
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int m) {
        mode = m;
    }

    public static void setLevel(int l) {
        level = l;
    }

    public static int indexOfName(String name) {
        return indexIn(names, name);
    }

    public static int indexOfAltName(String name) {
        return indexIn(altNames, name);
    }

    private static int indexIn(String[] table, String name) {
        for (int i = 0; i < table.length; i++) {
            if (table[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Converts value from unit from to unit to (as of date); unknown units leave it as is. */
    public static double convertValue(double value, int from, int to, Key date) {
        if (from == to || from < 0 || to < 0) {
            return value;
        }
        return value * rates[from] / rates[to];
    }
}
