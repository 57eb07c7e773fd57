package app.ui;

/**
 * The amount parser the site tasks call without their own context: the NumberParsing amount rule
 * (counts: the count rule); the shared instance records what was read until reset().
 */
public class NumberParser2 {
    private static final NumberParser2 instance = new NumberParser2();
    private final ParseStats stats = new ParseStats();

    public static NumberParser2 getInstance() {
        return instance;
    }

    public static NumberParser2 instance() {
        return instance;
    }

    public void reset() {
        stats.reset();
    }

    public static double parse(String s) {
        double value = NumberParsing.parseDouble(s);
        instance.stats.record(value, -1);
        return value;
    }

    public static double parseAmount(String s) {
        return parse(s);
    }

    public static double parseDouble(String s) {
        return parse(s);
    }

    public static double parseValue(String s) {
        return parse(s);
    }

    public static double parseNumber(String s) {
        return parse(s);
    }

    public static double parseDecimal(String s) {
        return parse(s);
    }

    public static double parseRaw(String s) {
        return parse(s);
    }

    public static double parseSize(String s) {
        return parse(s);
    }

    public static double evaluate(String s) {
        return parse(s);
    }

    public static int parseInt(String s) {
        return NumberParsing.parseInt(s);
    }

    public static int parseCount(String s) {
        return parseInt(s);
    }

    /** Throws NumberFormatException unless the text is a count. */
    public static void checkNumeric(String s) {
        parseInt(s);
    }
}
