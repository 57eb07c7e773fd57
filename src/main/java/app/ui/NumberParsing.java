package app.ui;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

/** The number rules of the program: counts, amounts and their display text. */
public class NumberParsing {
    public static boolean lenient;

    public static final Parser doubleParser = new Parser("#,##0.00");
    public static final Parser intParser = new Parser("#,##0");

    /**
     * Count rule: "" and "-" are 0; a ',' or '.' before exactly three digits groups thousands, another
     * one is the decimal point and the fraction is dropped; anything else throws NumberFormatException.
     */
    public static int parseInt(String s) {
        String t = s.replaceAll("[\\s\\u00a0]", "");
        if (t.matches("-*")) {
            return 0;
        }
        return new BigDecimal(t.replaceAll("[,.](?=\\d{3}(?!\\d))", "").replace(',', '.')).intValue();
    }

    /**
     * Amount rule: "" and "-" are 0, "(3.50)" is -3.5, currency signs and codes are dropped; US text
     * ("1,234.56") first, else the last separator is the decimal point ("1.234,56"); text without
     * a number throws NumberFormatException.
     */
    public static double parseDouble(String s) {
        String t = s.replace('\u00a0', ' ').trim();
        if (t.matches("-*")) {
            return 0;
        }
        double sign = t.startsWith("(") && t.endsWith(")") ? -1 : 1;
        t = t.replaceAll("[^\\d,.-]", "");
        try {
            return sign * doubleParser.parse(t);
        } catch (ParseException e) {
            int i = Math.max(t.lastIndexOf(','), t.lastIndexOf('.'));
            return sign * Double.parseDouble(i < 0 ? t : t.substring(0, i).replaceAll("[,.]", "") + '.' + t.substring(i + 1));
        }
    }

    /** Amount text ("1,234.56"); the unit does not change it. */
    public static String formatDecimal(double value, int unit) {
        return formatDouble(value);
    }

    public static String formatDouble(double value) {
        return doubleParser.formatDouble(value);
    }

    public static String formatInt(int value) {
        return intParser.formatDouble(value);
    }

    /** A US number format ("1,234.56") that accepts only a whole text. */
    public static final class Parser {
        private final DecimalFormat format;

        Parser(String pattern) {
            format = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        }

        public synchronized double parse(String s) throws ParseException {
            ParsePosition pos = new ParsePosition(0);
            Number n = format.parse(s, pos);
            if (n == null || pos.getIndex() != s.length()) {
                throw new ParseException(s, pos.getIndex());
            }
            return n.doubleValue();
        }

        public int parseInt(String s) throws ParseException {
            return (int) parse(s);
        }

        public synchronized String formatDouble(double value) {
            return format.format(value);
        }
    }
}
