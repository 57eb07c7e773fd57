package app.ui;

/** One piece of markup read by MarkupTokenizer: 256 text, 257 tag, 258 comment or declaration. */
public final class Token {
    private final int type;
    private final String text;

    public Token(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
