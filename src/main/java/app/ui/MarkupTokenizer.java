package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

/**
 * Splits a page into text, tags and comments. The bytes are read as UTF-8, or as
 * ISO-8859-1 where they are not valid UTF-8. The content of script and style elements
 * is one text token. Lenient mode ignores quotes when looking for the end of a tag.
 */
public final class MarkupTokenizer {
    private final String src;
    private final boolean lenient;
    private int pos;
    private String rawEnd;

    public MarkupTokenizer(InputStream in, boolean lenient) throws IOException {
        this(read(in), lenient);
    }

    public MarkupTokenizer(String src, boolean lenient) {
        this.src = src;
        this.lenient = lenient;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        byte[] data = out.toByteArray();
        try {
            return Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            return new String(data, "ISO-8859-1");
        }
    }

    public Token nextToken() {
        int n = src.length();
        if (pos >= n) {
            return null;
        }
        int start = pos;
        if (rawEnd != null) {
            // script or style content runs to its end tag
            int end = src.toLowerCase().indexOf(rawEnd, pos);
            pos = end < 0 ? n : end;
            rawEnd = null;
            if (pos > start) {
                return new Token(256, src.substring(start, pos));
            }
            return nextToken();
        }
        if (src.charAt(pos) == '<' && pos + 1 < n) {
            char c = src.charAt(pos + 1);
            if (src.startsWith("<!--", pos)) {
                int end = src.indexOf("-->", pos + 4);
                pos = end < 0 ? n : end + 3;
                return new Token(258, src.substring(start, pos));
            }
            if (c == '!' || c == '?') {
                pos = tagEnd(pos + 2, true);
                return new Token(258, src.substring(start, pos));
            }
            if (Character.isLetter(c) || c == '/') {
                pos = tagEnd(pos + 1, lenient);
                String tag = src.substring(start, pos);
                String name = MarkupTag.extractTagName(tag).toLowerCase();
                if (name.equals("script") || name.equals("style")) {
                    rawEnd = "</" + name;
                }
                return new Token(257, tag);
            }
        }
        int end = src.indexOf('<', pos + 1);
        pos = end < 0 ? n : end;
        return new Token(256, src.substring(start, pos));
    }

    // index after the '>' that ends the tag starting before i
    private int tagEnd(int from, boolean ignoreQuotes) {
        char quote = 0;
        for (int i = from, n = src.length(); i < n; i++) {
            char c = src.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '>') {
                return i + 1;
            } else if (!ignoreQuotes && (c == '"' || c == '\'') && src.substring(from, i).trim().endsWith("=")) {
                quote = c;
            }
        }
        // an unclosed quote: end at the first '>' instead
        return ignoreQuotes ? src.length() : tagEnd(from, true);
    }
}
