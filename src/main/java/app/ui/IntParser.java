package app.ui;

/** Base of NumberParser: the count names the site tasks call on it, all the NumberParsing count rule. */
public class IntParser extends NumberParsing {
    public static int parse(String s) {
        return parseInt(s);
    }

    public static int parseValue(String s) {
        return parseInt(s);
    }

    public static int parseCount(String s) {
        return parseInt(s);
    }

    public static int parseDigit(String s) {
        return parseInt(s);
    }

    public static int parseAmount(String s) {
        return parseInt(s);
    }
}
