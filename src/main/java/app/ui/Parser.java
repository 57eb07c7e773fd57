package app.ui;

/** An obfuscation switch holder. */
public final class Parser {
    public static int guard;
}
