package app.ui;

/** A run of text between tags. */
public class Leaf extends MarkupTag {
    private static final String[] NAMES = {"amp", "lt", "gt", "quot", "apos", "nbsp", "euro", "copy",
        "reg", "pound", "yen", "cent", "sect", "deg", "laquo", "raquo", "ndash", "mdash", "hellip",
        "auml", "ouml", "uuml", "Auml", "Ouml", "Uuml", "szlig", "eacute", "egrave", "times"};
    private static final String CHARS = "&<>\"'\u00a0\u20ac\u00a9\u00ae\u00a3\u00a5\u00a2\u00a7\u00b0"
        + "\u00ab\u00bb\u2013\u2014\u2026\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df\u00e9\u00e8\u00d7";

    public Leaf(String text) {
        super(text);
    }

    /** The text with entities decoded and white space collapsed. */
    @Override
    public String getText() {
        return collapse(decode(getRawText()));
    }

    public String getWholeText() {
        return getText();
    }

    public static Class type() {
        return Leaf.class;
    }

    public static Class getSelfClass() {
        return type();
    }

    /** Replaces character references (&amp;amp; &amp;#38; &amp;#x26;) by their characters. */
    public static String decode(String s) {
        if (s == null || s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi > i + 1 && semi - i <= 10) {
                String ref = s.substring(i + 1, semi);
                int ch = -1;
                try {
                    if (ref.startsWith("#x") || ref.startsWith("#X")) {
                        ch = Integer.parseInt(ref.substring(2), 16);
                    } else if (ref.startsWith("#")) {
                        ch = Integer.parseInt(ref.substring(1));
                    } else {
                        for (int k = 0; k < NAMES.length; k++) {
                            if (NAMES[k].equals(ref)) {
                                ch = CHARS.charAt(k);
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    ch = -1;
                }
                if (ch >= 0) {
                    sb.appendCodePoint(ch);
                    i = semi + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /** Turns runs of white space (no-break spaces too) into one space and trims. */
    public static String collapse(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        boolean space = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c) || c == '\u00a0') {
                space = sb.length() > 0;
            } else {
                if (space) {
                    sb.append(' ');
                }
                space = false;
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
