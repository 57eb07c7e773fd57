package app.ui;

/**
 * The text of a main-table cell: column col of an account's tally (row is its place in its group)
 * or of a totals tally (row -1); root is the total the share column (27) is taken of.
 * Projections (23-26, 28, 29) come from the sums the totals add up account by account.
 */
final class CellFormatter {

    private CellFormatter() {
    }

    static String format(Tally2 t, int row, int col, Tally2 root) {
        switch (col) {
            case 0: return stateText(t.getState());
            case 1: return row < 0 ? "" : String.valueOf(row + 1);
            case 2: return t.getText();
            case 3: return t.getTitle();
            case 4: return t.getDateText();
            case 5: return t.getAmountText();
            case 6: return t.getBaseAmountText();
            case 7: return t.getHitsText();
            case 8: return t.getMissesText();
            case 9: return t.getErrorsText();
            case 10: return t.getSkipsText();
            case 11: return t.getRetriesText();
            case 12: return t.getTimeoutsText();
            case 13: return t.getCancelsText();
            case 14: return t.getValueText();
            case 15: return t.getResidueText();
            case 16: return t.getRankText();
            case 17: return t.getWeightText();
            case 18: return t.getValuePerAmountText();
            case 19: return t.getValuePerBaseText();
            case 20: return t.getAveragePerAmountText();
            case 21: return t.getAveragePerBaseText();
            case 22: return t.getAveragePerPrimaryText();
            case 23: return count(t.getCountJ());
            case 24: return decimal(t.getSumB(), t);
            case 25: return decimal(t.getSumD(), t);
            case 26: return count(t.getCountL());
            case 27: return root == null ? "" : t.getRatioText(root);
            case 28: return number(t.getSumA());
            case 29: return number(t.getSumC());
            // base projections are not summed: only accounts show them
            case 30: return row < 0 ? "" : t.getRoundedBaseAmountText();
            case 31: return row < 0 ? "" : t.getRoundedBaseRateText();
            default: return "";
        }
    }

    /** The value a column sorts by: a number, or the lower-case text of the name column. */
    static Comparable sortKey(Tally2 t, int col) {
        switch (col) {
            case 0: return Integer.valueOf(t.getState());
            case 2: return Integer.valueOf(t.getType().ordinal());
            case 3: return String.valueOf(t.getTitle()).toLowerCase();
            case 4: return Long.valueOf(t.getTime());
            case 5: return Double.valueOf(t.getAmount());
            case 6: return Double.valueOf(t.getBaseAmount());
            case 7: return Double.valueOf(t.getHits());
            case 8: return Double.valueOf(t.getMisses());
            case 9: return Double.valueOf(t.getErrors());
            case 10: return Double.valueOf(t.getSkips());
            case 11: return Double.valueOf(t.getRetries());
            case 12: return Double.valueOf(t.getTimeouts());
            case 13: return Double.valueOf(t.getCancels());
            case 14: return Double.valueOf(t.getValue());
            case 15: return Double.valueOf(t.getResidue());
            case 16: return Double.valueOf(t.getRank());
            case 17: return Double.valueOf(t.getWeight());
            case 18: return Double.valueOf(t.getValuePerAmount());
            case 19: return Double.valueOf(t.getValuePerBase());
            case 20: return Double.valueOf(t.getAveragePerAmount());
            case 21: return Double.valueOf(t.getAveragePerBase());
            case 22: return Double.valueOf(t.getAveragePerPrimary());
            case 23: return Double.valueOf(t.getCountJ());
            case 24: return Double.valueOf(t.getSumB());
            case 25: return Double.valueOf(t.getSumD());
            case 26: return Double.valueOf(t.getCountL());
            case 27: return Double.valueOf(t.getValue());
            case 28: return Double.valueOf(t.getSumA());
            case 29: return Double.valueOf(t.getSumC());
            case 30: return Double.valueOf(t.getRoundedBaseAmount());
            case 31: return Double.valueOf(t.getRoundedBaseRate());
            default: return Integer.valueOf(0);
        }
    }

    private static String stateText(int state) {
        switch (state & 15) {
            case 1: return "queued";
            case 2: return "running";
            case 4: return "done";
            case 8: return "error";
            default: return "";
        }
    }

    private static String count(int n) {
        return n == -1 ? "" : NumberParsing.formatInt(n);
    }

    private static String number(double n) {
        return n == -1.0 ? "" : NumberParsing.formatDouble(n);
    }

    private static String decimal(double n, Tally2 t) {
        return NumberParsing.formatDecimal(n, t.getUnitId());
    }
}
